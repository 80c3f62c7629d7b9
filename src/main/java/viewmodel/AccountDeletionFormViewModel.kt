/*
 * Drives the account deletion form. The screen runs loadReasons through AccountDeletionFormLoad
 * and watches state and reasons. It stores the chosen reason and comment on the fields, then calls
 * deleteAccount and reads the outcome from events.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repositories.AccountRepository
import uk.co.eldavik.flexipass.main.models.products.DisableAccountRequest
import uk.co.eldavik.flexipass.main.models.profile.DisableReason

/** The account deletion: the reasons offered, the customer's reason and comment, and the deletion. */
class AccountDeletionFormViewModel(private val apiClient: ApiClient, private val accountRepository: AccountRepository) :
    ViewModel() {
    /**
     * Sent once for each deleteAccount call, after the repository has answered.
     */
    enum class Event { DELETED, FAILED }

    private val loading = MutableStateFlow(true)

    /** True until the reasons have been asked for. */
    val state: StateFlow<Boolean> = loading

    private val loaded = MutableStateFlow<List<DisableReason>?>(null)

    /** The reasons offered (none when they could not be loaded); null until then. */
    val reasons: StateFlow<List<DisableReason>?> = loaded

    /**
     * A buffered channel keeps an event until the screen collects it, and each event reaches one
     * collector only.
     */
    private val channel = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = channel.receiveAsFlow()

    var reason: DisableReason? = null

    var comment: String? = null

    suspend fun loadReasons() {
        // Success without data and any failure both give an empty list, so reasons stops being
        // null only here.
        loaded.value = apiCall { apiClient.getAccountDisableReasons() }.getOrNull()?.data.orEmpty()
        loading.value = false
    }

    /** Closes the account with the reason and comment given. */
    fun deleteAccount() {
        viewModelScope.launch {
            // A blank comment is sent as null, and no reason chosen sends a null id.
            val done = accountRepository.disableAccount(DisableAccountRequest(reason?.id, comment?.takeIf { it.isNotBlank() }))
            channel.send(if (done) Event.DELETED else Event.FAILED)
        }
    }
}

/** Runs the reasons' load, for AccountDeletionFormFragment. */
class AccountDeletionFormLoad(private val viewModel: AccountDeletionFormViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the load runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadReasons()
}
