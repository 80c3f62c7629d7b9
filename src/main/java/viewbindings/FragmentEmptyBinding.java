/*
 * Binds the empty fragment layout, whose root FrameLayout is its only view; getRoot always returns
 * the one given to the constructor.
 */
package viewbindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of fragment_empty: the layout is its bare root. */
public final class FragmentEmptyBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FragmentEmptyBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
