/*
 * Loads the reasons for disabling, tracks which one is chosen, and on Disable sends the pass id,
 * the chosen reason ids and the comment to the API. The outcome lands in autoRenewDisabled, and a
 * pass returned by the server replaces customerPass.
 */
package autorenewviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.main.models.main.CustomerPass
import uk.co.eldavik.flexipass.main.models.main.DisableReason
import uk.co.eldavik.flexipass.main.models.main.DisableRenewalRequest

/** Disabling a pass's auto-renew, with the reason chosen and the customer's comment. */
class DisableAutoRenewFeedbackViewModel(private val apiClient: ApiClient) : ViewModel() {
    /**
     * Must be set before onClickDisable; while it is null, that call does nothing.
     */
    var customerPass: CustomerPass? = null

    /** The comment as typed. */
    var comment: String = ""

    private val _disableReasons = MutableLiveData<List<DisableReason>>()
    val disableReasons: LiveData<List<DisableReason>> = _disableReasons

    private val _autoRenewDisabled = MutableLiveData<Boolean>()

    /** True once the server has stopped the pass renewing; false when it refused. */
    val autoRenewDisabled: LiveData<Boolean> = _autoRenewDisabled

    /**
     * Suspends for the request; on failure disableReasons keeps its previous value, which is none
     * before the first success.
     */
    suspend fun loadDisableReasons() {
        apiCall { apiClient.getDisableReasons() }.onSuccess { _disableReasons.value = it.data }
    }

    /** Chooses this reason, and no other. */
    fun setDisableReason(reason: DisableReason) {
        // Flags are changed in place on the current list and no new value is set, so observers are
        // not notified again; before the reasons load, nothing changes.
        _disableReasons.value?.forEach { it.isSelected = it == reason }
    }

    fun onClickDisable() {
        val pass = customerPass ?: return
        // The chosen ids are taken before launching. For example, reasons 3 and 7 with only 7
        // chosen send [7]; with no reasons loaded, an empty list is sent.
        val reasons = _disableReasons.value.orEmpty().filter { it.isSelected }.map { it.id }
        viewModelScope.launch {
            // The call's isSuccess becomes the LiveData value; on success, a non-null pass in the
            // response first replaces customerPass.
            _autoRenewDisabled.value = apiCall { apiClient.disableRenewal(DisableRenewalRequest(pass.id, reasons, comment)) }
                .onSuccess { response -> response.data.pass?.let { customerPass = it } }
                .isSuccess
        }
    }
}
