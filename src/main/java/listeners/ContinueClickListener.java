/*
 * Sends a Continue tap to one of two screens, chosen by the kind number given at construction. The
 * target is cast to that screen's fragment class only when the tap arrives, so kind and target
 * must be paired correctly. Kind 21 navigates from the product screen to the web checkout's ticket
 * options. Kind 22 hands the picked start date and the date format to the start date screen's view
 * model. Any other kind does nothing.
 */
package listeners;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import navargs.PurchaseTicketOptionsFragmentArgs;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.fragments.search.FlexiPassFragment;
import uk.co.eldavik.flexipass.main.fragments.search.ParkingStartDateFragment;

/** Continue buttons of the purchase's screens, one case per caller. */
public final class ContinueClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ContinueClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 21: { // FlexiPassFragment, web checkout: the ticket options of the product chosen
                FlexiPassFragment fragment = (FlexiPassFragment) target;
                // The product and the car park are both read at tap time, so the product selected
                // most recently is the one sent. The car park comes from the product screen's own
                // arguments.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_flexiPassFragment_to_purchaseWebviewTicketOptionsFragment,
                        new PurchaseTicketOptionsFragmentArgs(fragment.selectedProduct, fragment.getArgs().carPark).toBundle());
                break;
            }
            case 22: { // ParkingStartDateFragment: the end date of the start date picked, then the review
                ParkingStartDateFragment fragment = (ParkingStartDateFragment) target;
                // Only the request is made here. Whatever the view model produces from it is
                // handled elsewhere.
                fragment.getViewModel().requestEndDate(fragment.selectedDate, fragment.getDateFormat());
                break;
            }
        }
    }
}
