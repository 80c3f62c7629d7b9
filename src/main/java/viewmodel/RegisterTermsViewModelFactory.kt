package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import managers.UserManager

/**
 * Creates a RegisterTermsViewModel whatever class is asked for, so it must be used for that view
 * model only; another class fails its cast at the caller.
 */
class RegisterTermsViewModelFactory(private val apiClient: ApiClient, private val userManager: UserManager) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RegisterTermsViewModel(apiClient, userManager) as T
}
