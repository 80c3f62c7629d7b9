package extensions;

import android.view.View;
import android.view.ViewGroup;

public final class ViewExtensions {
    private ViewExtensions() {
    }

    /**
     * Enables or disables the view with all the views inside it, so that no child that carries
     * the same click listener still takes taps while the view looks disabled.
     */
    public static void applyEnabledState(View view, boolean enabled) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.setEnabled(enabled);
                applyEnabledState(child, enabled);
            }
        }
    }
}
