/*
 * Creates either of two view models, both from the one API client it holds. The when matches the
 * exact class, so any other class throws.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import viewmodels.PassDetailsViewModel
import viewmodels.PassReceiptViewModel

/** The view models of one pass: its details and its receipt. */
class PassDetailsViewModelFactory(private val apiClient: ApiClient) : ViewModelProvider.Factory {
    /**
     * The unchecked cast is sound because each branch returns the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        PassDetailsViewModel::class.java -> PassDetailsViewModel(apiClient)
        PassReceiptViewModel::class.java -> PassReceiptViewModel(apiClient)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
