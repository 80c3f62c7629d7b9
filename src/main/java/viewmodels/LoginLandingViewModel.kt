/*
 * Runs sign-in and sign-up through the identity provider, then logs in to the API with the token
 * it returns. The screen calls loginClicked or registerClicked and gets a LoginResult from
 * loginResults. On success it passes the token to login, whose outcome arrives on events or
 * navigation. None of the three flows replays, so the screen must collect them before these calls.
 */
package viewmodels

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.signIn
import auth.LoginResult
import identity.IdentityProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import loginflow.AuthType
import managers.PinStore
import managers.UserManager
import uk.co.eldavik.flexipass.R

class LoginLandingViewModel(
    private val context: Context,
    private val apiClient: ApiClient,
    private val userManager: UserManager,
    private val pinStore: PinStore
) : ViewModel() {
    private val _loginResults = MutableSharedFlow<LoginResult>()
    private val _events = MutableSharedFlow<String>()
    private val _navigation = MutableSharedFlow<Pair<Int, Bundle>>()

    /** Each sign-in or sign-up that the identity provider finished. */
    val loginResults: SharedFlow<LoginResult> = _loginResults

    /** Messages for a login that failed. */
    val events: SharedFlow<String> = _events

    /** Where a finished login goes next: the action and its arguments. */
    val navigation: SharedFlow<Pair<Int, Bundle>> = _navigation

    /**
     * Nothing to prepare: the identity provider's screen is started from the application, and
     * biometric unlock is offered by the PIN screen, where a signed-in customer starts.
     */
    fun setup(activity: FragmentActivity) {
    }

    fun loginClicked() {
        IdentityProvider.signIn(context, answer(AuthType.SIGN_IN))
    }

    fun registerClicked() {
        IdentityProvider.signUp(context, answer(AuthType.SIGN_UP))
    }

    /**
     * A token wins even when cancelled is set. A token "x" with cancelled true gives SUCCESS, no
     * token with cancelled true gives CANCELLED, and neither gives FAILURE.
     */
    private fun answer(type: AuthType) = IdentityProvider.Callback { token, cancelled ->
        val status = when {
            token != null -> LoginResult.Status.SUCCESS
            cancelled -> LoginResult.Status.CANCELLED
            else -> LoginResult.Status.FAILURE
        }
        // The callback is not a suspend function, so the emit is launched in the view model's
        // scope.
        viewModelScope.launch { _loginResults.emit(LoginResult(type, token, status)) }
    }

    /** Logs in with the identity token; a customer with no PIN on this device creates one next. */
    fun login(type: AuthType, token: String) {
        viewModelScope.launch {
            // A non-null result from signIn is taken as the message of a failed login and sent to
            // events.
            val error = signIn(userManager) { apiClient.tokenLogin(mapOf("token" to token, "authType" to type.name)) }
            when {
                error != null -> _events.emit(error)
                // With no PIN stored on the device, PIN creation comes next, and fromRegister is
                // true only for a sign-up; a stored PIN goes straight to the main screen with the
                // login success flag.
                pinStore.getPin() == null -> _navigation.emit(R.id.action_loginLandingFragment_to_registerPinFragment
                    to bundleOf("fromRegister" to (type == AuthType.SIGN_UP)))
                else -> _navigation.emit(R.id.action_loginLandingFragment_to_mainActivity to bundleOf("showLoginSuccess" to true))
            }
        }
    }
}
