/*
 * When told the token is invalid, signs the user out in viewModelScope and then signals
 * sessionEnded to whoever collects it.
 */
package auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import managers.UserManager

/** Ends the session when the server no longer takes its token. */
class InvalidAuthTokenViewModel(private val userManager: UserManager) : ViewModel() {
    /**
     * Conflated, so send never suspends, and several reports before anyone collects leave just one
     * pending signal.
     */
    private val ended = Channel<Unit>(Channel.CONFLATED)

    /** Emits once the stored session has been dropped; kept until someone collects it. */
    val sessionEnded: Flow<Unit> = ended.receiveAsFlow()

    /** May be called from any thread (the EventBus posts on the caller's). */
    fun handleInvalidAuthToken() {
        // The work runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            userManager.signOut()
            ended.send(Unit)
        }
    }
}
