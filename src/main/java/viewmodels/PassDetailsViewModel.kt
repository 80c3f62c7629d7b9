/*
 * Backs a pass's details screen. monitorPassRenewal reads the next renewal into renewalQuote.
 * renewPassButtonOnClick asks for a renewal by hand and hands a RenewalReview on through
 * renewalReview. Any failure is reported as a string resource on failureToast.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.main.CustomerPass
import uk.co.eldavik.flexipass.main.models.main.RenewalQuoteResponse
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod

/** One pass: its card, its next renewal when it renews by itself, and renewing it by hand. */
class PassDetailsViewModel(private val apiClient: ApiClient) : ViewModel() {
    var customerPass: CustomerPass? = null
    var paymentMethod: PaymentMethod? = null

    /**
     * Holds a string resource id, not the text.
     */
    private val _failureToast = MutableLiveData<Int>()

    /** The message of what failed. */
    val failureToast: LiveData<Int> = _failureToast

    private val _renewalQuote = MutableLiveData<RenewalQuoteResponse?>()

    /** The next renewal of an auto-renewing pass, once read. */
    val renewalQuote: LiveData<RenewalQuoteResponse?> = _renewalQuote

    private val _renewalReview = MutableLiveData<PassesViewModel.Event.RenewalReview>()

    /** The renewal by hand to hand to the purchase review (not in this branch), as the wallet's. */
    val renewalReview: LiveData<PassesViewModel.Event.RenewalReview> = _renewalReview

    /** Reads the next renewal of the pass. */
    fun monitorPassRenewal(passId: String) {
        viewModelScope.launch {
            // A failure posts the toast and also sets the quote to null; a success without data
            // sets null as well.
            _renewalQuote.value = apiCall { apiClient.getRenewalQuote(passId) }
                .onFailure { _failureToast.value = R.string.pass_renewal_not_read }
                .getOrNull()?.data?.renewalQuote
        }
    }

    fun renewPassButtonOnClick(pass: CustomerPass) {
        viewModelScope.launch {
            // An event other than RenewalReview is shown as product_not_available_message; a
            // failed call shows pass_renewal_not_read.
            apiClient.renewalOf(pass).onSuccess { event ->
                when (event) {
                    is PassesViewModel.Event.RenewalReview -> _renewalReview.value = event
                    else -> _failureToast.value = R.string.product_not_available_message
                }
            }.onFailure { _failureToast.value = R.string.pass_renewal_not_read }
        }
    }
}
