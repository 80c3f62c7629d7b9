/*
 * Builds DisableAutoRenewFeedbackViewModel with the given ApiClient for ViewModelProvider; any
 * other requested class throws IllegalArgumentException.
 */
package autorenewfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import autorenewviewmodel.DisableAutoRenewFeedbackViewModel

class DisableAutoRenewFeedbackViewModelFactory(private val apiClient: ApiClient) : ViewModelProvider.Factory {
    /**
     * Classes are matched by exact equality, so the unchecked cast back to T returns the type that
     * was asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        DisableAutoRenewFeedbackViewModel::class.java -> DisableAutoRenewFeedbackViewModel(apiClient)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
