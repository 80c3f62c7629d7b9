/*
 * For kind 1, passes a switch's new checked state straight to the view model, which stores whether
 * the QR code screen opens on unlock. Each toggle writes once. Other kinds ignore the change.
 */
package listeners;

import android.widget.CompoundButton;

import uk.co.eldavik.flexipass.main.fragments.QRCodeFragment;

/** The switches of the app's screens, one case each. */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Object target;
    private final int kind;

    public SwitchChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 1:
                // QRCodeFragment: open the QR code screen each time the app is unlocked
                ((QRCodeFragment) target).getViewModel().setShowQRCodeOnUnlock(checked);
                break;
        }
    }
}
