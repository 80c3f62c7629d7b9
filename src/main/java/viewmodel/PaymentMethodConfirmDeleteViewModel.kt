/*
 * Deletes a saved card on the server and reports the outcome through a callback.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod

/** The deletion of a card. */
class PaymentMethodConfirmDeleteViewModel(private val apiClient: ApiClient) : ViewModel() {
    /** Deletes the card on the server; onResult has null once it is deleted, else why it was not. */
    fun delete(card: PaymentMethod, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            // A failure without a message gives "" rather than null, so null still means deleted;
            // the callback never runs if the view model is cleared first.
            onResult(apiCall { apiClient.deletePaymentMethod(card.paymentMethodId) }.exceptionOrNull()?.let { it.message ?: "" })
        }
    }
}
