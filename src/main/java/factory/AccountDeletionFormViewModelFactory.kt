/*
 * Always builds an AccountDeletionFormViewModel from the API client and account repository,
 * whatever modelClass asks for, so the factory suits only that class.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import repositories.AccountRepository
import viewmodel.AccountDeletionFormViewModel

class AccountDeletionFormViewModelFactory(private val apiClient: ApiClient, private val accountRepository: AccountRepository) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AccountDeletionFormViewModel(apiClient, accountRepository) as T
}
