/*
 * Holds the Search tab's lists as LiveData. Typing calls search, which asks the places repository.
 * Choosing a result or a location calls searchNear, which stores the point and has
 * updateSearchFreeParking load the car parks near it. The recent car parks load once, when the
 * view model is created.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.launch
import repositories.PlacesRepository
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.ParkingsSearchRequest
import uk.co.eldavik.flexipass.main.models.SearchResult

/**
 * The Search tab: the places matching what is typed, the car parks near the place chosen or the
 * device's location ("free parking") and the customer's recent car parks.
 */
class SearchViewModel(private val apiClient: ApiClient, val placesRepository: PlacesRepository) : ViewModel() {
    private val _searchResults = MutableLiveData<List<SearchResult>>(emptyList())
    val searchResults: LiveData<List<SearchResult>> = _searchResults

    private val _freeCarParks = MutableLiveData<List<CarPark>>()
    val freeCarParks: LiveData<List<CarPark>> = _freeCarParks

    private val _recentCarParks = MutableLiveData<List<CarPark>>()
    val recentCarParks: LiveData<List<CarPark>> = _recentCarParks

    /** Where the car parks are searched from: the place chosen last, or the device's location. */
    private var searchPoint: ParkingsSearchRequest? = null

    /**
     * A failed load leaves recentCarParks with no value, so its observers are not called.
     */
    init {
        viewModelScope.launch {
            // a recent car park is shown without a distance
            apiCall { apiClient.getRecentCarParks() }
                .onSuccess { response -> _recentCarParks.value = response.data.onEach { it.hideDistance = true } }
        }
    }

    fun search(query: String) {
        // A blank query clears the results without asking the repository.
        _searchResults.value = if (query.isBlank()) emptyList() else placesRepository.search(query)
    }

    fun handleSearchResultSelection(result: SearchResult) {
        // A place with no coordinates leaves the search point and the car park list as they were.
        placesRepository.coordinates(result.placesId)?.let { (latitude, longitude) -> searchNear(latitude, longitude) }
    }

    fun searchNear(latitude: Double, longitude: Double) {
        searchPoint = ParkingsSearchRequest(latitude, longitude)
        updateSearchFreeParking()
    }

    /** Lists the car parks near the search point again; nothing before there is one. */
    fun updateSearchFreeParking() {
        // The point is read before launching, so a later searchNear does not change a request
        // already started; a failure keeps the previous list.
        val point = searchPoint ?: return
        viewModelScope.launch {
            apiCall { apiClient.searchCarParks(point) }.onSuccess { _freeCarParks.value = it.data }
        }
    }
}
