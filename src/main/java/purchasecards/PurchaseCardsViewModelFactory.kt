/*
 * Builds the two card view models for ViewModelProvider, passing each the API client and, for
 * adding a card, the customer repository.
 */
package purchasecards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import repositories.CustomerRepository
import viewmodels.PaymentMethodDetailsViewModel
import viewmodels.PurchaseAddCardViewModel

/** The view models of one card: its details, and a new card's setup with the payment provider. */
class PurchaseCardsViewModelFactory(private val apiClient: ApiClient, private val customerRepository: CustomerRepository) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        PaymentMethodDetailsViewModel::class.java -> PaymentMethodDetailsViewModel(apiClient)
        PurchaseAddCardViewModel::class.java -> PurchaseAddCardViewModel(apiClient, customerRepository)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
