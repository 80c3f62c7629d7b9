/*
 * Drives the web checkout review. It loads the payment sheet data for a purchase from the server
 * and presents the payment provider's sheet with it. Once the sheet reports success, it asks the
 * server to complete the payment. It also watches the stored customer for a vehicle added while
 * the review is open.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import com.stripe.android.paymentsheet.PaymentSheet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import managers.UserManager
import uk.co.eldavik.flexipass.main.models.PaymentSheetRequest
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.main.models.Vehicle
import uk.co.eldavik.flexipass.main.models.PaymentSheet as PaymentSheetData

/** The review of a web checkout: the purchase, paid on the payment provider's page (or its payment sheet). */
class PurchaseWebviewReviewViewModel(private val apiClient: ApiClient, val customerStore: UserManager) : ViewModel() {
    var productReviewItem: ProductReviewItem? = null

    fun requireProductReviewItem(): ProductReviewItem = checkNotNull(productReviewItem) { "No purchase to review" }

    fun isFormValid() = productReviewItem != null

    /**
     * A snapshot of the vehicle ids when the review opens; each new vehicle's id is added once it
     * has been reported.
     */
    private val knownVehicleIds = customerStore.customer?.vehicles.orEmpty().map { it.id }.toMutableSet()

    /** Looked at on each showing: a vehicle the customer added since the review opened, once; else null. */
    val selectedVehicle: Flow<Vehicle?>
        get() = flow {
            // Each collection emits at most one new vehicle and marks it as known. For example,
            // with ids {1, 2} at opening and vehicle 3 added, the next collection emits 3 and
            // later ones emit null.
            val added = customerStore.customer?.vehicles?.firstOrNull { it.id !in knownVehicleIds }
            added?.let { knownVehicleIds += it.id }
            emit(added)
        }

    private var paymentSheetData: PaymentSheetData? = null

    fun requestPaymentSheet(request: PaymentSheetRequest) {
        viewModelScope.launch {
            // A failed call leaves the data as it was. Until one call succeeds, presenting and
            // completing do nothing.
            apiCall { apiClient.getPaymentSheet(request) }.onSuccess { paymentSheetData = it.data }
        }
    }

    fun presentPaymentSheet(sheet: PaymentSheet) {
        val data = paymentSheetData ?: return
        sheet.presentWithPaymentIntent(data.clientSecret, PaymentSheet.Configuration("FlexiPass",
            PaymentSheet.CustomerConfiguration(data.stripeCustomerId, data.ephemeralKeySecret)))
    }

    /** The sheet took the payment: the server completes it, which makes the pass. */
    fun onPaymentCompleted() {
        val data = paymentSheetData ?: return
        viewModelScope.launch {
            // The part of the client secret before "_secret_" is sent as the payment id. A secret
            // without that text is sent whole.
            apiCall { apiClient.completePayment(data.clientSecret.substringBefore("_secret_"), emptyMap()) }
        }
    }
}
