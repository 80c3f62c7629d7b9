/*
 * Logs in with an e-mail and password and reports each attempt on state: Loading first, then
 * SignedIn or Failed.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.signIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import managers.UserManager

/** Signs in with an e-mail address and password. */
class LoginViewModel(private val apiClient: ApiClient, private val userManager: UserManager) : ViewModel() {
    sealed class State {
        object Loading : State()
        object SignedIn : State()
        class Failed(val message: String) : State()
    }

    /**
     * No replay: the screen must collect state before calling login, or the steps are lost.
     */
    private val _state = MutableSharedFlow<State>()

    /** Each step of a login: started, then signed in or failed with the server's message. */
    val state: SharedFlow<State> = _state

    fun login(email: String, password: String) {
        viewModelScope.launch {
            _state.emit(State.Loading)
            // A non-null result from signIn is taken as the failure message, which Failed carries
            // to the screen.
            val error = signIn(userManager) { apiClient.login(mapOf("emailAddress" to email, "password" to password)) }
            _state.emit(if (error == null) State.SignedIn else State.Failed(error))
        }
    }
}
