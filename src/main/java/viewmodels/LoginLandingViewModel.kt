package viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import auth.LoginResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import loginflow.AuthType

class LoginLandingViewModel : ViewModel() {
    private val _loginResults = MutableSharedFlow<LoginResult>()
    private val _events = MutableSharedFlow<String>()
    private val _navigation = MutableSharedFlow<Int>()

    /** Each sign-in or sign-up that the identity provider finished. */
    val loginResults: SharedFlow<LoginResult> = _loginResults

    /** Messages for a login that failed. */
    val events: SharedFlow<String> = _events

    /** Where a finished login goes next. */
    val navigation: SharedFlow<Int> = _navigation

    fun setup(activity: FragmentActivity) {
    }

    fun loginClicked() {
    }

    fun registerClicked() {
    }

    fun login(type: AuthType, token: String) {
    }
}
