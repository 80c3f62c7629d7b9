/*
 * Builds the move-passes description: bind watches the selected payment method in slot 0 and
 * formats move_passes_description with its display title and subscription count.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod;

import viewmodels.PaymentMethodUnlinkSubscriptionViewModel;

/** Says which card pays for the passes to move, and for how many. */
public class FragmentPaymentMethodUnlinkSubscriptionBinding extends ViewModelBinding<PaymentMethodUnlinkSubscriptionViewModel> {
    public final TextView descriptionTextView;

    public FragmentPaymentMethodUnlinkSubscriptionBinding(DataBindingComponent component, View root) {
        // One watched slot, index 0, for the selected method.
        super(component, root, 1);
        descriptionTextView = root.findViewById(R.id.descriptionTextView);
        init(root);
    }

    @Override
    protected void bind(PaymentMethodUnlinkSubscriptionViewModel viewModel) {
        PaymentMethod card = watch(0, viewModel.getSelectedPaymentMethod());
        // With no selected method, the description keeps its previous text.
        if (card == null) return;
        // Resources come from the text view itself. The title fills the string's first placeholder
        // and the count its second, so a count of 3 puts 3 in the second.
        descriptionTextView.setText(descriptionTextView.getResources().getString(R.string.move_passes_description,
                card.getCardDisplayTitle(), card.getSubscriptionCount()));
    }

    public static FragmentPaymentMethodUnlinkSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_payment_method_unlink_subscription, container, attach);
    }
}
