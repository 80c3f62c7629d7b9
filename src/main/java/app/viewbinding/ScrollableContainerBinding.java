/*
 * Groups a container with header, body and footer views, all passed in by the caller, and kind
 * decides how getRootView casts the container.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import binding.LayoutBinding;

public final class ScrollableContainerBinding implements LayoutBinding {

    public ScrollableContainerBinding(ViewGroup container, View headerView, View bodyView, View footerView, int kind) {
        this.kind = kind;
        this.container = container;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
    }

    /**
     * A value of 0 means the container must be a LinearLayout, and any other value a ScrollView; a
     * mismatch makes getRootView throw a ClassCastException.
     */
    public final int kind;
    public final ViewGroup container;
    public final View headerView;
    public final View bodyView;
    public final View footerView;

    @NonNull
    @Override
    public View getRootView() {
        switch (kind) {
            case 0: return (LinearLayout) container;
            default: return (ScrollView) container;
        }
    }


}
