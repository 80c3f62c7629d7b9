/*
 * Fetches the app configuration through an ApiClient taken from the Provider on each load, and
 * keeps the last successful result in configuration.
 */
package config

import api.ApiClient
import javax.inject.Provider
import uk.co.eldavik.flexipass.main.models.killswitch.KillSwitchConfigurationResponse

/** The app's configuration from the API, as last read: the lowest app version it still serves. */
class AppConfig(private val apiClient: Provider<ApiClient>) {
    var configuration: KillSwitchConfigurationResponse? = null
        /**
         * Only load writes it, and a failed load keeps the previous value instead of clearing it.
         */
        private set

    /** Reads it again; null when the API cannot be reached, which lets the app be used. */
    suspend fun load(): KillSwitchConfigurationResponse? =
        runCatching { apiClient.get().getAppConfiguration() }.getOrNull()?.also { configuration = it }
}
