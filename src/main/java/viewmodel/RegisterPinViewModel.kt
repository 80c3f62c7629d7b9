/*
 * Keeps PIN creation's state across its two steps: whether the confirm step is shown and the first
 * PIN entered.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import managers.PinStore

/** PIN creation: on the confirm step, the PIN of the first step, saved when it is typed again. */
class RegisterPinViewModel(@JvmField val pinStore: PinStore) : ViewModel() {
    @JvmField
    var isConfirmStep = false

    @JvmField
    var pin: String? = null
}
