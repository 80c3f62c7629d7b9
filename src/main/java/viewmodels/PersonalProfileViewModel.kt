/*
 * Holds the customer shown on the personal details form and saves the edited names and mobile
 * number through AccountRepository. uiState is a snapshot of userManager.customer, taken at
 * creation and taken again after each successful save. Each save's outcome goes out on saved.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import managers.UserManager
import repositories.AccountRepository
import uk.co.eldavik.flexipass.login.models.Customer
import uk.co.eldavik.flexipass.main.models.customer.UpdateCustomerRequest

/** The personal details form: the customer as stored, and the save of their names and mobile number. */
class PersonalProfileViewModel(private val userManager: UserManager, private val accountRepository: AccountRepository) :
    ViewModel() {
    /** What the form shows, and compares the fields with. */
    class UiState(@JvmField val customer: Customer?)

    @JvmField
    var uiState = UiState(userManager.customer)

    private val saves = MutableSharedFlow<Boolean>()

    /** Each save: true once saved (uiState then has the customer saved). */
    val saved: Flow<Boolean> = saves

    fun save(firstName: String, lastName: String, mobileNumber: String) {
        viewModelScope.launch {
            // Names lose leading and trailing whitespace, and the number loses every space, inside
            // too, so "01 23 45" becomes "012345".
            val done = accountRepository.updateCustomer(UpdateCustomerRequest(firstName.trim(), lastName.trim(), mobileNumber.replace(" ", "")))
            if (done) uiState = UiState(userManager.customer)
            saves.emit(done)
        }
    }
}
