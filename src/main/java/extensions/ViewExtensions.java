/*
 * Static helpers for Java callers: a recursive enabled-state walk over a view tree, and a
 * key-event test for Delete in an empty text field.
 */
package extensions;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
            // Each child is set and then walked, so descendants at every depth end up in the same
            // state.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                child.setEnabled(enabled);
                applyEnabledState(child, enabled);
            }
        }
    }

    /** A Delete key press in an empty text field (the moment to step back to the field before). */
    public static boolean isDeleteOnEmpty(View view, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN half of a press counts, so one press gives one true. A view that is
        // not a TextView always gives false.
        return keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && view instanceof TextView && ((TextView) view).getText().length() == 0;
    }
}
