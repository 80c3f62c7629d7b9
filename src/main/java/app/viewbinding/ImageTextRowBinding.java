/*
 * Holds a row layout together with its icon view and text view. All three are passed ready-made to
 * the constructor, since there is no bind method to find them, and the row itself is the root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binding.LayoutBinding;

public final class ImageTextRowBinding implements LayoutBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView textView;

    public ImageTextRowBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView textView) {
        this.root = rootView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRootView() {
        return root;
    }

}
