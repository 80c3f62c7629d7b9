/*
 * A LiveData observer selected by a number. In its one case it stores the products list on
 * FlexiPassFragment, submits that list to the fragment's adapter and removes the loading overlay.
 */
package observers;

import androidx.lifecycle.Observer;

import java.util.List;

import extensions.LoadingOverlayKt;

import uk.co.eldavik.flexipass.main.fragments.search.FlexiPassFragment;
import uk.co.eldavik.flexipass.main.models.Product;

/** LiveData observers of the app's screens, one case per caller. */
public final class LiveDataObserver implements Observer<Object> {
    private final Object target;
    private final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        switch (kind) {
            case 13: { // FlexiPassFragment's products: listed, and the loading overlay goes
                FlexiPassFragment fragment = (FlexiPassFragment) target;
                // The list is kept on the fragment before submitList, so the fragment and the
                // adapter hold the same list.
                fragment.products = (List<Product>) value;
                fragment.adapter.submitList(fragment.products);
                // The overlay is removed only once a value arrives. Until then it stays on the
                // screen.
                LoadingOverlayKt.removeLoadingOverlay(fragment);
                break;
            }
        }
    }
}
