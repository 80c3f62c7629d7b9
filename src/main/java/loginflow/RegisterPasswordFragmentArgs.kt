/*
 * Passes the registration to the password screen under one key, read back with the same key. A
 * Bundle lacking it, or holding null there, makes fromBundle throw IllegalArgumentException rather
 * than build empty args.
 */
package loginflow

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

/** registrationItem: the registration so far (a RegistrationItem). */
data class RegisterPasswordFragmentArgs(val registrationItem: Parcelable) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("registrationItem", registrationItem) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegisterPasswordFragmentArgs(bundle.getParcelable("registrationItem")
            ?: throw IllegalArgumentException("Required argument \"registrationItem\" is missing"))
    }
}
