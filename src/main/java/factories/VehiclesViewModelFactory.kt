package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import viewmodels.NoVehiclesViewModel
import viewmodels.VehiclesViewModel

/** The view models that work on the customer's vehicles. */
class VehiclesViewModelFactory(private val apiClient: ApiClient) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        VehiclesViewModel::class.java -> VehiclesViewModel(apiClient)
        NoVehiclesViewModel::class.java -> NoVehiclesViewModel()
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
