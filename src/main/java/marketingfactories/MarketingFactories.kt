/*
 * ViewModel factories for the marketing confirm and customize screens, each built with the shared
 * AccountRepository.
 */
package marketingfactories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import marketingviewmodels.MarketingConfirmPreferencesViewModel
import marketingviewmodels.MarketingCustomizePreferencesViewModel
import repositories.AccountRepository

class MarketingConfirmPreferencesViewModelFactory(private val accountRepository: AccountRepository) :
    ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so every request gets a MarketingConfirmPreferencesViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MarketingConfirmPreferencesViewModel(accountRepository) as T
}

class CustomizePreferencesViewModelFactory(private val accountRepository: AccountRepository) :
    ViewModelProvider.Factory {
    /**
     * Likewise, every request gets a MarketingCustomizePreferencesViewModel, whatever class is
     * asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MarketingCustomizePreferencesViewModel(accountRepository) as T
}
