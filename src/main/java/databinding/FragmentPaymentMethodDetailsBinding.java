/*
 * Shows one payment card: bind watches the view model's payment field in slot 0, hands the card to
 * the list row's static showCard for cardRow, and sets makeDefaultButton from isDefault.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod;

import viewmodels.PaymentMethodDetailsViewModel;

/** The card of the details screen (its payment); Make default shows while it is not the default one. */
public class FragmentPaymentMethodDetailsBinding extends ViewModelBinding<PaymentMethodDetailsViewModel> {
    public final View cardRow;
    public final View makeDefaultButton;

    public FragmentPaymentMethodDetailsBinding(DataBindingComponent component, View root) {
        // One watched slot, index 0, used for payment.
        super(component, root, 1);
        cardRow = root.findViewById(R.id.cardRow);
        makeDefaultButton = root.findViewById(R.id.makeDefaultButton);
        init(root);
    }

    @Override
    protected void bind(PaymentMethodDetailsViewModel viewModel) {
        PaymentMethod card = watch(0, viewModel.payment);
        // A null card leaves cardRow and the button as the last bind left them.
        if (card == null) return;
        // cardRow's content is decided by this static helper rather than here.
        ProfilePaymentMethodRecyclerviewItemRowBinding.showCard(cardRow, card);
        makeDefaultButton.setVisibility(card.isDefault() ? View.GONE : View.VISIBLE);
    }

    public static FragmentPaymentMethodDetailsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_payment_method_details, container, attach);
    }
}
