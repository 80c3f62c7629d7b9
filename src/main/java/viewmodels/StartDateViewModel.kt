/*
 * Sends a chosen start date to the server and gets back the end date of the purchase. On success
 * the same ProductReviewItem gets both dates and is emitted on review. On failure the failure is
 * emitted and the item is left alone.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.main.models.CalculateEndDateRequest
import uk.co.eldavik.flexipass.main.models.ProductReviewItem

/** The start date of a purchase (both checkouts): from it the server gives the end date. */
class StartDateViewModel(private val apiClient: ApiClient) : ViewModel() {
    @JvmField
    var productReviewItem: ProductReviewItem? = null

    /** The earliest day that may be chosen; today when null. */
    @JvmField
    var minDate: Date? = null

    private val _review = MutableSharedFlow<Result<ProductReviewItem>>()

    /** Each end date asked for: the purchase with its dates, or why there is none. */
    val review: SharedFlow<Result<ProductReviewItem>> = _review

    /** Asks for the end date of the purchase from the start date (sent in the format given). */
    fun requestEndDate(startDate: Date, format: DateFormat) {
        // With no purchase set, nothing is asked and nothing is emitted.
        val item = productReviewItem ?: return
        viewModelScope.launch {
            _review.emit(apiCall {
                // The date travels as text in the caller's format, with the product and auto-renew
                // choice sent alongside it.
                apiClient.calculateEndDate(CalculateEndDateRequest(format.format(startDate), item.product.id, item.autoRenewPurchase))
            }.map {
                item.startDate = startDate
                item.endDate = it.data
                item
            })
        }
    }
}
