/*
 * Binds seven views of a card entry screen to final fields alongside the root: the multiline card
 * widget, the card view around it, a country layout, a divider, an error text, and a postal code
 * field with its input layout. bind looks each one up under the root by ID, in field order. On the
 * first absent view it throws a NullPointerException naming that ID's resource, and it builds the
 * binding only when all seven are found.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.PostalCodeEditText;

import util.SerializerUtils;

import binding.LayoutBinding;

public final class CardMultilineBinding implements LayoutBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CardMultilineWidget cardWidget;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final CountryTextInputLayout countryLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final PostalCodeEditText postalEdit;

  @NonNull
  public final TextInputLayout postalLayout;

  public CardMultilineBinding(@NonNull View rootView, @NonNull CardMultilineWidget cardWidget,
      @NonNull MaterialCardView cardContainer, @NonNull CountryTextInputLayout countryLayout,
      @NonNull View divider, @NonNull TextView errorText, @NonNull PostalCodeEditText postalEdit,
      @NonNull TextInputLayout postalLayout) {
    this.rootView = rootView;
    this.cardWidget = cardWidget;
    this.cardContainer = cardContainer;
    this.countryLayout = countryLayout;
    this.divider = divider;
    this.errorText = errorText;
    this.postalEdit = postalEdit;
    this.postalLayout = postalLayout;
  }

  @Override
  @NonNull
  public View getRootView() {
    return rootView;
  }

  /**
   * rootView is both the view the IDs are looked up through and the view stored and returned by
   * getRootView, so it must be the inflated layout itself.
   */
  @NonNull
  public static CardMultilineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_multiline_widget;
      CardMultilineWidget cardWidget = SerializerUtils.findChildViewById(rootView, id);
      if (cardWidget == null) {
        break missingId;
      }

      id = R.id.card_multiline_widget_container;
      MaterialCardView cardContainer = SerializerUtils.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.country_layout;
      CountryTextInputLayout countryLayout = SerializerUtils.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      // Declared as a plain View, so the layout may use any view class under this ID; only its
      // presence is checked.
      id = R.id.divider;
      View divider = SerializerUtils.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = SerializerUtils.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.postal_edit;
      PostalCodeEditText postalEdit = SerializerUtils.findChildViewById(rootView, id);
      if (postalEdit == null) {
        break missingId;
      }

      id = R.id.postal_layout;
      TextInputLayout postalLayout = SerializerUtils.findChildViewById(rootView, id);
      if (postalLayout == null) {
        break missingId;
      }

      return new CardMultilineBinding(rootView, cardWidget, cardContainer, countryLayout, divider,
          errorText, postalEdit, postalLayout);
    }
    // Reached only after a break, with id still holding the ID that failed; the message joins a
    // fixed prefix to that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
