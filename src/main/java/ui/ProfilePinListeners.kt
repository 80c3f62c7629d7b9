/*
 * Drives the four PIN fields: each moves focus on and submits once it holds a digit, and a
 * fragment result closes the PIN flow.
 */
package ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.profile.ProfileNewPinFragment
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText

// Listeners of the new PIN screens (ProfileNewPinFragment).

/** A digit typed in a PIN field: the next field (if any) takes the focus, and the PIN is submitted once whole. */
open class PinDigitValidator(private val fragment: ProfileNewPinFragment, private val fieldId: Int, private val nextId: Int?) :
    (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        // Without a view, nothing happens and the text is accepted.
        val view = fragment.view ?: return true
        if (view.findViewById<FloatingBorderedEditText>(fieldId).text?.length == 1) {
            nextId?.let { view.findViewById<FloatingBorderedEditText>(it).requestFocus() }
            // Called after each field's digit, not only the fourth; a partial PIN is left to
            // submitPin.
            fragment.submitPin()
        }
        // Always true, so the text is never refused.
        return true
    }
}

class Pin1Validator(fragment: ProfileNewPinFragment) : PinDigitValidator(fragment, R.id.pin1Field, R.id.pin2Field)

class Pin2Validator(fragment: ProfileNewPinFragment) : PinDigitValidator(fragment, R.id.pin2Field, R.id.pin3Field)

class Pin3Validator(fragment: ProfileNewPinFragment) : PinDigitValidator(fragment, R.id.pin3Field, R.id.pin4Field)

class Pin4Validator(fragment: ProfileNewPinFragment) : PinDigitValidator(fragment, R.id.pin4Field, null)

/** The "PIN updated" modal has closed: so does the change of PIN. */
class PinUpdatedListener(private val fragment: ProfileNewPinFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        // Pops up to and including newPinFragment, so every screen of the change goes at once.
        NavHostFragment.findNavController(fragment).popBackStack(R.id.newPinFragment, true)
    }
}
