/*
 * Handles the product screen's Continue tap when the card checkout is used. Kind 20 navigates to
 * the non-web ticket options screen, passing the selected product and the car park from the
 * screen's own arguments. Any other kind leaves the tap unanswered.
 */
package listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import navargs.PurchaseTicketOptionsFragmentArgs;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.fragments.search.FlexiPassFragment;

/** Continue buttons of the purchase's screens when the web checkout is off, one case per caller. */
public final class ContinueFallbackClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ContinueFallbackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 20: { // FlexiPassFragment, card checkout: the ticket options of the product chosen
                FlexiPassFragment fragment = (FlexiPassFragment) target;
                // Takes the same argument pair as kind 21 of the web listener, so both options
                // screens read one args class.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_flexiPassFragment_to_purchaseTicketOptionsFragment,
                        new PurchaseTicketOptionsFragmentArgs(fragment.selectedProduct, fragment.getArgs().carPark).toBundle());
                break;
            }
        }
    }
}
