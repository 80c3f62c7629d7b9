/*
 * Renders one customer pass and its next renewal. bind watches the renewal quote in slot 0 and
 * takes the CustomerPass from the view model. From them it sets the texts, the visibility of each
 * action and of the renewal line, and the renew tap handler.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.main.CustomerPass;
import uk.co.eldavik.flexipass.main.models.main.RenewalQuoteResponse;

import viewmodels.PassDetailsViewModel;

/** The pass: its name, car park and validity, the buttons its state offers, its next renewal. */
public class FragmentPassDetailsBinding extends ViewModelBinding<PassDetailsViewModel> {
    private final TextView productNameTextView;
    private final TextView siteNameTextView;
    private final TextView validForTextView;
    private final TextView renewalTextView;
    private final View renewButton;
    private final View disableAutoRenewButton;
    private final View changeCardButton;
    private final View paymentFailedContainer;

    public FragmentPassDetailsBinding(DataBindingComponent component, View root) {
        // One watched slot, which bind uses as index 0 for the renewal quote.
        super(component, root, 1);
        productNameTextView = root.findViewById(R.id.productNameTextView);
        siteNameTextView = root.findViewById(R.id.siteNameTextView);
        validForTextView = root.findViewById(R.id.validForTextView);
        renewalTextView = root.findViewById(R.id.renewalTextView);
        renewButton = root.findViewById(R.id.renewButton);
        disableAutoRenewButton = root.findViewById(R.id.disableAutoRenewButton);
        changeCardButton = root.findViewById(R.id.changeCardButton);
        paymentFailedContainer = root.findViewById(R.id.paymentFailedContainer);
        init(root);
    }

    @Override
    protected void bind(PassDetailsViewModel viewModel) {
        // The quote is watched before the null-pass return, so this call is reached on every bind.
        RenewalQuoteResponse quote = watch(0, viewModel.getRenewalQuote());
        CustomerPass pass = viewModel.getCustomerPass();
        // Without a pass, the views keep whatever the previous bind set.
        if (pass == null) return;
        productNameTextView.setText(pass.getProductName());
        siteNameTextView.setText(pass.getSiteName());
        validForTextView.setText(pass.getValidForText());
        renewButton.setVisibility(pass.getShowDetailsRenew() ? View.VISIBLE : View.GONE);
        // The listener captures this bind's pass; a later bind replaces it, so a tap acts on the
        // latest pass.
        renewButton.setOnClickListener(v -> pass.handleRenewTap());
        disableAutoRenewButton.setVisibility(pass.getAutoRenew() ? View.VISIBLE : View.GONE);
        changeCardButton.setVisibility(pass.getShowChangePayment() ? View.VISIBLE : View.GONE);
        paymentFailedContainer.setVisibility(pass.isPaymentFailed() ? View.VISIBLE : View.GONE);
        // The renewal line shows only when a quote exists, independently of the pass flags above.
        renewalTextView.setVisibility(quote != null ? View.VISIBLE : View.GONE);
        if (quote != null) {
            // A fresh formatter is made for each bind because SimpleDateFormat is not thread-safe.
            // UTC keeps the printed day fixed: an instant just after UTC midnight shows that day
            // even where local time is still the day before.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.UK);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The string's placeholders receive the date first and the formatted price second.
            renewalTextView.setText(getRoot().getContext().getString(R.string.pass_next_renewal,
                    format.format(quote.getRenewalPaymentDate()), quote.getFormattedPrice()));
        }
    }

    public static FragmentPassDetailsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_pass_details, container, attach);
    }
}
