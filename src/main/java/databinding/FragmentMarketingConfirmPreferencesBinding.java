/*
 * Shows the outcome of the marketing choice: after init, bind reads the view model's
 * gdprMarketingPreference and sets the message text and the second opt-out button from it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import marketingflow.GdprMarketingPreference;

import marketingviewmodels.MarketingConfirmPreferencesViewModel;

import uk.co.eldavik.flexipass.R;

public class FragmentMarketingConfirmPreferencesBinding extends ViewModelBinding<MarketingConfirmPreferencesViewModel> {
    public final TextView messageTextView;
    public final Button optOutButton2;

    public FragmentMarketingConfirmPreferencesBinding(DataBindingComponent component, View root) {
        // Zero watched slots, because bind reads the preference field directly rather than through
        // watch.
        super(component, root, 0);
        messageTextView = root.findViewById(R.id.messageTextView);
        optOutButton2 = root.findViewById(R.id.optOutButton2);
        init(root);
    }

    /** What the customer chose; opting out is offered until they have. */
    @Override
    protected void bind(MarketingConfirmPreferencesViewModel viewModel) {
        // Only OPTED_OUT counts as opted out; any other value, null included, gives the opted-in
        // message with the button shown.
        boolean optedOut = viewModel.gdprMarketingPreference == GdprMarketingPreference.OPTED_OUT;
        messageTextView.setText(optedOut ? R.string.marketing_opted_out : R.string.marketing_opted_in);
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        optOutButton2.setVisibility(optedOut ? View.GONE : View.VISIBLE);
    }

    public static FragmentMarketingConfirmPreferencesBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_marketing_confirm_preferences, container, attach);
    }
}
