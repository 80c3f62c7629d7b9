/*
 * Drives the card checkout review. It loads the customer's vehicles and cards to fill
 * selectedVehicle and selectedPaymentMethod, then pays in three steps. confirmPurchase asks the
 * server for a payment intent and emits Confirm with its client secret, and the screen confirms
 * that with the payment provider. PaymentResultCallback then hands the answer to onPaymentResult,
 * which completes the payment on the server. The card used is kept in payingWith between the first
 * and last steps, and every outcome goes out on paymentSteps.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.model.PaymentIntent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import managers.UserManager
import repositories.CustomerRepository
import retrofit2.HttpException
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.main.models.Vehicle
import uk.co.eldavik.flexipass.main.models.main.ManualRenewExtraData
import uk.co.eldavik.flexipass.main.models.main.PaymentIntentRequest
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod

/**
 * The review of a card checkout: the purchase, the customer's vehicle and card from the API, and
 * the payment: an intent from the server, confirmed with the payment provider, then completed on
 * the server, which makes the pass.
 */
class PurchaseReviewViewModel(
    application: Application,
    val customerRepository: CustomerRepository,
    private val apiClient: ApiClient,
    private val userManager: UserManager
) : AndroidViewModel(application) {
    /** A step of the payment that the review screen carries out or shows. */
    sealed class PaymentStep {
        /** Confirm the intent with the payment provider, paying with the card. */
        class Confirm(val clientSecret: String, val paymentMethodId: String) : PaymentStep()
        object Paid : PaymentStep()
        class Failed(val message: String) : PaymentStep()
    }

    var productReviewItem: ProductReviewItem? = null

    /** Set when the purchase renews a pass by hand. */
    var manualRenewExtraData: ManualRenewExtraData? = null

    /**
     * Throws IllegalStateException when no purchase has been set.
     */
    fun requireProductReviewItem(): ProductReviewItem = checkNotNull(productReviewItem) { "No purchase to review" }

    private val _selectedPaymentMethod = MutableStateFlow<PaymentMethod?>(null)

    /** The card to pay with: the default one once loaded, or the one chosen. */
    val selectedPaymentMethod: StateFlow<PaymentMethod?> = _selectedPaymentMethod

    fun selectPaymentMethod(card: PaymentMethod) {
        _selectedPaymentMethod.value = card
    }

    /**
     * Starts from the vehicles stored on the signed-in customer, so the review has a vehicle
     * before the API answers.
     */
    private val _selectedVehicle = MutableStateFlow(defaultVehicle(userManager.customer?.vehicles))

    /** The vehicle the pass is for: the customer's default one. */
    val selectedVehicle: StateFlow<Vehicle?> = _selectedVehicle

    val vehicle = selectedVehicle.asLiveData()

    val hasPaymentMethod: Boolean
        get() = selectedPaymentMethod.value != null

    /**
     * There is no replay or buffer. Each step waits in emit until collectors take it, and a step
     * emitted with no collector is lost.
     */
    private val _paymentSteps = MutableSharedFlow<PaymentStep>()
    val paymentSteps: SharedFlow<PaymentStep> = _paymentSteps

    private var payingWith: PaymentMethod? = null

    /**
     * The card is not part of this check; confirmPurchase tests it separately.
     */
    fun isFormValid() = productReviewItem != null && selectedVehicle.value != null

    /** Loads what the review shows from the API: the vehicles, then the cards. */
    suspend fun fetchRates() {
        // refreshVehicles launches its own coroutine, so the card load below does not wait for the
        // vehicles.
        refreshVehicles()
        apiCall { apiClient.getPaymentMethods() }.onSuccess { response ->
            val cards = response.data.orEmpty()
            // This keeps the current card if the new list still holds an equal one, else takes the
            // default, else the first, else null. For example, with cards [A, B default] and A
            // selected, A stays. With C selected, B is chosen, and an empty list gives null.
            _selectedPaymentMethod.value = cards.firstOrNull { it == selectedPaymentMethod.value }
                ?: cards.firstOrNull { it.isDefault } ?: cards.firstOrNull()
        }
    }

    fun refreshVehicles() {
        viewModelScope.launch {
            apiCall { apiClient.getVehicles() }.onSuccess { response ->
                val vehicles = listOfNotNull(response.getPrimaryVehicle()) + response.getSecondaryVehicles()
                userManager.customer?.let { userManager.customer = it.copy(vehicles = vehicles) }
                _selectedVehicle.value = defaultVehicle(vehicles)
            }
        }
    }

    /** Pays for the purchase with the card: asks the server for the payment intent to confirm. */
    fun confirmPurchase(paymentMethod: PaymentMethod?) {
        // Without a card, a purchase or a vehicle, nothing is sent and no step is emitted.
        if (paymentMethod == null || !isFormValid()) return
        val item = requireProductReviewItem()
        viewModelScope.launch {
            apiCall {
                // The manual renewal fields are null for an ordinary purchase.
                apiClient.createPaymentIntent(PaymentIntentRequest(item.product.id, item.carpark.carParkId.toInt(),
                    item.startDate, autoRenew = item.autoRenewPurchase,
                    forManualRenewal = manualRenewExtraData?.forManualRenewal,
                    passUpForRenewalId = manualRenewExtraData?.passUpForRenewalId))
            }.mapCatching { it.data ?: error(getApplication<Application>().getString(R.string.payment_not_taken)) }
                .onSuccess {
                    // Remembered so onPaymentResult knows which card to report. It is set only
                    // once the server has given a client secret.
                    payingWith = paymentMethod
                    _paymentSteps.emit(PaymentStep.Confirm(it, paymentMethod.paymentMethodId))
                }
                .onFailure { _paymentSteps.emit(PaymentStep.Failed(it.message ?: "")) }
        }
    }

    /** The payment provider's answer: a paid intent is completed on the server, which makes the pass. */
    fun onPaymentResult(result: PaymentIntentResult) {
        viewModelScope.launch {
            val card = payingWith
            // Any status but Succeeded, or a result with no Confirm step before it, reports that
            // the payment was not taken, without calling the server.
            if (result.intent.status != PaymentIntent.Status.Succeeded || card == null) {
                _paymentSteps.emit(PaymentStep.Failed(getApplication<Application>().getString(R.string.payment_not_taken)))
                return@launch
            }
            apiCall {
                // An unsuccessful HTTP status is thrown as an HttpException, so it is never
                // reported as Paid.
                apiClient.completePayment(result.intent.id, mapOf("paymentMethodId" to card.paymentMethodId))
                    .also { if (!it.isSuccessful) throw HttpException(it) }
            }.onSuccess { _paymentSteps.emit(PaymentStep.Paid) }
                .onFailure { _paymentSteps.emit(PaymentStep.Failed(it.message ?: "")) }
        }
    }

    fun onPaymentError(error: Exception) {
        viewModelScope.launch { _paymentSteps.emit(PaymentStep.Failed(error.message ?: "")) }
    }

    private fun defaultVehicle(vehicles: List<Vehicle>?) = vehicles?.firstOrNull { it.defaultEnabled } ?: vehicles?.firstOrNull()
}

/** Hands the payment provider's answer to the review. */
class PaymentResultCallback(private val viewModel: PurchaseReviewViewModel) : ApiResultCallback<PaymentIntentResult> {
    override fun onSuccess(result: PaymentIntentResult) = viewModel.onPaymentResult(result)

    override fun onError(e: Exception) = viewModel.onPaymentError(e)
}
