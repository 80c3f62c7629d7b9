/*
 * Binds one of two small layouts to a shared shape of kind, content view and container: a text
 * layout whose content is a text view, or a recycler layout whose content is a RecyclerView. Each
 * inflate method inflates its layout, looks up its single child by ID, and throws naming the ID if
 * the child is absent. The kind set by the chosen method steers how getRootView casts the
 * container.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import util.SerializerUtils;
import widget.ContainerLayout;

import binding.LayoutBinding;

public final class SwitchableViewBinding implements LayoutBinding {

    public SwitchableViewBinding(int kind, @NonNull View contentView, @NonNull ViewGroup container) {
        this.kind = kind;
        this.container = container;
        this.contentView = contentView;
    }

    public final int kind;
    public final ViewGroup container;
    public final View contentView;

    @NonNull
    @Override
    public View getRootView() {
        // Kinds 0 and 1 both expect the LinearLayout root that the inflate methods produce. Any
        // other kind, reachable only through the public constructor, casts to FrameLayout.
        switch (kind) {
            case 0: return (LinearLayout) container;
            case 1: return (LinearLayout) container;
            default: return (FrameLayout) container;
        }
    }

    public static SwitchableViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent supplies only layout parameters and the caller must add
        // the returned root itself.
        View root = inflater.inflate(R.layout.view_switchable_text, parent, false);
        int id = R.id.text;
        AppCompatTextView textView = SerializerUtils.findChildViewById(root, id);
        if (textView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        return new SwitchableViewBinding(0, textView, (LinearLayout) root);
    }

    // Inflates the recycler layout and attaches it to the given parent right away.
    public static SwitchableViewBinding inflateRecycler(@NonNull LayoutInflater inflater, @NonNull ContainerLayout parent) {
        View root = inflater.inflate(R.layout.view_switchable_recycler, parent, false);
        // Attached before the lookup, so if the recycler is missing the root stays in parent even
        // though the method throws.
        parent.addView(root);
        int id = R.id.recycler;
        RecyclerView recycler = SerializerUtils.findChildViewById(root, id);
        if (recycler == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        return new SwitchableViewBinding(1, recycler, (LinearLayout) root);
    }
}
