/*
 * Passes the registration parcel to the terms screen in a Bundle under the key registrationItem.
 */
package args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

/** registrationItem: the registration so far (a RegistrationItem). */
data class RegisterTermsFragmentArgs(val registrationItem: Parcelable) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("registrationItem", registrationItem) }

    companion object {
        /**
         * The argument is required: an absent or null parcel throws IllegalArgumentException
         * instead of falling back to a default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegisterTermsFragmentArgs(bundle.getParcelable("registrationItem")
            ?: throw IllegalArgumentException("Required argument \"registrationItem\" is missing"))
    }
}
