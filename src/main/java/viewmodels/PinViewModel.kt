/*
 * Tracks a new PIN across two entries. The screen stores the first entry in firstEnteredPin, and
 * confirmPin saves the second to pinStore only if both entries match.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import uk.co.eldavik.flexipass.MainApplication

/** A new PIN, typed twice: on the confirming screen, the first entry, saved when it is typed again. */
class PinViewModel : ViewModel() {
    var isConfirming = false

    var firstEnteredPin: String? = null

    /** Whether the PIN is the first entry again; if so it is the PIN of this device now. */
    fun confirmPin(pin: String): Boolean =
        (pin == firstEnteredPin).also { if (it) MainApplication.appComponent.pinStore.savePin(pin) }
}
