/*
 * Binds the views of a single-row card form to final fields shared by two layout variants: a brand
 * view plus card number, CVC, expiry and postal code fields and their input layouts. bind reads a
 * LinearLayout-rooted variant, and bindContainer reads a RootLayout-rooted one that uses other
 * IDs. Each checks its views in a fixed order and throws on the first missing ID. The variant is
 * recorded in kind, and some fields then hold different views, so callers reading detailsLayout or
 * numberInputLayout must know which factory made the binding.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardBrandView;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CardNumberTextInputLayout;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.PostalCodeEditText;

import util.SerializerUtils;

import widget.RootLayout;

import binding.LayoutBinding;

public final class CardWidgetBinding implements LayoutBinding {

    /**
     * Records which constructor built the instance: 0 for the one taking a RootLayout, 1 for the
     * one taking a plain LinearLayout. getRootView switches on it, and nothing else here reads it.
     */
    public final int kind;
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CardBrandView brandView;

    @NonNull
    public final CardNumberEditText numberEdit;

    @NonNull
    public final CvcEditText cvcEdit;

    @NonNull
    public final ExpiryDateEditText expiryEdit;

    @NonNull
    public final PostalCodeEditText postalEdit;

    /**
     * In kind 1 this holds the details row. In kind 0 it holds the postal code's TextInputLayout,
     * which fits because TextInputLayout is itself a LinearLayout.
     */
    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * Typed as ViewGroup so it can take a FrameLayout in kind 0, or in kind 1 the
     * CardNumberTextInputLayout that is also stored as numberLayout.
     */
    @NonNull
    public final ViewGroup numberInputLayout;

    @NonNull
    public final TextInputLayout numberLayout;

    @NonNull
    public final TextInputLayout cvcLayout;

    @NonNull
    public final TextInputLayout expiryLayout;

    /**
     * Kind 0 constructor, used by bindContainer. Its parameter order differs from both the field
     * order and the other constructor, with each edit followed by its own layout.
     */
    public CardWidgetBinding(@NonNull RootLayout rootLayout,
            @NonNull CardBrandView brandView, @NonNull CardNumberEditText numberEdit,
            @NonNull TextInputLayout numberLayout,
            @NonNull FrameLayout numberInputLayout, @NonNull CvcEditText cvcEdit,
            @NonNull TextInputLayout cvcLayout, @NonNull ExpiryDateEditText expiryEdit,
            @NonNull TextInputLayout expiryLayout, @NonNull PostalCodeEditText postalEdit,
            @NonNull TextInputLayout detailsLayout) {
        // Fixed at 0 so getRootView can cast the root back to RootLayout, the type this
        // constructor demands.
        kind = 0;
        this.rootLayout = rootLayout;
        this.brandView = brandView;
        this.numberEdit = numberEdit;
        this.numberLayout = numberLayout;
        this.numberInputLayout = numberInputLayout;
        this.cvcEdit = cvcEdit;
        this.cvcLayout = cvcLayout;
        this.expiryEdit = expiryEdit;
        this.expiryLayout = expiryLayout;
        this.postalEdit = postalEdit;
        this.detailsLayout = detailsLayout;
    }

    public CardWidgetBinding(LinearLayout rootLayout, CardBrandView brandView,
            CardNumberEditText numberEdit, CvcEditText cvcEdit,
            ExpiryDateEditText expiryEdit, PostalCodeEditText postalEdit,
            LinearLayout detailsLayout, @NonNull CardNumberTextInputLayout numberInputLayout,
            @NonNull TextInputLayout numberLayout,
            @NonNull TextInputLayout cvcLayout, @NonNull TextInputLayout expiryLayout) {
        this.kind = 1;
        this.rootLayout = rootLayout;
        this.brandView = brandView;
        this.numberEdit = numberEdit;
        this.cvcEdit = cvcEdit;
        this.expiryEdit = expiryEdit;
        this.postalEdit = postalEdit;
        this.detailsLayout = detailsLayout;
        this.numberInputLayout = numberInputLayout;
        this.numberLayout = numberLayout;
        this.cvcLayout = cvcLayout;
        this.expiryLayout = expiryLayout;
    }

    /**
     * Both branches return the same stored object. In kind 0 the cast to RootLayout cannot fail
     * because that constructor accepts only a RootLayout, and the cast changes only the static
     * type.
     */
    @Override
    public View getRootView() {
        switch (kind) {
            case 0: return (RootLayout) rootLayout;
            default: return rootLayout;
        }
    }

    /**
     * Looks up eleven views under container by ID, stopping at the first absent one, then builds a
     * kind 1 binding with container as its root.
     */
    @NonNull
    public static CardWidgetBinding bind(@NonNull LinearLayout container) {
        // Holds the ID being checked, so the throw below can name whichever view was missing.
        int id;
        missingId: {
            id = R.id.brand_view;
            CardBrandView brandView = SerializerUtils.findChildViewById(container, id);
            if (brandView == null) {
                break missingId;
            }

            // Only checked for presence, not kept in the binding.
            id = R.id.container;
            FrameLayout frame = SerializerUtils.findChildViewById(container, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.card_number_edittext;
            CardNumberEditText cardNumberEdit = SerializerUtils.findChildViewById(container, id);
            if (cardNumberEdit == null) {
                break missingId;
            }

            id = R.id.cvc_edittext;
            CvcEditText cvcEdit = SerializerUtils.findChildViewById(container, id);
            if (cvcEdit == null) {
                break missingId;
            }

            id = R.id.expiry_date_edittext;
            ExpiryDateEditText expiryDateEdit = SerializerUtils.findChildViewById(container, id);
            if (expiryDateEdit == null) {
                break missingId;
            }

            id = R.id.postal_code_edittext;
            PostalCodeEditText postalCodeEdit = SerializerUtils.findChildViewById(container, id);
            if (postalCodeEdit == null) {
                break missingId;
            }

            id = R.id.details_layout;
            LinearLayout detailsLayout = SerializerUtils.findChildViewById(container, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.card_number_input_layout;
            CardNumberTextInputLayout cardNumberInputLayout = SerializerUtils.findChildViewById(container, id);
            if (cardNumberInputLayout == null) {
                break missingId;
            }

            id = R.id.cvc_input_layout;
            TextInputLayout cvcLayout = SerializerUtils.findChildViewById(container, id);
            if (cvcLayout == null) {
                break missingId;
            }

            id = R.id.expiry_date_input_layout;
            TextInputLayout expiryLayout = SerializerUtils.findChildViewById(container, id);
            if (expiryLayout == null) {
                break missingId;
            }

            // Only checked for presence: this kind has no slot for it.
            id = R.id.postal_code_input_layout;
            TextInputLayout postalLayout = SerializerUtils.findChildViewById(container, id);
            if (postalLayout == null) {
                break missingId;
            }

            // The number's layout fills both number slots, so each field gets its own layout.
            return new CardWidgetBinding(container, brandView,
                    cardNumberEdit, cvcEdit,
                    expiryDateEdit, postalCodeEdit,
                    detailsLayout, cardNumberInputLayout,
                    cardNumberInputLayout, cvcLayout, expiryLayout);
        }
        // Reached only after a break. For example, if the expiry field is absent, the brand,
        // frame, number and CVC checks pass, id is left at expiry_date_edittext, and that resource
        // name goes into the message.
        throw new NullPointerException("Missing required view with ID: " + container.getResources().getResourceName(id));
    }

    /**
     * Uses the same scheme for the RootLayout-rooted form, with its own IDs. All ten views found
     * here are kept, with the FrameLayout as the number container and the postal layout in the
     * details slot, and the result is a kind 0 binding.
     */
    @NonNull
    public static CardWidgetBinding bindContainer(@NonNull RootLayout container) {
        int id;
        missingId: {
            id = R.id.brand_view;
            final CardBrandView brandView = SerializerUtils.findChildViewById(container, id);
            if (brandView == null) {
                break missingId;
            }

            id = R.id.et_add_source_card_number_ml;
            final CardNumberEditText cardNumberEdit = SerializerUtils.findChildViewById(container, id);
            if (cardNumberEdit == null) {
                break missingId;
            }

            id = R.id.stripe_card_number_text_input_layout;
            final TextInputLayout cardNumberLayout = SerializerUtils.findChildViewById(container, id);
            if (cardNumberLayout == null) {
                break missingId;
            }

            // Stored as numberInputLayout, while the layout found just above becomes numberLayout.
            id = R.id.card_container_ml;
            final FrameLayout numberInputLayout = SerializerUtils.findChildViewById(container, id);
            if (numberInputLayout == null) {
                break missingId;
            }

            id = R.id.stripe_card_cvc_ml;
            final CvcEditText cvcEdit = SerializerUtils.findChildViewById(container, id);
            if (cvcEdit == null) {
                break missingId;
            }

            id = R.id.stripe_card_cvc_text_input_layout;
            final TextInputLayout cvcLayout = SerializerUtils.findChildViewById(container, id);
            if (cvcLayout == null) {
                break missingId;
            }

            id = R.id.stripe_card_date_ml;
            final ExpiryDateEditText expiryDateEdit = SerializerUtils.findChildViewById(container, id);
            if (expiryDateEdit == null) {
                break missingId;
            }

            id = R.id.stripe_card_date_text_input_layout;
            final TextInputLayout expiryLayout = SerializerUtils.findChildViewById(container, id);
            if (expiryLayout == null) {
                break missingId;
            }

            id = R.id.stripe_card_postal_ml;
            final PostalCodeEditText postalCodeEdit = SerializerUtils.findChildViewById(container, id);
            if (postalCodeEdit == null) {
                break missingId;
            }

            // Passed as the last constructor argument, so it lands in detailsLayout; this variant
            // has no separate details row.
            id = R.id.stripe_postal_text_input_layout;
            final TextInputLayout postalLayout = SerializerUtils.findChildViewById(container, id);
            if (postalLayout == null) {
                break missingId;
            }

            return new CardWidgetBinding(container, brandView,
                    cardNumberEdit, cardNumberLayout, numberInputLayout,
                    cvcEdit, cvcLayout,
                    expiryDateEdit, expiryLayout,
                    postalCodeEdit, postalLayout);
        }
        // id still names the lookup that failed, because each assignment to it comes just before
        // its check.
        throw new NullPointerException("Missing required view with ID: " + container.getResources().getResourceName(id));
    }

}
