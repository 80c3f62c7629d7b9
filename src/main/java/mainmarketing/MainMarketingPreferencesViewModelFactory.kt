/*
 * Builds MainMarketingPreferencesViewModel with the shared AccountRepository so that
 * ViewModelProvider can create it.
 */
package mainmarketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import marketingviewmodels.MainMarketingPreferencesViewModel
import repositories.AccountRepository

class MainMarketingPreferencesViewModelFactory(private val accountRepository: AccountRepository) :
    ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so every request gets a MainMarketingPreferencesViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainMarketingPreferencesViewModel(accountRepository) as T
}
