package viewmodels

import androidx.lifecycle.ViewModel
import managers.UserManager

/** The Home tab: the signed-in customer decides between the passes and the no-vehicles screen. */
class MainViewModel(@JvmField val customerStore: UserManager) : ViewModel()

/** The no-vehicles screen: its buttons lead on; it holds nothing. */
class NoVehiclesViewModel : ViewModel()

/** The no-passes screen: its button leads on; it holds nothing. */
class NoPassesViewModel : ViewModel()
