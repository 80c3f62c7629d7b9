/*
 * Builds the landing and PIN screens' view models from the app component.
 */
package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodels.LoginPinViewModel
import injection.AppComponent
import security.DeviceSecurity
import viewmodels.LoginLandingViewModel

/** The view models of the landing and PIN screens. */
class LoginLandingViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        LoginLandingViewModel::class.java -> LoginLandingViewModel(component.application,
            component.apiClientProvider.get(), component.userManager, component.pinStore)
        LoginPinViewModel::class.java -> LoginPinViewModel(component.pinStore, DeviceSecurity(),
            component.accountRepository)
        else -> throw IllegalArgumentException("Unknown view model $modelClass")
    } as T
}
