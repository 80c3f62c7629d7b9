/*
 * Wraps the edittext_phone_number layout as a phone input whose border, hint and error label react
 * to focus and to the valid flag. The constructor copies text, hint and error text from XML, draws
 * the default border, then attaches a focus listener and a text watcher to the inner EditText.
 * handleFocusChange is static and takes the instance explicitly; it clears the hint while focused
 * and, when valid is false, shows the error look instead of the focus borders. getText hands back
 * digits only.
 */
package uk.co.eldavik.flexipass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import listeners.PhoneNumberFocusListener;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import listeners.PhoneNumberTextWatcher;

import uk.co.eldavik.flexipass.R;

public final class PhoneNumberEditText extends ConstraintLayout {

    /**
     * Starts true, so a new field shows normal borders; while false, focus changes keep the error
     * border and error label visible.
     */
    public boolean valid;
    public LinkedHashMap viewCache;
    /**
     * The XML hint, kept so it can be restored when focus leaves after being cleared on focus.
     */
    public String defaultHint;
    /**
     * These callbacks are only stored here; the getters return them cast to non-wildcard function
     * types.
     */
    public Function1<? super String, Unit> afterTextChangedListener;
    public Function1<? super String, Boolean> validator;

    public PhoneNumberEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.valid = true;
        this.viewCache = new LinkedHashMap();
        View.inflate(getContext(), R.layout.edittext_phone_number, this);
        // Index order follows this array: 0 is text, 1 is hint, 2 is inputType.
        TypedArray textAttributes = getContext().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.inputType});
        Intrinsics.checkNotNullExpressionValue(textAttributes, "context.obtainStyledAttributes(attrs, set)");
        TypedArray errorAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.PhoneNumberEditText);
        Intrinsics.checkNotNullExpressionValue(errorAttributes, "context.obtainStyledAttr\u2026able.PhoneNumberEditText)");
        try {
            ((EditText) findCachedView(R.id.editText)).setText(textAttributes.getString(0));
            ((EditText) findCachedView(R.id.editText)).setHint(textAttributes.getString(1));
            this.defaultHint = textAttributes.getString(1);
            ((TextView) findCachedView(R.id.errorTextView)).setText(errorAttributes.getString(R.styleable.PhoneNumberEditText_errorText));
            applyDefaultBorder();
        } finally {
            // The finally block recycles both arrays even if a lookup throws.
            errorAttributes.recycle();
            textAttributes.recycle();
        }
        // The listeners are attached after the XML text is set, so that first setText does not
        // reach the text watcher.
        findCachedView(R.id.editText).setOnFocusChangeListener(new PhoneNumberFocusListener(this, 5));
        EditText editText = (EditText) findCachedView(R.id.editText);
        Intrinsics.checkNotNullExpressionValue(editText, "editText");
        editText.addTextChangedListener(new PhoneNumberTextWatcher(this));
        // With saving off, the framework does not store or restore this EditText's state by its
        // id, which every instance of this layout shares.
        findCachedView(R.id.editText).setSaveEnabled(false);
    }

    /**
     * Looks each id up once and caches hits; a missing id gives null, is not cached and is
     * searched again on the next call.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        Integer key = Integer.valueOf(id);
        View view = (View) cache.get(key);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(key, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public static void handleFocusChange(PhoneNumberEditText phoneNumberEditText, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(phoneNumberEditText, "this$0");
        ((EditText) phoneNumberEditText.findCachedView(R.id.editText)).setHint(hasFocus ? null : phoneNumberEditText.defaultHint);
        // The invalid branch returns early, so the focus and default borders never replace the
        // error look; setTextCursorDrawable exists only from API 29 (Q), so older versions keep
        // the normal cursor.
        if (!phoneNumberEditText.valid) {
            phoneNumberEditText.findCachedView(R.id.errorTextView).setVisibility(View.VISIBLE);
            phoneNumberEditText.findCachedView(R.id.backgroundLayout).setBackground(phoneNumberEditText.loadTintedDrawable(R.drawable.shape_edittext_bold_border, R.color.error_border_color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ((EditText) phoneNumberEditText.findCachedView(R.id.editText)).setTextCursorDrawable(phoneNumberEditText.loadTintedDrawable(R.drawable.shape_cursor, R.color.error_border_color));
                return;
            }
            return;
        }
        if (hasFocus) {
            phoneNumberEditText.applyFocusedBorder();
        } else {
            phoneNumberEditText.applyDefaultBorder();
        }
    }

    /**
     * Returns null when the resource gives no drawable; SRC_IN keeps the drawable's shape and
     * alpha but paints it wholly in the given colour.
     */
    public final Drawable loadTintedDrawable(int drawableRes, int colorRes) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        int color = ContextCompat.getColor(getContext(), colorRes);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        return drawable;
    }

    public final void applyDefaultBorder() {
        // INVISIBLE rather than GONE keeps the error label's space, so the layout does not shift
        // when the error appears.
        findCachedView(R.id.errorTextView).setVisibility(View.INVISIBLE);
        findCachedView(R.id.backgroundLayout).setBackground(loadTintedDrawable(R.drawable.shape_edittext_border, R.color.default_border_color));
    }

    public final void applyFocusedBorder() {
        findCachedView(R.id.errorTextView).setVisibility(View.INVISIBLE);
        findCachedView(R.id.backgroundLayout).setBackground(loadTintedDrawable(R.drawable.shape_edittext_bold_border, R.color.focused_border_color));
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final Function1<String, Unit> getDoAfterTextChanged() {
        return (Function1<String, Unit>) this.afterTextChangedListener;
    }

    public final String getErrorText() {
        // Reads back the label's current text, whether it came from XML or from setErrorText.
        return ((TextView) findCachedView(R.id.errorTextView)).getText().toString();
    }

    public final Function1<String, Boolean> getOnValidate() {
        return (Function1<String, Boolean>) this.validator;
    }

    // Returns the entered number with every non-digit removed
    public final String getText() {
        // Example: input "(12) 34-56" returns "123456"; spaces, brackets, plus signs and dashes
        // are all dropped.
        String input = ((EditText) findCachedView(R.id.editText)).getText().toString();
        Pattern pattern = Pattern.compile("[^0-9]");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        Intrinsics.checkNotNullParameter(input, "input");
        String digits = pattern.matcher(input).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(digits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        return digits;
    }

    public final void setDoAfterTextChanged(Function1<? super String, Unit> afterTextChangedListener) {
        this.afterTextChangedListener = afterTextChangedListener;
    }

    public final void setErrorText(String errorText) {
        ((TextView) findCachedView(R.id.errorTextView)).setText(errorText);
    }

    public final void setOnValidate(Function1<? super String, Boolean> validator) {
        this.validator = validator;
    }

    /**
     * Goes through the inner EditText, so the attached text watcher sees the change.
     */
    public final void setText(String text) {
        ((EditText) findCachedView(R.id.editText)).setText(text);
    }
}
