/*
 * Binds nine views of a form to final fields: account number, BSB, email and name fields, each
 * with its input layout, plus a mandate text view. bind looks each one up under a root view by
 * resource ID through SerializerUtils.findChildViewById, and builds the binding only when all nine
 * are found. A missing view makes bind throw, naming the resource of the first ID that failed, so
 * a layout that drops or renames one of these IDs fails at bind time rather than later through a
 * null field.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.BecsDebitAccountNumberEditText;
import com.stripe.android.view.BecsDebitBsbEditText;
import com.stripe.android.view.BecsDebitMandateAcceptanceTextView;
import com.stripe.android.view.EmailEditText;
import com.stripe.android.view.StripeEditText;

import util.SerializerUtils;

import binding.LayoutBinding;

public final class BecsDebitFormBinding implements LayoutBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BecsDebitAccountNumberEditText accountNumberEdit;

  @NonNull
  public final TextInputLayout accountNumberLayout;

  @NonNull
  public final BecsDebitBsbEditText bsbEdit;

  @NonNull
  public final TextInputLayout bsbLayout;

  @NonNull
  public final EmailEditText emailEdit;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final BecsDebitMandateAcceptanceTextView mandateText;

  @NonNull
  public final StripeEditText nameEdit;

  @NonNull
  public final TextInputLayout nameLayout;

  public BecsDebitFormBinding(@NonNull View rootView,
      @NonNull BecsDebitAccountNumberEditText accountNumberEdit,
      @NonNull TextInputLayout accountNumberLayout, @NonNull BecsDebitBsbEditText bsbEdit,
      @NonNull TextInputLayout bsbLayout, @NonNull EmailEditText emailEdit,
      @NonNull TextInputLayout emailLayout,
      @NonNull BecsDebitMandateAcceptanceTextView mandateText, @NonNull StripeEditText nameEdit,
      @NonNull TextInputLayout nameLayout) {
    this.rootView = rootView;
    this.accountNumberEdit = accountNumberEdit;
    this.accountNumberLayout = accountNumberLayout;
    this.bsbEdit = bsbEdit;
    this.bsbLayout = bsbLayout;
    this.emailEdit = emailEdit;
    this.emailLayout = emailLayout;
    this.mandateText = mandateText;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public View getRootView() {
    return rootView;
  }

  @NonNull
  public static BecsDebitFormBinding bind(@NonNull View rootView) {
    // id always holds the ID just tried, so after a break it names the view that was not found,
    // which is why it is declared outside the block.
    int id;
    // Each lookup breaks out of this labelled block on null, skipping the return. The checks run
    // in field order, so only the first absent view is reported even when several are missing.
    missingId: {
      id = R.id.account_number_edit;
      BecsDebitAccountNumberEditText accountNumberEdit = SerializerUtils.findChildViewById(rootView, id);
      if (accountNumberEdit == null) {
        break missingId;
      }

      id = R.id.account_number_layout;
      TextInputLayout accountNumberLayout = SerializerUtils.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.bsb_edit;
      BecsDebitBsbEditText bsbEdit = SerializerUtils.findChildViewById(rootView, id);
      if (bsbEdit == null) {
        break missingId;
      }

      id = R.id.bsb_layout;
      TextInputLayout bsbLayout = SerializerUtils.findChildViewById(rootView, id);
      if (bsbLayout == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EmailEditText emailEdit = SerializerUtils.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = SerializerUtils.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.mandate_text;
      BecsDebitMandateAcceptanceTextView mandateText = SerializerUtils.findChildViewById(rootView, id);
      if (mandateText == null) {
        break missingId;
      }

      id = R.id.name_edit;
      StripeEditText nameEdit = SerializerUtils.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = SerializerUtils.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      return new BecsDebitFormBinding(rootView, accountNumberEdit, accountNumberLayout, bsbEdit,
          bsbLayout, emailEdit, emailLayout, mandateText, nameEdit, nameLayout);
    }
    // Reached only through a break. getResourceName turns the failed numeric ID into its readable
    // name for the message; for example, a layout lacking bsb_edit passes both account-number
    // checks and then reports that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
