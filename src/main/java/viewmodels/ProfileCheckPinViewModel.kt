/*
 * Gives the check-PIN screen the device's stored PIN through pinRepository, and a count of wrong
 * attempts that nothing here resets.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import uk.co.eldavik.flexipass.MainApplication

/** The check of the customer's PIN before they change it: the PIN stored on this device. */
class ProfileCheckPinViewModel : ViewModel() {
    val pinRepository = MainApplication.appComponent.pinStore

    /** The wrong PINs typed on this screen. */
    var failedAttempts = 0
}
