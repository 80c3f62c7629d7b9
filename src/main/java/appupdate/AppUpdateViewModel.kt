/*
 * Reads the lowest supported Android version from AppConfig's last loaded configuration; it is
 * null until a load succeeds or while any level is absent.
 */
package appupdate

import androidx.lifecycle.ViewModel
import config.AppConfig

/** The update-required screen: the version that the app's configuration asks for at the least. */
class AppUpdateViewModel(private val appConfig: AppConfig) : ViewModel() {
    val minimumVersion: String?
        get() = appConfig.configuration?.android?.minVersion
}
