/*
 * Returns a new PaymentMethodConfirmDeleteViewModel on the held API client for any requested
 * class, so it serves only that one.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import viewmodel.PaymentMethodConfirmDeleteViewModel

class PaymentMethodConfirmDeleteViewModelFactory(private val apiClient: ApiClient) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentMethodConfirmDeleteViewModel(apiClient) as T
}
