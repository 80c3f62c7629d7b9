/*
 * Validation and Next-button wiring for the mobile-number and password steps. The validator
 * answers with the second element of the pair that FieldValidators.validateMobile returns. The two
 * watchers run on each text change and toggle the fragment's Next button. They do nothing once the
 * fragment's view is gone.
 */
package loginflow

import android.view.View
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.fragments.RegisterMobileFragment
import uk.co.eldavik.flexipass.login.fragments.RegisterPasswordFragment
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText
import validation.FieldValidators

// Listeners of the mobile-number and password steps of registration.

/** A UK mobile number, as the field gives it (digits only). */
class PhoneNumberValidator(fragment: RegisterMobileFragment) : (String) -> Boolean {
    override fun invoke(text: String) = FieldValidators.validateMobile(text).second
}

/** Next takes a number once something is typed; Next itself says whether it is valid. */
class MobileTextWatcher(private val fragment: RegisterMobileFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // Any non-empty text enables Next and an empty field disables it. The safe calls skip the
        // update when there is no view or button.
        fragment.view?.findViewById<View>(R.id.nextButton)?.isEnabled = text.isNotEmpty()
    }
}

/** Next is enabled while the password is one the validator takes. */
class PasswordTextWatcher(private val fragment: RegisterPasswordFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        val view = fragment.view ?: return
        // The text argument is not examined here. Next follows the password field's own isValid
        // flag.
        view.findViewById<View>(R.id.nextButton).isEnabled =
            view.findViewById<FloatingBorderedEditText>(R.id.passwordField).isValid
    }
}
