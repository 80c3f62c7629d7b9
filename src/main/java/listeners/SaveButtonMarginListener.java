/*
 * On every global layout pass with kind 2, asks the vehicle editing screen to recompute its Save
 * button margin. Opening or closing the keyboard triggers a layout, so the button follows it.
 * Other kinds do nothing.
 */
package listeners;

import android.view.ViewTreeObserver;

import uk.co.eldavik.flexipass.main.fragments.EditVehicleFragment;

/** Layout listeners of the app's screens, one case per caller. */
public final class SaveButtonMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Object target;
    private final int kind;

    public SaveButtonMarginListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 2: // EditVehicleFragment: keeps Save above the keyboard
                ((EditVehicleFragment) target).adjustSaveButtonMargin();
                break;
        }
    }
}
