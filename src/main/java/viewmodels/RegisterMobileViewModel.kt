/*
 * Keeps the registration being built while the customer is on the mobile-number step.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import uk.co.eldavik.flexipass.login.models.RegistrationItem

/** The mobile-number step of registration: the registration so far. */
class RegisterMobileViewModel : ViewModel() {
    var registrationItem = RegistrationItem()
}
