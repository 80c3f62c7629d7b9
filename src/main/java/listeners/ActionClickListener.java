/*
 * A single OnClickListener shared by many screens. The constructor stores the screen object and an
 * int, and onClick switches on that int to the one action for that button. Each case casts target
 * to the screen type it expects, so a mismatched pair throws ClassCastException on the tap. An int
 * that no case lists makes the click do nothing.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import ui.DelayedStep;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import extensions.LoadingOverlayKt;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.MainActivity;
import uk.co.eldavik.flexipass.main.fragments.EditVehicleFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.AccountDeletionFormFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodsProfileFragment;
import uk.co.eldavik.flexipass.main.fragments.search.ParkingWebviewStartDateFragment;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

/** Click listeners of the app's screens, one case per caller. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * onClick appends the running app's package name as the id value, so the page opened follows
     * that package name.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private final Object target;
    /**
     * Selects the case; whoever creates the listener and this switch must agree on each number.
     */
    private final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 22: { // AccountDeletionFormFragment's Delete: with the reason chosen and the comment, the confirmation
                AccountDeletionFormFragment fragment = (AccountDeletionFormFragment) target;
                // The comment is stored in the view model before navigating, so it is already set
                // when the confirmation opens.
                fragment.getViewModel().setComment(((EditText) fragment.findCachedView(R.id.commentEditText)).getText().toString());
                // The confirmation opens through the controller of the fragment in
                // modalFragmentContainer, not the form's own, so it shows in the modal container
                // over the form.
                NavHostFragment.findNavController(fragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.modalFragmentContainer))
                        .navigate(R.id.action_show_modalAccountDeletionConfirmFragment);
                break;
            }
            case 25: // PaymentMethodsProfileFragment's Add card (over the list)
                ((PaymentMethodsProfileFragment) target).navigateToAddCard();
                break;
            case 5: // ForgotPinPopupFragment's Close
            case 23: // PaymentMethodConfirmDeleteFragment's Close
                NavHostFragment.findNavController((Fragment) target).popBackStack();
                break;
            case 13: { // EditVehicleFragment's Save: adds the vehicle, or updates the one opened
                EditVehicleFragment fragment = (EditVehicleFragment) target;
                String vrm = ((FloatingBorderedEditText) fragment.findViewCached(R.id.vehicleRegField)).getText();
                String name = ((FloatingBorderedEditText) fragment.findViewCached(R.id.vehicleNameField)).getText();
                // The overlay goes up before the save starts. This listener never removes it, so
                // it stays until removeLoadingOverlay runs on this fragment.
                LoadingOverlayKt.attachLoadingOverlay(fragment);
                // Both texts are trimmed, so " AB12 CDE " is passed on as "AB12 CDE".
                fragment.getViewModel().saveVehicle(fragment.vehicle, vrm.trim(), name.trim());
                break;
            }
            case 14:
                // QRCodeFragment: the car-park instructions
                NavHostFragment.findNavController((Fragment) target).navigate(R.id.action_QRCodeFragment_to_carParkInstructionsFragment);
                break;
            case 16: {
                // AppUpdateRequiredFragment, Update: the app's page in the store
                Fragment fragment = (Fragment) target;
                // ACTION_VIEW on this URI lets the system choose the app that opens the store
                // page.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(STORE_PAGE + fragment.requireContext().getPackageName())));
                break;
            }
            case 27: { // ParkingWebviewStartDateFragment's Continue: the end date of the start date picked, then the review
                ParkingWebviewStartDateFragment fragment = (ParkingWebviewStartDateFragment) target;
                // This case only makes the request; nothing in it navigates.
                fragment.getViewModel().requestEndDate(fragment.startDate, fragment.getDateFormat());
                break;
            }
            case 28: { // PurchaseNoVehicleFragment's Add vehicle: the vehicle screen, to add one; the modal closes
                Fragment fragment = (Fragment) target;
                ((NavHostFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.fullscreenFragmentContainer))
                        .getNavController().navigate(R.id.action_showEditVehicleFragment);
                // The fullscreen navigation runs first, while requireActivity still has this
                // fragment attached, and the modal's own stack is popped after.
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
            case 17: // MainNoVehiclesFragment's Search passes: the Search tab
                ((MainActivity) ((Fragment) target).requireActivity()).selectSearchTab();
                break;
            case 19: // SubscriptionPaymentChangedPopupFragment, a tap: closes now, not again when its timer runs
                new DelayedStep(target, 12).run();
                break;
        }
    }
}
