/*
 * Keeps a RelativeLayout root together with a linear progress indicator, a toolbar and a ViewStub,
 * all given to the constructor. No lookup or checks happen here, and the RelativeLayout is
 * returned as the root.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import binding.LayoutBinding;

public final class ProgressToolbarBinding implements LayoutBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Once this stub is inflated, Android removes it from the hierarchy, so the reference then no
     * longer points at shown content.
     */
    @NonNull
    public final ViewStub stub;

    public ProgressToolbarBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearProgressIndicator progressIndicator,
            @NonNull Toolbar toolbar,
            @NonNull ViewStub stub) {
        this.root = rootView;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
        this.stub = stub;
    }

    @NonNull
    @Override
    public View getRootView() {
        return root;
    }

}
