/*
 * Builds RegisterPinViewModel, InvalidAuthTokenViewModel or MainViewModel by exact class, from the
 * held PIN store and user manager.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import auth.InvalidAuthTokenViewModel
import managers.PinStore
import managers.UserManager
import security.DeviceSecurity
import uk.co.eldavik.flexipass.MainApplication
import viewmodel.RegisterPinViewModel
import viewmodels.MainViewModel

class ViewModelFactory @JvmOverloads constructor(
    private val pinStore: PinStore,
    private val deviceSecurity: DeviceSecurity,
    private val userManager: UserManager = MainApplication.appComponent.userManager
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        RegisterPinViewModel::class.java -> RegisterPinViewModel(pinStore)
        InvalidAuthTokenViewModel::class.java -> InvalidAuthTokenViewModel(userManager)
        MainViewModel::class.java -> MainViewModel(userManager)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
