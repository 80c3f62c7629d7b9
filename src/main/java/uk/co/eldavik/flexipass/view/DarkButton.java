/*
 * Builds a button from the dark_button layout and switches it between three looks by tinting the
 * inner button background, the label and the icons. The constructor reads the label and an
 * optional icon and colour from XML, takes the other colours from fixed resources, then applies
 * the enabled look. setEnabled later swaps between the enabled and disabled looks, and
 * setAsActionDone shows a check mark on a done colour. Child views are looked up by id once and
 * kept in viewCache.
 */
package uk.co.eldavik.flexipass.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import extensions.ViewExtensions;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import uk.co.eldavik.flexipass.R;

public class DarkButton extends ConstraintLayout {
    public static final int defaultValue = 0;
    /**
     * The four colour fields hold resolved colour ints, not resource ids; their setters only store
     * the value, so a change shows after the next applyEnabledStyle, applyDisabledStyle or
     * setEnabled call.
     */
    public int buttonColor;
    public int buttonTextColor;
    public int disabledButtonColor;
    public int disabledButtonTextColor;
    /**
     * Maps a view id (Integer) to the child View found for it; filled lazily by findCachedView.
     */
    public LinkedHashMap viewCache;

    public DarkButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewCache = new LinkedHashMap();
        View.inflate(getContext(), R.layout.dark_button, this);
        // This attribute array holds only android:text, so its value is read at index 0 below.
        TypedArray textAttributes = getContext().obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text});
        Intrinsics.checkNotNullExpressionValue(textAttributes, "context.obtainStyledAttributes(attrs, set)");
        TypedArray buttonAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.DarkButton);
        Intrinsics.checkNotNullExpressionValue(buttonAttributes, "context.obtainStyledAttr\u2026, R.styleable.DarkButton)");
        // The finally block recycles both arrays even if a lookup throws.
        try {
            String text = textAttributes.getString(0);
            ((TextView) findCachedView(R.id.textView)).setText(text);
            ((ImageView) findCachedView(R.id.rightImageView)).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            // The icon view starts hidden and is shown only when darkButtonIcon names a resource;
            // 0 means the attribute is absent.
            findCachedView(R.id.rightImageView).setVisibility(View.GONE);
            int resourceId = buttonAttributes.getResourceId(R.styleable.DarkButton_darkButtonIcon, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(getContext(), resourceId);
                ((ImageView) findCachedView(R.id.rightImageView)).setImageDrawable(drawable);
                findCachedView(R.id.rightImageView).setVisibility(View.VISIBLE);
            }
            // Without darkButtonColor the main_text_dark resource is used; this is the only colour
            // the XML can change.
            this.buttonColor = ContextCompat.getColor(getContext(), buttonAttributes.getResourceId(R.styleable.DarkButton_darkButtonColor, R.color.main_text_dark));
        } finally {
            buttonAttributes.recycle();
            textAttributes.recycle();
        }
        // These three colours always come from fixed resources, after the typed arrays are
        // recycled.
        this.disabledButtonColor = ContextCompat.getColor(getContext(), R.color.disabled_button_color);
        this.buttonTextColor = ContextCompat.getColor(getContext(), R.color.white);
        this.disabledButtonTextColor = ContextCompat.getColor(getContext(), R.color.disabled_button_text_color);
        // Starts enabled; ViewExtensions.applyEnabledState gets the same flag that setEnabled
        // passes later.
        applyEnabledStyle();
        ViewExtensions.applyEnabledState(this, true);
    }

    /**
     * Returns the cached view, or searches the hierarchy on a miss and caches a hit; an id that is
     * not found gives null and is not cached, so each later call searches again.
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

    /**
     * Hides the check mark and tints the background, label and right icon with the disabled
     * colours.
     */
    public final void applyDisabledStyle() {
        findCachedView(R.id.checkImageView).setVisibility(View.GONE);
        findCachedView(R.id.button).setBackgroundTintList(ColorStateList.valueOf(this.disabledButtonColor));
        ((TextView) findCachedView(R.id.textView)).setTextColor(this.disabledButtonTextColor);
        ((ImageView) findCachedView(R.id.rightImageView)).setImageTintList(ColorStateList.valueOf(this.disabledButtonTextColor));
    }

    /**
     * Same steps as applyDisabledStyle with the enabled colours, so it also clears the check mark
     * left by setAsActionDone.
     */
    public final void applyEnabledStyle() {
        findCachedView(R.id.checkImageView).setVisibility(View.GONE);
        findCachedView(R.id.button).setBackgroundTintList(ColorStateList.valueOf(this.buttonColor));
        ((TextView) findCachedView(R.id.textView)).setTextColor(this.buttonTextColor);
        ((ImageView) findCachedView(R.id.rightImageView)).setImageTintList(ColorStateList.valueOf(this.buttonTextColor));
    }

    public final int getButtonColor() {
        return this.buttonColor;
    }

    public final int getButtonTextColor() {
        return this.buttonTextColor;
    }

    public final int getDisabledButtonColor() {
        return this.disabledButtonColor;
    }

    public final int getDisabledButtonTextColor() {
        return this.disabledButtonTextColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled runs first, so the view's own enabled flag is already updated when the
        // restyle happens.
        super.setEnabled(enabled);
        if (enabled) {
            applyEnabledStyle();
            ViewExtensions.applyEnabledState(this, true);
            return;
        }
        applyDisabledStyle();
        ViewExtensions.applyEnabledState(this, false);
    }

    public final void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public final void setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public final void setDisabledButtonColor(int disabledButtonColor) {
        this.disabledButtonColor = disabledButtonColor;
    }

    public final void setDisabledButtonTextColor(int disabledButtonTextColor) {
        this.disabledButtonTextColor = disabledButtonTextColor;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        // The same listener goes on the container and on the inner button view, so a click on
        // either one reaches it.
        findCachedView(R.id.button).setOnClickListener(onClickListener);
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        ((TextView) findCachedView(R.id.textView)).setText(title);
    }

    /**
     * A null text keeps the current label; a later setEnabled or applyEnabledStyle hides the check
     * mark again.
     */
    public final void setAsActionDone(String text) {
        findCachedView(R.id.checkImageView).setVisibility(View.VISIBLE);
        findCachedView(R.id.button).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.button_action_done_color)));
        ((TextView) findCachedView(R.id.textView)).setTextColor(this.buttonTextColor);
        if (text != null) {
            ((TextView) findCachedView(R.id.textView)).setText(text);
        }
        ((ImageView) findCachedView(R.id.checkImageView)).setImageTintList(ColorStateList.valueOf(this.buttonTextColor));
    }
}
