package validation

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R

/** Checks a PIN joined from the four fields. */
object PinValidator {
    /** The message to show (null for a valid PIN) and whether the PIN is valid: four digits. */
    @JvmStatic
    fun validate(pin: String): Pair<String?, Boolean> =
        if (pin.length == 4 && pin.all { it in '0'..'9' }) null to true
        else MainApplication.applicationContext.getString(R.string.pin_digits_error) to false
}
