/*
 * View models of the marketing screens. The open base class launches each save in viewModelScope
 * and emits the repository's Boolean outcome on saved. The screens' collectors turn that outcome
 * into navigation or a message. The three subclasses share this behaviour, and only the
 * confirmation adds state.
 */
package marketingviewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import marketingflow.GdprMarketingPreference
import repositories.AccountRepository
import uk.co.eldavik.flexipass.login.models.MarketingPreferences
import uk.co.eldavik.flexipass.main.models.customer.UpdateCustomerRequest

/** Saves the customer's marketing preferences; saved tells each outcome (false: not saved). */
open class MarketingPreferencesViewModel(private val accountRepository: AccountRepository) : ViewModel() {
    /**
     * The flow has no replay, so an outcome reaches only the collectors active at the moment it is
     * emitted.
     */
    val saved = MutableSharedFlow<Boolean>()

    fun updateCustomer(request: UpdateCustomerRequest) {
        // The coroutine belongs to viewModelScope. A save still running when the view model is
        // cleared is cancelled and emits nothing.
        viewModelScope.launch { saved.emit(accountRepository.updateCustomer(request)) }
    }

    /**
     * Builds a request that carries only the marketing preferences. optOut below passes all five
     * channels as false, in the same positional order that answeredPreferences uses.
     */
    fun save(preferences: MarketingPreferences) = updateCustomer(UpdateCustomerRequest(marketingPreferences = preferences))

    /** No marketing on any channel. */
    fun optOut() = save(MarketingPreferences(false, false, false, false, false))
}

/** The first choice: opt in (on to the questions) or opt out. */
class MainMarketingPreferencesViewModel(accountRepository: AccountRepository) :
    MarketingPreferencesViewModel(accountRepository)

/** The five questions, saved by Complete. */
class MarketingCustomizePreferencesViewModel(accountRepository: AccountRepository) :
    MarketingPreferencesViewModel(accountRepository)

/** The confirmation of the choice made; a customer who opted in may still opt out here. */
class MarketingConfirmPreferencesViewModel(accountRepository: AccountRepository) :
    MarketingPreferencesViewModel(accountRepository) {
    /**
     * Starts as OPTED_IN. The confirm collector switches it to OPTED_OUT after a successful
     * opt-out.
     */
    @JvmField
    var gdprMarketingPreference = GdprMarketingPreference.OPTED_IN
}
