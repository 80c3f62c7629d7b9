/*
 * Dispatches clicks of many screens by the kind number given at construction, casting target only
 * when the click arrives. Most cases pop or navigate through a NavController. Some post a fragment
 * result that a landing or parent screen listens for, and some start a view-model request under a
 * loading overlay. Cases 14 and 16 both pop first and then switch the activity to the Search tab.
 * Unknown kinds are ignored.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import ui.DelayedDismiss;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import extensions.LoadingOverlayKt;

import marketingviewmodels.MainMarketingPreferencesViewModel;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.fragments.RegistrationVerificationCompleteFragment;
import uk.co.eldavik.flexipass.main.MainActivity;
import uk.co.eldavik.flexipass.main.fragments.marketing.MainMarketingPreferencesFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodsProfileFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.PersonalProfileFragment;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

/** Click listeners of the app's screens, one case per caller. */
public final class ViewClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: { // ForgotPinPopupFragment's Sign in: tells the landing screen ("forgot_pin"), then closes
                Fragment fragment = (Fragment) target;
                // The landing screen listens on the modal NavHostFragment, in its fragment manager.
                Fragment modalHost = fragment.requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.modalFragmentContainer);
                // The result is posted with an empty Bundle, so only the key carries meaning. The
                // landing screen must have registered under the same key for ForgotPinListener to
                // run.
                modalHost.getParentFragmentManager().setFragmentResult("forgot_pin", new Bundle());
                // Pops after posting, so the result is already set when the popup closes.
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
            case 9: {
                // RegistrationVerificationCompleteFragment, by a tap or its timer: closes once, while
                // it is still shown, and sets the result under its key on the modal NavHostFragment
                RegistrationVerificationCompleteFragment fragment = (RegistrationVerificationCompleteFragment) target;
                // Taps and the timer share this listener. The enabled flag makes every call after
                // the first return here, so a tap followed by the timer gives one result and one
                // pop. A detached fragment is also skipped.
                if (!fragment.enabled || !fragment.isAdded()) {
                    return;
                }
                // Cleared before the result and the pop, so a call made during them also stops at
                // the check.
                fragment.enabled = false;
                // The key comes from the screen's own arguments, so the caller decides which
                // listener on the parent's manager receives the result.
                fragment.requireParentFragment().getParentFragmentManager().setFragmentResult(fragment.getArgs().key, new Bundle());
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
            case 20: // AccountDeletionNotPossiblePopupFragment's OK
                NavHostFragment.findNavController((Fragment) target).popBackStack();
                break;
            case 21: // PaymentMethodDeletedFragment, a tap: closes now, not again when its timer runs
                new DelayedDismiss(target, 5).run();
                break;
            case 22: // PaymentMethodsProfileFragment's Add card (no cards yet)
                ((PaymentMethodsProfileFragment) target).navigateToAddCard();
                break;
            case 23: { // PersonalProfileFragment's Save: sends the names and mobile number typed
                PersonalProfileFragment fragment = (PersonalProfileFragment) target;
                // The overlay goes up first. Save then gets the three field texts as they are at
                // click time.
                LoadingOverlayKt.attachLoadingOverlay(fragment);
                fragment.getProfileViewModel().save(
                        ((FloatingBorderedEditText) fragment.findCachedView(R.id.firstNameField)).getText(),
                        ((FloatingBorderedEditText) fragment.findCachedView(R.id.lastNameField)).getText(),
                        ((FloatingBorderedEditText) fragment.findCachedView(R.id.mobileField)).getText());
                break;
            }
            case 11:
                // AppUpdateRequiredFragment, Open code: the QR code still opens the car park
                ((MainActivity) ((Fragment) target).requireActivity()).showQRCodeFragment();
                break;
            case 15: { // MainMarketingPreferencesFragment's Opt out: saves no on every channel
                MainMarketingPreferencesFragment fragment = (MainMarketingPreferencesFragment) target;
                LoadingOverlayKt.attachLoadingOverlay(fragment);
                ((MainMarketingPreferencesViewModel) fragment.viewModel.getValue()).optOut();
                break;
            }
            case 16: { // MarketingConfirmPreferencesFragment's search: the marketing screens close on the Search tab
                Fragment fragment = (Fragment) target;
                // Pops before switching tabs, so the marketing screen is already gone when Search
                // shows.
                NavHostFragment.findNavController(fragment).popBackStack();
                ((MainActivity) fragment.requireActivity()).selectSearchTab();
                break;
            }
            case 12: { // MainNoVehiclesFragment's Add vehicle: the vehicle screen, to add one
                // Navigates through the fullscreen container's host rather than this fragment's,
                // so the action is resolved in that container's graph.
                Fragment host = ((Fragment) target).requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fullscreenFragmentContainer);
                NavHostFragment.findNavController(host).navigate(R.id.action_showEditVehicleFragment);
                break;
            }
            case 14: { // ProductNotAvailablePopupFragment's Search: closes on the Search tab
                Fragment fragment = (Fragment) target;
                NavHostFragment.findNavController(fragment).popBackStack();
                ((MainActivity) fragment.requireActivity()).selectSearchTab();
                break;
            }
        }
    }
}
