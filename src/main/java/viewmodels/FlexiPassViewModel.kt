/*
 * Loads a car park's products into LiveData; the screen runs the load through LoadCarParkProducts
 * and observes products.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.CoroutineScope
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.Product

/** The products of a car park. */
class FlexiPassViewModel(private val apiClient: ApiClient) : ViewModel() {
    private val _products = MutableLiveData<List<Product>>()

    /** As last loaded; empty when they could not be. */
    @JvmField
    val products: LiveData<List<Product>> = _products

    suspend fun loadProducts(carPark: CarPark) {
        // Sets the LiveData value directly, so it must run on the main thread.
        _products.value = apiCall { apiClient.getSiteProducts(carPark.carParkId) }.map { it.data }.getOrDefault(emptyList())
    }
}

/** Loads the car park's products. */
class LoadCarParkProducts(private val viewModel: FlexiPassViewModel, private val carPark: CarPark) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the load runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadProducts(carPark)
}
