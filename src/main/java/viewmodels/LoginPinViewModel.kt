/*
 * Gives the PIN screen the stored PIN, the biometric check and the account, and passes the
 * forgot-PIN logout result on.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import managers.PinStore
import repositories.AccountRepository
import security.DeviceSecurity

/** What the PIN screen works with: the stored PIN, the biometric check and the account (logout). */
class LoginPinViewModel(
    @JvmField val pinStore: PinStore,
    @JvmField val biometricAuthenticator: DeviceSecurity,
    @JvmField val accountRepository: AccountRepository
) : ViewModel()

/** Hands the result of the forgot-PIN logout on to the PIN screen. */
class ForgotPinListener(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    /**
     * Forwards the logout result unchanged to the callback given.
     */
    override fun invoke(loggedOut: Boolean) = callback(loggedOut)
}
