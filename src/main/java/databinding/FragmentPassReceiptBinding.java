/*
 * Reads a TicketReceipt through watch slot 0 and writes six private text views from its
 * pre-formatted getters. The views are looked up once in the constructor, before init, and only
 * bind touches them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.main.TicketReceipt;

import viewmodels.PassReceiptViewModel;

/** The receipt as read: what was bought, where, for when, when paid, and the price with its VAT. */
public class FragmentPassReceiptBinding extends ViewModelBinding<PassReceiptViewModel> {
    private final TextView productNameTextView;
    private final TextView siteNameTextView;
    private final TextView validForTextView;
    private final TextView paidDateTextView;
    private final TextView vatTextView;
    private final TextView totalTextView;

    public FragmentPassReceiptBinding(DataBindingComponent component, View root) {
        // One watched slot, index 0, which bind uses for the receipt.
        super(component, root, 1);
        productNameTextView = root.findViewById(R.id.productNameTextView);
        siteNameTextView = root.findViewById(R.id.siteNameTextView);
        validForTextView = root.findViewById(R.id.validForTextView);
        paidDateTextView = root.findViewById(R.id.paidDateTextView);
        vatTextView = root.findViewById(R.id.vatTextView);
        totalTextView = root.findViewById(R.id.totalTextView);
        init(root);
    }

    @Override
    protected void bind(PassReceiptViewModel viewModel) {
        TicketReceipt receipt = watch(0, viewModel.getReceipt());
        // While the receipt is null, the views keep their previous text.
        if (receipt == null) return;
        productNameTextView.setText(receipt.getProductName());
        siteNameTextView.setText(receipt.getSiteName());
        validForTextView.setText(receipt.getValidForText());
        // The two texts are joined with nothing between them, so any separating space has to be in
        // the payment method text.
        paidDateTextView.setText(receipt.getPaymentMethodFormatted() + receipt.getPaidDateFormatted());
        // Rate and amount are joined by a single space; the getters return display text, so no
        // formatting happens here.
        vatTextView.setText(receipt.getVatRateText() + " " + receipt.getVatAmountText());
        totalTextView.setText(receipt.getTotalPriceText());
    }

    public static FragmentPassReceiptBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_pass_receipt, container, attach);
    }
}
