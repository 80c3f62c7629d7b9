/*
 * Builds PurchaseWebviewReviewViewModel with the given ApiClient and UserManager when a
 * ViewModelProvider asks for one; a request for any other class throws IllegalArgumentException.
 */
package webreviewfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import managers.UserManager
import viewmodels.PurchaseWebviewReviewViewModel

class PurchaseWebviewReviewViewModelFactory(private val apiClient: ApiClient, private val userManager: UserManager) : ViewModelProvider.Factory {
    /**
     * The cast to T holds because the only branch that returns builds exactly the requested class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        PurchaseWebviewReviewViewModel::class.java -> PurchaseWebviewReviewViewModel(apiClient, userManager)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
