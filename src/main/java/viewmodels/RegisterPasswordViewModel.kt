/*
 * Keeps the registration being built while the customer is on the password step.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import uk.co.eldavik.flexipass.login.models.RegistrationItem

/** The password step of registration: the registration so far. */
class RegisterPasswordViewModel : ViewModel() {
    var registrationItem = RegistrationItem()
}
