/*
 * Another switch-based OnClickListener: which picks the action, and the stored owner is cast to
 * the screen that case expects. Its numbers are separate from ActionClickListener's, where 13, 14,
 * 17 and 19 do other things. An unlisted number does nothing.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import extensions.LoadingOverlayKt;

import ui.PaymentMethodConfirmDeleteFragmentArgs;
import ui.PaymentMethodUnlinkSubscriptionFragmentArgs;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.fragments.marketing.MainMarketingPreferencesFragment;
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingConfirmPreferencesFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodDetailsFragment;
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod;

/** Click listeners of the app's screens, one case per caller. */
public final class ButtonClickListener implements View.OnClickListener {
    private final Object owner;
    private final int which;

    public ButtonClickListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 13: // MainMarketingPreferencesFragment's Opt in: on to the five questions
                NavHostFragment.findNavController((MainMarketingPreferencesFragment) owner)
                        .navigate(R.id.action_showMarketingCustomizePreferences);
                break;
            case 14: { // MarketingConfirmPreferencesFragment's Opt out: saves no on every channel
                MarketingConfirmPreferencesFragment fragment = (MarketingConfirmPreferencesFragment) owner;
                // The overlay blocks the screen before optOut starts and stays until
                // removeLoadingOverlay runs on this fragment.
                LoadingOverlayKt.attachLoadingOverlay(fragment);
                fragment.getViewModel().optOut();
                break;
            }
            case 18: { // PaymentMethodDetailsFragment's Delete: a card still paying for passes that renew moves them first
                PaymentMethodDetailsFragment fragment = (PaymentMethodDetailsFragment) owner;
                // The card is read from the details view model's current value at the moment of
                // the tap.
                PaymentMethod card = fragment.getDetailsViewModel().payment.getValue();
                // With a count of 2, the unlink screen opens with the card; with 0, the delete
                // confirmation opens instead.
                if (card.getSubscriptionCount() > 0) {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_paymentMethodDetailsFragment_to_paymentMethodUnlinkSubscriptionFragment,
                            new PaymentMethodUnlinkSubscriptionFragmentArgs(card).toBundle());
                } else {
                    // The confirmation opens on the controller of the fragment in
                    // modalFragmentContainer, so it shows as a modal, and it receives the card in
                    // its arguments.
                    NavHostFragment.findNavController(fragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.modalFragmentContainer))
                            .navigate(R.id.action_show_modalPaymentMethodConfirmDeleteFragment, new PaymentMethodConfirmDeleteFragmentArgs(card).toBundle());
                }
                break;
            }
            case 17: // AccountDeletionConfirmFragment's Cancel
            case 19: // PersonalProfileFragment's back
            case 10: // CarParkInstructionsFragment's back
            case 12: // ProductNotAvailablePopupFragment: a tap beside the popup closes it
                // These four cases share one action: popping the top destination from the owner's
                // own NavController.
                NavHostFragment.findNavController((Fragment) owner).popBackStack();
                break;
        }
    }
}
