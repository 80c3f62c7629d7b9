/*
 * Creates LoginViewModel from the API client and user manager it holds; asking for any other class
 * throws IllegalArgumentException.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import viewmodels.LoginViewModel
import managers.UserManager

/** The e-mail and password screen's view model. */
class LoginViewModelFactory(private val apiClient: ApiClient, private val userManager: UserManager) :
    ViewModelProvider.Factory {
    /**
     * ViewModelProvider calls create only when its store lacks the model, so one instance serves
     * the owner.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        LoginViewModel::class.java -> LoginViewModel(apiClient, userManager)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
