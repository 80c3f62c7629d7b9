package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import appupdate.AppUpdateViewModel
import config.AppConfig

/** The configuration is read through appConfig, which has its own API client; apiClient is not needed. */
class AppUpdateViewModelFactory(apiClient: ApiClient, private val appConfig: AppConfig) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        AppUpdateViewModel::class.java -> AppUpdateViewModel(appConfig)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
