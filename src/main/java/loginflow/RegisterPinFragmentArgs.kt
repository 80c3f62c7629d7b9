/*
 * Converts the PIN-creation screen's navigation arguments to and from a Bundle under the keys
 * "pin" and "fromRegister". toBundle and fromBundle must use the same keys.
 */
package loginflow

import android.os.Bundle
import androidx.navigation.NavArgs

/** pin: the PIN of the first step, given to the confirm step; fromRegister: after registration. */
data class RegisterPinFragmentArgs(
    @JvmField val pin: String? = null,
    @JvmField val fromRegister: Boolean = false
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("pin", pin)
        putBoolean("fromRegister", fromRegister)
    }

    companion object {
        /**
         * A missing "pin" reads as null and a missing "fromRegister" reads as false, which matches
         * the constructor defaults.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            RegisterPinFragmentArgs(bundle.getString("pin"), bundle.getBoolean("fromRegister", false))
    }
}
