package injection

import uk.co.eldavik.flexipass.MainApplication
import viewmodelfactory.LoginLandingViewModelFactory

/** Builds and holds what the app's screens are given. Created once, by MainApplication. */
class AppComponent(val application: MainApplication) {

    fun loginLandingViewModelFactory() = LoginLandingViewModelFactory()
}
