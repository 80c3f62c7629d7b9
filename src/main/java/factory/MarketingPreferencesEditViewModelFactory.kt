/*
 * Builds a MarketingPreferencesEditViewModel from the account repository and user manager on every
 * request. It ignores modelClass, so it serves only that view model.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import managers.UserManager
import repositories.AccountRepository
import viewmodel.MarketingPreferencesEditViewModel

class MarketingPreferencesEditViewModelFactory(
    private val accountRepository: AccountRepository,
    private val userManager: UserManager
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MarketingPreferencesEditViewModel(accountRepository, userManager) as T
}
