/*
 * Fetches the receipt for the order behind one pass and publishes it through LiveData. The caller
 * sets customerPass first; loadReceipt then reads its orderId and runs getTransactionReceipt in
 * the view model's scope, which writes the result into receipt.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.main.models.main.CustomerPass
import uk.co.eldavik.flexipass.main.models.main.TicketReceipt

/** The receipt of the order a pass was bought in. */
class PassReceiptViewModel(private val apiClient: ApiClient) : ViewModel() {
    var customerPass: CustomerPass? = null

    private val _receipt = MutableLiveData<TicketReceipt?>()

    /** The receipt once read; null when it could not be. */
    val receipt: LiveData<TicketReceipt?> = _receipt

    fun loadReceipt() {
        val pass = customerPass ?: return
        viewModelScope.launch { getTransactionReceipt(pass.orderId) {} }
    }

    /** Reads the receipt of the order; this version's receipts carry no promotion (null). */
    suspend fun getTransactionReceipt(orderId: String, onPromoText: (String?) -> Unit) {
        // A failed call and a response without data both publish null.
        _receipt.value = apiCall { apiClient.getReceipt(orderId) }.getOrNull()?.data
        onPromoText(null)
    }
}
