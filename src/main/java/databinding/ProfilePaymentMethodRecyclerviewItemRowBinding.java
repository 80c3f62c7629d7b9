/*
 * Draws a saved card through showCard, which screens that include this row's layout also call,
 * then marks the row selected when the card is.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod;

/** A card of the customer's: brand, number, expiry and whether it is the default one; a chosen card shows selected. */
public class ProfilePaymentMethodRecyclerviewItemRowBinding extends ViewModelBinding<PaymentMethod> {
    public ProfilePaymentMethodRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }

    @Override
    protected void bind(PaymentMethod card) {
        // showCard looks views up by id on each call, so it works on any view that contains these
        // ids, not only a bound row.
        showCard(getRoot(), card);
        // setSelected lets a selector drawable on the row mark the chosen card.
        getRoot().setSelected(card.isSelected());
    }

    /** Shows the card in the views of this row's layout, under the view given (the row, or where a screen includes it). */
    public static void showCard(View row, PaymentMethod card) {
        ((ImageView) row.findViewById(R.id.cardImageView)).setImageResource(card.getCardIcon());
        ((TextView) row.findViewById(R.id.cardTitleTextView)).setText(card.getCardDisplayTitle());
        ((TextView) row.findViewById(R.id.expiryTextView)).setText(row.getResources().getString(R.string.card_expires, card.getExpiryDate()));
        // The casts above fail if an id belongs to another view type, and a missing id gives a
        // null view; this badge shows only for the default card.
        row.findViewById(R.id.defaultTextView).setVisibility(card.isDefault() ? View.VISIBLE : View.GONE);
    }

    public static ProfilePaymentMethodRecyclerviewItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.profile_payment_method_recyclerview_item_row, container, attach);
    }
}
