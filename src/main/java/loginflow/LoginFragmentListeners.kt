/*
 * Holds the e-mail login screen's callbacks as function objects. These are a state collector run
 * in a coroutine, two text watchers that both just re-check the Next button, and an e-mail
 * validator. The collector handles each emitted state in turn, so the latest state decides what
 * the screen shows or where it goes.
 */
package loginflow

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import extensions.attachLoadingOverlay
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import viewmodels.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import validation.TextValidators
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.fragments.LoginFragment

/**
 * Follows the login of the e-mail and password screen: the loading overlay while it runs, the
 * server's message when it fails; once signed in, PIN creation for a customer with no PIN on
 * this device, else MainActivity with the signed-in modal.
 */
class CollectLoginState(private val fragment: LoginFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends for as long as the coroutine lives, handling each state as it arrives.
        fragment.viewModel.state.collect { state ->
            if (state == LoginViewModel.State.Loading) {
                fragment.attachLoadingOverlay()
                // Leaves this state only, and collection goes on. Whichever state follows removes
                // the overlay.
                return@collect
            }
            fragment.removeLoadingOverlay()
            if (state is LoginViewModel.State.Failed) {
                fragment.showToast(state.message)
            } else if (MainApplication.appComponent.pinStore.getPin() == null) {
                // Reached by any state that is neither Loading nor Failed. With no PIN stored, the
                // customer is sent to create one.
                fragment.findNavController().navigate(R.id.action_loginFragment_to_registerPinFragment)
            } else {
                fragment.findNavController().navigate(R.id.action_loginFragment_to_mainActivity,
                    bundleOf("showLoginSuccess" to true))
                // Finishing after the navigation ends this activity, so Back from MainActivity
                // does not return to login.
                fragment.requireActivity().finish()
            }
        }
    }
}

/** Re-checks the Next button when the e-mail changes. */
class EmailTextWatcher(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(text: String) = LoginFragment.updateNextButtonState(fragment)
}

/** Re-checks the Next button when the password changes. */
class LoginPasswordTextWatcher(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(text: String) = LoginFragment.updateNextButtonState(fragment)
}

/** Field validator (onValidate) of an e-mail field. */
object EmailValidator : (String) -> Boolean {
    override fun invoke(text: String) = TextValidators.isValidEmail(text)
}
