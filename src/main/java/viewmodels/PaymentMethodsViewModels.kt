/*
 * Backs the card screens, each talking to ApiClient through apiCall and reporting back through
 * flows the screens collect. One view model loads the card list into a StateFlow, and one makes a
 * single card the default. Another lists the other cards and moves auto-renewing passes from the
 * selected card to one of them. Adding a card takes three steps: a setup intent from the server,
 * confirmation by the payment provider, then completion on the server.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.SetupIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repositories.CustomerRepository
import uk.co.eldavik.flexipass.main.models.main.UpdatePaymentRequest
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod

// The view models of the customer's cards (Profile, Payment methods).

/** The customer's cards, from the API. */
class PaymentMethodsViewModel(private val apiClient: ApiClient) : ViewModel() {
    private val loaded = MutableStateFlow<Result<List<PaymentMethod>>?>(null)

    /** The last load's cards, or why there are none; null while loading. */
    val paymentMethods: StateFlow<Result<List<PaymentMethod>>?> = loaded

    suspend fun loadPaymentMethods() {
        // Clearing first lets collectors show loading. A StateFlow conflates values, so a slow
        // collector may see only the final result.
        loaded.value = null
        // A response with no data becomes an empty list rather than a failure.
        loaded.value = apiCall { apiClient.getPaymentMethods() }.map { it.data.orEmpty() }
    }
}

/** Runs the cards' load, for PaymentMethodsProfileFragment. */
class LoadPaymentMethods(private val viewModel: PaymentMethodsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadPaymentMethods()
}

/** One card (payment) and making it the default one. */
class PaymentMethodDetailsViewModel(private val apiClient: ApiClient) : ViewModel() {
    @JvmField
    val payment = MutableLiveData<PaymentMethod>()

    private val busy = MutableStateFlow(false)

    /** True while a change is with the server. */
    val state: StateFlow<Boolean> = busy

    private val messages = MutableSharedFlow<String>()

    /** Why a change was not made. */
    val events: Flow<String> = messages

    fun makeDefault() {
        val card = payment.value ?: return
        viewModelScope.launch {
            busy.value = true
            // The card is replaced only when the server sends one back. busy is cleared only after
            // the failure message has been taken, because emit on this unbuffered flow waits for
            // its collectors.
            apiCall { apiClient.makeDefaultPaymentMethod(card.paymentMethodId) }
                .onSuccess { response -> response.data?.let { payment.value = it } }
                .onFailure { messages.emit(it.message ?: "") }
            busy.value = false
        }
    }
}

/** The passes renewing by themselves that a card (selectedPaymentMethod) pays for, moved to another of the customer's cards. */
class PaymentMethodUnlinkSubscriptionViewModel(private val apiClient: ApiClient) : ViewModel() {
    val selectedPaymentMethod = MutableLiveData<PaymentMethod?>()

    /**
     * With replay = 1, a screen that starts collecting after the load still gets the last list.
     */
    private val others = MutableSharedFlow<List<PaymentMethod>>(replay = 1)

    /** The customer's other cards (none when they could not be loaded). */
    val paymentMethods: Flow<List<PaymentMethod>> = others

    /** True while the passes are being moved. */
    var isDisabled = false
        private set

    private val changes = MutableSharedFlow<Boolean>()

    /** Each move: true once the passes are paid by the other card. */
    val paymentMethodChanged: Flow<Boolean> = changes

    fun loadPaymentMethods() {
        viewModelScope.launch {
            // A failed load gives an empty list. The selected card is removed by equality, and
            // with none selected every card is kept.
            val cards = apiCall { apiClient.getPaymentMethods() }.getOrNull()?.data.orEmpty()
            others.emit(cards.filter { it != selectedPaymentMethod.value })
        }
    }

    fun moveSubscriptions(to: PaymentMethod) {
        // Nothing happens until a card is selected.
        val from = selectedPaymentMethod.value ?: return
        viewModelScope.launch {
            isDisabled = true
            val moved = apiCall { apiClient.updatePaymentMethod(UpdatePaymentRequest(from.paymentMethodId, to.paymentMethodId)) }
            // isDisabled is cleared before the result is emitted, so a collector reacting to the
            // result sees the controls usable again.
            isDisabled = false
            changes.emit(moved.isSuccess)
        }
    }
}

/**
 * A new card: a setup intent from the server, confirmed with the payment provider (which takes
 * the card); once the provider has set it up, the server keeps it.
 */
class PurchaseAddCardViewModel(private val apiClient: ApiClient, val customerRepository: CustomerRepository) : ViewModel() {
    sealed class Step {
        class Confirm(val clientSecret: String) : Step()

        /** The screen closes, with why the card was not added (null: nothing to say). */
        class Done(val message: String?) : Step()
    }

    /**
     * A buffered channel keeps steps sent before the screen collects them. receiveAsFlow hands
     * each step to one collector only.
     */
    private val channel = Channel<Step>(Channel.BUFFERED)
    val steps: Flow<Step> = channel.receiveAsFlow()

    fun start() {
        viewModelScope.launch {
            // A response without a client secret counts as a failure, so the screen closes with
            // that message.
            apiCall { apiClient.createSetupIntent() }.mapCatching { it.data ?: error("No setup intent was given") }
                .onSuccess { channel.send(Step.Confirm(it)) }
                .onFailure { channel.send(Step.Done(it.message)) }
        }
    }

    /** The provider's answer: a card set up is completed on the server (as the default one if makeDefault). */
    fun onSetupResult(result: SetupIntentResult, makeDefault: Boolean) {
        viewModelScope.launch {
            val intent = result.intent
            val method = intent.paymentMethod
            // A setup that did not succeed, or one with no payment method, closes the screen with
            // nothing to say.
            if (intent.status != SetupIntent.Status.Succeeded || method == null) {
                channel.send(Step.Done(null))
                return@launch
            }
            val card = PaymentMethod(method.id, method.card.expiryMonth, method.card.expiryYear, method.card.last4,
                method.card.brand, makeDefault, 0)
            // This sends Done(null) when the server keeps the card. Otherwise it sends Done with
            // the failure's message, or an empty one when the failure has none, so a failure never
            // sends null.
            channel.send(Step.Done(apiCall { apiClient.completeSetupIntent(intent.id, card) }.exceptionOrNull()?.let { it.message ?: "" }))
        }
    }

    fun onSetupError(error: Exception) {
        viewModelScope.launch { channel.send(Step.Done(error.message)) }
    }
}
