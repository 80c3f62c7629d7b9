/*
 * Handles key events of the registration PIN fields by case number. For case 2, a Delete on an
 * empty field calls focusPinField(3). The method always returns false, so the key event is never
 * consumed and the field still handles the key itself.
 */
package listeners;

import android.view.KeyEvent;
import android.view.View;

import extensions.ViewExtensions;

import uk.co.eldavik.flexipass.login.fragments.RegisterPinFragment;

/** Key listeners of the app's fields, one case per caller. */
public final class RegisterPinKeyListener implements View.OnKeyListener {
    private final Object owner;
    private final int which;

    public RegisterPinKeyListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (which) {
            case 2: // RegisterPinFragment's third field: Delete when empty goes back to the second
                if (ViewExtensions.isDeleteOnEmpty(view, keyCode, event)) {
                    ((RegisterPinFragment) owner).focusPinField(3);
                }
                break;
        }
        return false;
    }
}
