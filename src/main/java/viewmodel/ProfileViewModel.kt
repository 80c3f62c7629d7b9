/*
 * Serves the Profile tab. Sign-out results and the deletion check are reported through shared
 * flows with no replay. The tab must be collecting logoutFlow and accountDeletionFlow before it
 * calls logout or deleteAccount, or the result is lost.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import auth.PolicyManager
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import managers.SettingsManager
import managers.UserManager
import repositories.AccountRepository

/** The Profile tab: the signed-in customer, the QR setting, sign-out and whether the account can be closed. */
class ProfileViewModel(
    private val apiClient: ApiClient,
    val policyManager: PolicyManager,
    val customerHolder: UserManager,
    private val accountRepository: AccountRepository,
    val qrStore: SettingsManager
) : ViewModel() {
    /** Observed by the tab while its view lives; nothing is posted to it. */
    val stateFlow: LiveData<Unit> = MutableLiveData()

    private val logouts = MutableSharedFlow<Boolean>()

    /** Each sign-out: true once the session has ended. */
    val logoutFlow: Flow<Boolean> = logouts

    private val deletions = MutableSharedFlow<Boolean>()

    /** Each ask whether the account can be closed now. */
    val accountDeletionFlow: Flow<Boolean> = deletions

    /**
     * The repository's callback is not a suspend function, so the emit is launched in the view
     * model's scope and dropped if that scope is cleared first.
     */
    fun logout() = accountRepository.logout { viewModelScope.launch { logouts.emit(it) } }

    /** Asks the server whether the account can be closed now; no answer counts as no. */
    suspend fun deleteAccount() {
        deletions.emit(try {
            // True only for a 2xx answer; a network IOException counts as false, while other
            // exceptions reach the caller.
            apiClient.checkAccountDeletion().isSuccessful
        } catch (e: IOException) {
            false
        })
    }
}
