/*
 * Holds direct references to the views of an address form: a country picker layout plus, for each
 * of seven text fields (two address lines, city, state, postal code, phone, email), its edit text
 * and the input layout that wraps it. The class has no lookup method, so whoever inflates the form
 * must find every view and pass it to the constructor, after which the final fields never change.
 * getRootView hands back whichever view was passed as the root.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.StripeEditText;

import binding.LayoutBinding;

public final class AddressFormBinding implements LayoutBinding {
    @NonNull
    public final View rootView;
    /**
     * Country has only a layout here, with no separate edit field, unlike the other seven inputs.
     */
    @NonNull
    public final CountryTextInputLayout countryLayout;
    @NonNull
    public final StripeEditText line1Edit;
    @NonNull
    public final StripeEditText line2Edit;
    @NonNull
    public final StripeEditText cityEdit;
    @NonNull
    public final StripeEditText stateEdit;
    @NonNull
    public final StripeEditText postalEdit;
    @NonNull
    public final StripeEditText phoneEdit;
    @NonNull
    public final StripeEditText emailEdit;
    @NonNull
    public final TextInputLayout line1Layout;
    @NonNull
    public final TextInputLayout line2Layout;
    @NonNull
    public final TextInputLayout cityLayout;
    @NonNull
    public final TextInputLayout stateLayout;
    @NonNull
    public final TextInputLayout postalLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputLayout emailLayout;

    public AddressFormBinding(@NonNull View rootView, @NonNull CountryTextInputLayout countryLayout,
            @NonNull StripeEditText line1Edit, @NonNull StripeEditText line2Edit,
            @NonNull StripeEditText cityEdit, @NonNull StripeEditText stateEdit,
            @NonNull StripeEditText postalEdit, @NonNull StripeEditText phoneEdit,
            @NonNull StripeEditText emailEdit, @NonNull TextInputLayout line1Layout,
            @NonNull TextInputLayout line2Layout, @NonNull TextInputLayout cityLayout,
            @NonNull TextInputLayout stateLayout, @NonNull TextInputLayout postalLayout,
            @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout emailLayout) {
        this.rootView = rootView;
        this.countryLayout = countryLayout;
        this.line1Edit = line1Edit;
        this.line2Edit = line2Edit;
        this.cityEdit = cityEdit;
        this.stateEdit = stateEdit;
        this.postalEdit = postalEdit;
        this.phoneEdit = phoneEdit;
        this.emailEdit = emailEdit;
        this.line1Layout = line1Layout;
        this.line2Layout = line2Layout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.postalLayout = postalLayout;
        this.phoneLayout = phoneLayout;
        this.emailLayout = emailLayout;
    }

    @NonNull
    @Override
    public View getRootView() {
        return rootView;
    }

}
