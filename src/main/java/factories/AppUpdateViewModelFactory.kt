/*
 * Builds the view model asked for by exact class, giving each one only the dependency it takes.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import appupdate.AppUpdateViewModel
import config.AppConfig
import viewmodels.PaymentMethodsViewModel

/**
 * The update screen's configuration is read through appConfig, which has its own API client; the
 * customer's cards (Payment methods) through apiClient.
 */
class AppUpdateViewModelFactory(private val apiClient: ApiClient, private val appConfig: AppConfig) : ViewModelProvider.Factory {
    /**
     * A class that isn't listed, even a subclass of a listed one, matches no branch and throws.
     * The cast to T holds because each branch builds exactly the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        AppUpdateViewModel::class.java -> AppUpdateViewModel(appConfig)
        PaymentMethodsViewModel::class.java -> PaymentMethodsViewModel(apiClient)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
