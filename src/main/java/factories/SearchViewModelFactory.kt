/*
 * Creates SearchViewModel, FlexiPassViewModel or StartDateViewModel by exact class. Every model
 * built from this factory gets the same API client and places repository instances.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import viewmodels.FlexiPassViewModel
import viewmodels.StartDateViewModel
import repositories.PlacesRepository
import viewmodel.SearchViewModel

/** The view models of the search and the steps of a purchase up to its review. */
class SearchViewModelFactory(private val apiClient: ApiClient, private val placesRepository: PlacesRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // Only SearchViewModel receives the places repository; the other two take just the API
        // client.
        SearchViewModel::class.java -> SearchViewModel(apiClient, placesRepository)
        FlexiPassViewModel::class.java -> FlexiPassViewModel(apiClient)
        StartDateViewModel::class.java -> StartDateViewModel(apiClient)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
