/*
 * Fills a wallet pass row from a CustomerPass for every layout that extends this class. Each
 * layout has its own mix of views; those it lacks come back null from findViewById and bind()
 * skips them, so one bind() serves every look. Visibility is set both ways on every call, so a
 * recycled row never keeps the previous pass's state.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.main.CustomerPass;

/**
 * What the pass rows of the wallet share: name, car park, validity and discount, and the views
 * that only some looks have (renew, cancelled, payment failed, remaining days and allowance).
 */
public abstract class PassRowBinding extends ViewModelBinding<CustomerPass> {
    private final TextView productNameTextView;
    private final TextView siteNameTextView;
    private final TextView validForTextView;
    private final TextView discountTextView;
    private final View renewButton;
    private final TextView cancelledInfoTextView;
    private final View paymentFailedTextView;
    private final TextView remainingDaysTextView;
    private final ProgressBar allowanceProgressBar;

    protected PassRowBinding(DataBindingComponent component, View root) {
        // No LiveData slots, so a row redraws only when a new pass is set or invalidateAll runs.
        super(component, root, 0);
        productNameTextView = root.findViewById(R.id.productNameTextView);
        siteNameTextView = root.findViewById(R.id.siteNameTextView);
        validForTextView = root.findViewById(R.id.validForTextView);
        discountTextView = root.findViewById(R.id.discountTextView);
        renewButton = root.findViewById(R.id.renewButton);
        cancelledInfoTextView = root.findViewById(R.id.cancelledInfoTextView);
        paymentFailedTextView = root.findViewById(R.id.paymentFailedTextView);
        remainingDaysTextView = root.findViewById(R.id.remainingDaysTextView);
        allowanceProgressBar = root.findViewById(R.id.allowanceProgressBar);
        init(root);
    }

    @Override
    protected void bind(CustomerPass pass) {
        // The four base views are used without null checks, so every subclass layout must carry
        // them.
        productNameTextView.setText(pass.getProductName());
        siteNameTextView.setText(pass.getSiteName());
        validForTextView.setText(pass.getValidForText());
        discountTextView.setVisibility(pass.getDiscount() != null ? View.VISIBLE : View.GONE);
        if (pass.getDiscount() != null) discountTextView.setText(pass.getDiscountText());
        if (renewButton != null) {
            renewButton.setVisibility(pass.getShowRenewCTA() ? View.VISIBLE : View.GONE);
            // The listener closes over this pass and is replaced on each bind, so taps reach the
            // pass now shown.
            renewButton.setOnClickListener(v -> pass.handleRenewTap());
        }
        if (cancelledInfoTextView != null) cancelledInfoTextView.setText(pass.getCancelledInfoText());
        if (paymentFailedTextView != null) {
            paymentFailedTextView.setVisibility(pass.isPaymentFailed() ? View.VISIBLE : View.GONE);
        }
        if (remainingDaysTextView != null) {
            int days = pass.getRemainingDays();
            // days is both the quantity that picks the plural form and the argument formatted into
            // it.
            remainingDaysTextView.setText(remainingDaysTextView.getResources().getQuantityString(R.plurals.pass_days_remaining, days, days));
            // getRemainingColor gives a colour resource id, resolved to a colour through the
            // view's context.
            remainingDaysTextView.setTextColor(ContextCompat.getColor(remainingDaysTextView.getContext(), pass.getRemainingColor()));
        }
        if (allowanceProgressBar != null) {
            // Max goes first because ProgressBar clamps progress to the current max: with the
            // default max of 100, an allowance of 200 and 150 remaining would show 100 if progress
            // were set first.
            allowanceProgressBar.setMax(pass.getParkingAllowance());
            allowanceProgressBar.setProgress(pass.getParkingAllowanceRemaining());
        }
    }
}
