/*
 * Hands all five held dependencies to a new ProfileViewModel. modelClass is never checked, so
 * every request yields a ProfileViewModel.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import auth.PolicyManager
import managers.SettingsManager
import managers.UserManager
import repositories.AccountRepository
import viewmodel.ProfileViewModel

class ProfileViewModelFactory(
    private val apiClient: ApiClient,
    private val policyManager: PolicyManager,
    private val userManager: UserManager,
    private val accountRepository: AccountRepository,
    private val settingsManager: SettingsManager
) : ViewModelProvider.Factory {
    /**
     * Every call passes the same held instances, so two profile models built from one factory
     * share them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ProfileViewModel(apiClient, policyManager, userManager, accountRepository, settingsManager) as T
}
