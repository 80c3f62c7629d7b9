/*
 * Acts only after an edit has been applied, reading the text back from the field rather than from
 * the Editable passed in. The two earlier callbacks do nothing.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.view.PhoneNumberEditText;

/**
 * The text watcher of PhoneNumberEditText: validates the digits typed, tells the field's listener
 * and redraws the border for the new validity.
 */
public final class PhoneNumberTextWatcher implements TextWatcher {
    private final PhoneNumberEditText field;

    public PhoneNumberTextWatcher(PhoneNumberEditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = field.getText();
        // Without a validator, valid keeps whatever value it held before.
        if (field.validator != null) {
            field.valid = field.validator.invoke(text);
        }
        if (field.afterTextChangedListener != null) {
            field.afterTextChangedListener.invoke(text);
        }
        // Runs after valid is updated, so the redraw sees the new validity. It passes the inner
        // field's current focus, so a focused field keeps its focused look.
        PhoneNumberEditText.handleFocusChange(field, field.findCachedView(R.id.editText).hasFocus());
    }
}
