/*
 * Handles key events of the PIN login fields by which number. Case 1 calls focusPin(4) when a
 * Delete arrives on an empty field. The method always returns false, leaving the key event
 * unconsumed for the field's own handling.
 */
package listeners;

import android.view.KeyEvent;
import android.view.View;

import extensions.ViewExtensions;

import uk.co.eldavik.flexipass.login.fragments.LoginPinFragment;

/** Key listeners of the app's fields, one case per caller. */
public final class SharedKeyListener implements View.OnKeyListener {
    private final Object owner;
    private final int which;

    public SharedKeyListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (which) {
            case 1: // LoginPinFragment's fourth field: Delete when empty goes back to the third
                if (ViewExtensions.isDeleteOnEmpty(view, keyCode, event)) {
                    ((LoginPinFragment) owner).focusPin(4);
                }
                break;
        }
        return false;
    }
}
