/*
 * Creates one of three view models by exact class from the API client it holds; any other class
 * throws IllegalArgumentException.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import viewmodels.NoVehiclesViewModel
import viewmodels.PaymentMethodUnlinkSubscriptionViewModel
import viewmodels.VehiclesViewModel

/** The view models that work on the customer's vehicles, and the one that moves passes between their cards. */
class VehiclesViewModelFactory(private val apiClient: ApiClient) : ViewModelProvider.Factory {
    /**
     * A subclass of a listed class matches no branch, since when compares Class objects for
     * equality.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        VehiclesViewModel::class.java -> VehiclesViewModel(apiClient)
        // NoVehiclesViewModel takes no dependency, so the API client isn't passed to it.
        NoVehiclesViewModel::class.java -> NoVehiclesViewModel()
        PaymentMethodUnlinkSubscriptionViewModel::class.java -> PaymentMethodUnlinkSubscriptionViewModel(apiClient)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
