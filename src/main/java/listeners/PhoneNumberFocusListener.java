/*
 * Forwards focus changes to the phone number field's static handler when which is 5, passing the
 * owner cast to that field and the new focus state. Other values ignore the change.
 */
package listeners;

import android.view.View;

import uk.co.eldavik.flexipass.view.PhoneNumberEditText;

/** Focus listeners of the app's views, one case per caller. */
public final class PhoneNumberFocusListener implements View.OnFocusChangeListener {
    private final Object owner;
    private final int which;

    public PhoneNumberFocusListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (which) {
            case 5: // PhoneNumberEditText's inner field
                PhoneNumberEditText.handleFocusChange((PhoneNumberEditText) owner, hasFocus);
                break;
        }
    }
}
