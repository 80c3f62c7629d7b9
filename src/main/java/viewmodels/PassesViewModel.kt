/*
 * Loads the customer's passes, splits them into active, upcoming and expired lists by each pass's
 * own flags, and handles renewing a pass by hand. Each loaded pass gets renew as its renewAction,
 * so a tap on a pass calls back into this view model. renew asks renewalOf, which checks the pass
 * and fetches a quote, and the outcome goes out on events or statusEvents. LoadPassesCoroutine
 * lets a caller run loadPasses inside its own coroutine.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import results.Resource
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.main.models.main.CustomerPass
import uk.co.eldavik.flexipass.main.models.main.ManualRenewExtraData

/** The passes wallet: the customer's passes in their three lists, and renewing one. */
class PassesViewModel(private val apiClient: ApiClient) : ViewModel() {
    /** What the wallet's screens are asked to show next. */
    sealed class Event {
        /** The pass's product is no longer sold. */
        object ProductNotAvailable : Event()

        /** The renewal can go on: the purchase review of this item, paid as a manual renewal. */
        class RenewalReview(val item: ProductReviewItem, val extraData: ManualRenewExtraData) : Event()
    }

    private val _customerPasses = MutableLiveData<Resource<List<CustomerPass>>>()
    private val _activePasses = MutableLiveData<List<CustomerPass>>()
    private val _upcomingPasses = MutableLiveData<List<CustomerPass>>()
    private val _expiredPasses = MutableLiveData<List<CustomerPass>>()
    private val _statusEvents = MutableLiveData<String>()
    /**
     * There is no replay, so an event emitted while nothing collects is dropped. The one buffer
     * slot lets emit return without waiting for a slow collector.
     */
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    @JvmField
    val customerPasses: LiveData<Resource<List<CustomerPass>>> = _customerPasses

    @JvmField
    val activePasses: LiveData<List<CustomerPass>> = _activePasses

    @JvmField
    val upcomingPasses: LiveData<List<CustomerPass>> = _upcomingPasses

    @JvmField
    val expiredPasses: LiveData<List<CustomerPass>> = _expiredPasses

    /** Why the last call failed. */
    @JvmField
    val statusEvents: LiveData<String> = _statusEvents

    val events: SharedFlow<Event> = _events

    /** Told after each load. */
    @JvmField
    var passesCallback: (() -> Unit)? = null

    /** Loads the passes and sorts them into their lists, as the server places them. */
    suspend fun loadPasses() {
        apiCall { apiClient.getPasses() }
            .onSuccess { response ->
                val passes = response.data.onEach { it.renewAction = ::renew }
                // The three filters are independent. A pass whose flags overlap appears in more
                // than one list, and one with no flag set appears in none.
                _activePasses.value = passes.filter { it.isActive }
                _upcomingPasses.value = passes.filter { it.isUpcoming }
                _expiredPasses.value = passes.filter { it.isExpired }
                // This is set after the three lists, so an observer of customerPasses finds the
                // lists already updated. On failure the lists keep their previous contents.
                _customerPasses.value = Resource.Success(passes)
            }
            .onFailure {
                _customerPasses.value = Resource.Error(it.message.orEmpty())
                _statusEvents.value = it.message.orEmpty()
            }
        // Runs after success and failure alike.
        passesCallback?.invoke()
    }

    /**
     * Renews the pass by hand: when its product is still sold, the purchase review of that product
     * for the quoted period; else the product-not-available popup.
     */
    fun renew(pass: CustomerPass) {
        viewModelScope.launch {
            // There are three outcomes. An Event goes to events. Null, which renewalOf gives when
            // the server sends no quote, becomes a fixed status message. A failed call puts its
            // message on statusEvents.
            apiClient.renewalOf(pass).onSuccess { event ->
                if (event != null) _events.emit(event) else _statusEvents.value = "This pass cannot be renewed yet"
            }.onFailure { _statusEvents.value = it.message.orEmpty() }
        }
    }
}

/**
 * The renewal by hand of a pass: when its product is still sold, the purchase review of that
 * product for the quoted period (null when the server gives no quote); else ProductNotAvailable.
 */
suspend fun ApiClient.renewalOf(pass: CustomerPass): Result<PassesViewModel.Event?> = apiCall {
    // The validity check comes first, so an invalid pass yields ProductNotAvailable without asking
    // for a quote.
    val renewal = getPassRenewalValid(pass.id).data
    if (!renewal.isPassValid) return@apiCall PassesViewModel.Event.ProductNotAvailable
    val quote = getRenewalQuote(pass.id).data.renewalQuote ?: return@apiCall null
    // The product and site come from the validity answer and the dates from the quote.
    // ManualRenewExtraData(true, pass.id) marks the later purchase as this pass's renewal.
    val item = ProductReviewItem(renewal.productDTO, renewal.siteDTO).apply {
        startDate = quote.passStartDate
        endDate = quote.passEndDate
    }
    PassesViewModel.Event.RenewalReview(item, ManualRenewExtraData(true, pass.id))
}

/** Runs the wallet's load, for MainPassesFragment. */
class LoadPassesCoroutine(private val viewModel: PassesViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. loadPasses runs in the caller's coroutine and returns once the load
     * and the callback are done.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadPasses()
}
