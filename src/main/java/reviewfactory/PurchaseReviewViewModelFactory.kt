/*
 * Builds PurchaseReviewViewModel for ViewModelProvider with the application instance plus the
 * shared customer repository, API client and user manager.
 */
package reviewfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import managers.UserManager
import repositories.CustomerRepository
import uk.co.eldavik.flexipass.MainApplication
import viewmodels.PurchaseReviewViewModel

class PurchaseReviewViewModelFactory(
    private val customerRepository: CustomerRepository,
    private val apiClient: ApiClient,
    private val userManager: UserManager
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // Throws if MainApplication.Instance has not been set; asking for any other class also
        // throws.
        PurchaseReviewViewModel::class.java -> PurchaseReviewViewModel(MainApplication.Instance!!, customerRepository, apiClient, userManager)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
