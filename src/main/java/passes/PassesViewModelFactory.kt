/*
 * Builds the wallet's two view models: PassesViewModel with the ApiClient, and NoPassesViewModel
 * with no arguments.
 */
package passes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import viewmodels.NoPassesViewModel
import viewmodels.PassesViewModel

/** The view models of the passes wallet. */
class PassesViewModelFactory(private val apiClient: ApiClient) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        PassesViewModel::class.java -> PassesViewModel(apiClient)
        NoPassesViewModel::class.java -> NoPassesViewModel()
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
