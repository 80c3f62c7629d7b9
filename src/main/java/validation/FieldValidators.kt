/*
 * Checks the text of the vehicle registration, vehicle name, personal name and mobile fields, and
 * sets up registration inputs. Each check returns a pair: the message to show, read from the app's
 * string resources, and whether the text passed. A pass gives null with true.
 */
package validation

import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R

/** Checks of what is typed into the app's form fields: the message to show (null when valid) and whether it is valid. */
object FieldValidators {
    /**
     * Matched against the whole text after spaces are removed and letters raised: "ab 12 cd"
     * becomes "AB12CD", six characters, and passes.
     */
    private val registration = Regex("[A-Z0-9]{2,7}")
    /**
     * Lengths count the trimmed text, so spaces at either end do not count towards the 30.
     */
    private const val NAME_LENGTH = 30
    /**
     * The whole text must match, so "07700 900123" passes once its space goes, while a leading +
     * fails.
     */
    private val mobile = Regex("(07|447)\\d{9}")

    /** A registration: 2 to 7 letters and digits, spaces aside. */
    @JvmStatic
    fun validateVehicleReg(text: String): Pair<String?, Boolean> =
        if (registration.matches(text.replace(" ", "").uppercase())) null to true
        else MainApplication.applicationContext.getString(R.string.vehicle_registration_error) to false

    /** A friendly name may be left out; it has at most 30 characters. */
    @JvmStatic
    fun validateVehicleName(text: String): Pair<String?, Boolean> =
        if (text.trim().length <= NAME_LENGTH) null to true
        else MainApplication.applicationContext.getString(R.string.vehicle_name_error, NAME_LENGTH) to false

    /** A first or last name: not blank, at most 30 characters. */
    @JvmStatic
    fun validateName(text: String): Pair<String?, Boolean> =
        if (text.isNotBlank() && text.trim().length <= NAME_LENGTH) null to true
        else MainApplication.applicationContext.getString(R.string.name_error, NAME_LENGTH) to false

    /** A UK mobile number, spaces aside: 07 and 9 digits, or 447 and 9 digits. */
    @JvmStatic
    fun validateMobile(text: String): Pair<String?, Boolean> =
        if (mobile.matches(text.replace(" ", ""))) null to true
        else MainApplication.applicationContext.getString(R.string.mobile_number_error) to false

    /** Registrations are typed in capitals, without suggestions. */
    @JvmStatic
    fun configureRegInput(editText: EditText) {
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Appended to the filters already set, so those stay in force.
        editText.filters = editText.filters + InputFilter.AllCaps()
    }
}
