/*
 * Creates QRCodeViewModel with the shared ApiClient and SettingsManager; any other requested class
 * throws IllegalArgumentException.
 */
package customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import managers.SettingsManager
import viewmodels.QRCodeViewModel

class CustomerViewModelFactory(private val apiClient: ApiClient, private val settingsManager: SettingsManager) :
    ViewModelProvider.Factory {
    /**
     * Classes are compared for exact equality, so the cast to T returns the type that was
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        QRCodeViewModel::class.java -> QRCodeViewModel(apiClient, settingsManager)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
