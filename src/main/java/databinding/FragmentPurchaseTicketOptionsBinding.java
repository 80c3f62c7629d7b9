/*
 * Shows the chosen product's name and the auto-renew choice for a checkout view model. The
 * autoRenew LiveData is read through watch() in slot 0, so with a lifecycle owner set, each change
 * rebinds the layout and the buttons follow it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.PurchaseTicketOptionsViewModel;

/** The ticket options (card checkout): the product, the option chosen shown selected; Continue once one is. */
public class FragmentPurchaseTicketOptionsBinding extends ViewModelBinding<PurchaseTicketOptionsViewModel> {
    public final TextView productTextView;
    public final View renewButton;
    public final View oneTimeButton;
    public final View continueButton;

    public FragmentPurchaseTicketOptionsBinding(DataBindingComponent component, View root) {
        // One LiveData slot, index 0, which is the one the watch() call in bind() uses.
        super(component, root, 1);
        productTextView = root.findViewById(R.id.productTextView);
        renewButton = root.findViewById(R.id.renewButton);
        oneTimeButton = root.findViewById(R.id.oneTimeButton);
        continueButton = root.findViewById(R.id.continueButton);
        init(root);
    }

    @Override
    protected void bind(PurchaseTicketOptionsViewModel viewModel) {
        productTextView.setText(viewModel.reviewItem.getProduct().getName());
        // Three states: TRUE selects Renew, FALSE selects One-time, and null selects neither.
        Boolean autoRenew = watch(0, viewModel.getAutoRenew());
        renewButton.setSelected(Boolean.TRUE.equals(autoRenew));
        oneTimeButton.setSelected(Boolean.FALSE.equals(autoRenew));
        // Continue stays disabled until either button's value is set; for example, a null value on
        // first show keeps it off.
        continueButton.setEnabled(autoRenew != null);
    }

    public static FragmentPurchaseTicketOptionsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_ticket_options, container, attach);
    }
}
