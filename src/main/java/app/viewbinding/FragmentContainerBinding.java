/*
 * Wraps one FragmentContainerView passed in by the caller and returns that same view as the
 * layout's root; there are no child views to find and no bind method.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import binding.LayoutBinding;

public final class FragmentContainerBinding implements LayoutBinding {
    @NonNull
    public final FragmentContainerView root;

    public FragmentContainerBinding(@NonNull FragmentContainerView rootView) {
        this.root = rootView;
    }

    @NonNull
    @Override
    public View getRootView() {
        return root;
    }
}
