/*
 * Dispatches a click to one of several screens by the which number fixed at construction, casting
 * owner to that screen's class only when the click happens. Cases either pop or navigate with a
 * NavController, or hand field values to a view model under a loading overlay. The two deletion
 * cases reach other fragments through the activity's fullscreen container. Cases 12 and 14 share
 * one branch, and unknown numbers are ignored.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import extensions.LoadingOverlayKt;

import fragmentextensions.FragmentExtensionsKt;

import kotlin.Unit;

import marketingflow.MarketingQuestionsKt;

import purchase.PurchaseSuccessFragmentArgs;

import ui.PaymentMethodConfirmDeleteFragmentArgs;

import viewmodel.PaymentMethodConfirmDeleteViewModel;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.fragments.LoginFragment;
import uk.co.eldavik.flexipass.main.MainActivity;
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingConfirmPreferencesFragment;
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingCustomizePerferencesFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.AccountDeletionFormFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodConfirmDeleteFragment;
import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodDetailsFragment;
import uk.co.eldavik.flexipass.main.fragments.search.PurchaseWebviewReviewFragmentDirections;
import uk.co.eldavik.flexipass.main.models.CarPark;
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

/** Click listeners of the app's screens, one case per caller. */
public final class ScreenClickListener implements View.OnClickListener {
    private final Object owner;
    private final int which;

    public ScreenClickListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 4: { // LoginFragment's Next: logs in with the e-mail and password typed
                LoginFragment fragment = (LoginFragment) owner;
                // Both texts are read at click time. The outcome appears on the same view model's
                // state, which CollectLoginState follows.
                fragment.getViewModel().login(
                        ((FloatingBorderedEditText) fragment.findCachedView(R.id.emailField)).getText(),
                        ((FloatingBorderedEditText) fragment.findCachedView(R.id.passwordField)).getText());
                break;
            }
            case 15: // MarketingConfirmPreferencesFragment's close: the marketing screens close
                NavHostFragment.findNavController((MarketingConfirmPreferencesFragment) owner).popBackStack();
                break;
            case 16: { // MarketingCustomizePerferencesFragment's Complete: saves the five answers
                MarketingCustomizePerferencesFragment fragment = (MarketingCustomizePerferencesFragment) owner;
                // The overlay is attached before save starts, so it covers the screen for the
                // whole request.
                LoadingOverlayKt.attachLoadingOverlay(fragment);
                fragment.getViewModel().save(MarketingQuestionsKt.answeredPreferences(fragment));
                break;
            }
            case 23: // PurchaseNoVehicleFragment's Cancel: the modal closes
                NavHostFragment.findNavController((Fragment) owner).popBackStack();
                break;
            case 25: { // PurchaseSuccessFragment's Car park instructions: those of the car park bought at
                Fragment fragment = (Fragment) owner;
                // requireArguments throws if the success screen has no arguments. The car park
                // comes from the review item passed to that screen.
                CarPark carPark = PurchaseSuccessFragmentArgs.fromBundle(fragment.requireArguments()).reviewItem.getCarpark();
                PurchaseWebviewReviewFragmentDirections.ShowModalCarParkInstructions action =
                        PurchaseWebviewReviewFragmentDirections.showModalCarParkInstructions();
                // The car park's name, image and web address fill the modal's three arguments
                // before navigating.
                action.setLocation(carPark.getName());
                action.setImageUrl(carPark.getImage());
                action.setWebUrl(carPark.getUrl());
                NavHostFragment.findNavController(fragment).navigate(action);
                break;
            }
            case 17: { // AccountDeletionConfirmFragment's Delete: the progress screen while the form's account is closed
                Fragment fragment = (Fragment) owner;
                // The screen shown in the fullscreen container is the primary navigation fragment
                // of its child manager. The cast requires it to be the deletion form, whose view
                // model owns the deletion.
                AccountDeletionFormFragment form = (AccountDeletionFormFragment) fragment.requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fullscreenFragmentContainer).getChildFragmentManager().getPrimaryNavigationFragment();
                // Navigation comes first and deletion second, so the progress screen is already
                // showing while the request runs.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_accountDeletionConfirmFragment_to_accountDeletionProgressFragment);
                form.getViewModel().deleteAccount();
                break;
            }
            case 18: { // PaymentMethodConfirmDeleteFragment's Delete: once the card is deleted, its details close and the message shows
                PaymentMethodConfirmDeleteFragment fragment = (PaymentMethodConfirmDeleteFragment) owner;
                // The card to delete comes from this screen's own navigation arguments.
                PaymentMethod card = ((PaymentMethodConfirmDeleteFragmentArgs) fragment.navArgs.getValue()).paymentMethod;
                // The overlay goes up before delete. The callback gets a message on failure or
                // null on success, and removes the overlay first in both cases.
                LoadingOverlayKt.attachLoadingOverlay(fragment);
                ((PaymentMethodConfirmDeleteViewModel) fragment.viewModel.getValue()).delete(card, message -> {
                    LoadingOverlayKt.removeLoadingOverlay(fragment);
                    if (message != null) {
                        FragmentExtensionsKt.showToast(fragment, message);
                    } else if (fragment.isAdded()) {
                        NavController fullscreen = NavHostFragment.findNavController(fragment.requireActivity().getSupportFragmentManager()
                                .findFragmentById(R.id.fullscreenFragmentContainer));
                        // Popping the fullscreen stack first closes the card's details. Then this
                        // screen moves on to the deleted message.
                        fullscreen.popBackStack();
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_paymentMethodConfirmDeleteFragment_to_paymentMethodDeletedFragment);
                    }
                    // The Kotlin function type expects a Unit return value.
                    return Unit.INSTANCE;
                });
                break;
            }
            case 19: // PaymentMethodDetailsFragment's Make default
                ((PaymentMethodDetailsFragment) owner).getDetailsViewModel().makeDefault();
                break;
            // The host activity must be MainActivity, which is cast here to switch tabs.
            case 11: // MainNoPassesFragment's Search passes: the Search tab
                ((MainActivity) ((Fragment) owner).requireActivity()).selectSearchTab();
                break;
            case 12: // NoPassesPopupFragment's OK
            case 14: // ProductNotAvailablePopupFragment's close
                NavHostFragment.findNavController((Fragment) owner).popBackStack();
                break;
        }
    }
}
