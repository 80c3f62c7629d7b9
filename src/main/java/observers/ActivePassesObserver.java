/*
 * A LiveData observer that dispatches on a number given at construction. In the active-passes case
 * it hands the new list to PassesAdapter.show, together with the screen's recycler view and empty
 * container.
 */
package observers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.List;

import adapters.PassesAdapter;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.main.CustomerPass;

/** Observers of the app's screens, one case per caller. */
public final class ActivePassesObserver implements Observer<Object> {
    private final Object owner;
    /**
     * Selects the case in onChanged, where owner is cast to the type that case expects.
     */
    private final int which;

    public ActivePassesObserver(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // A number with no case ignores every change.
        switch (which) {
            case 13: { // MainActiveFragment: the active passes
                Fragment fragment = (Fragment) owner;
                PassesAdapter.show(fragment.requireView().findViewById(R.id.activeRecyclerView),
                        fragment.requireView().findViewById(R.id.emptyContainer), (List<CustomerPass>) value);
                break;
            }
        }
    }
}
