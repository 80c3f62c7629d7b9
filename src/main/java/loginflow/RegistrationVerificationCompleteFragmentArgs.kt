/*
 * Moves the verification-complete modal's two required strings, the message and the result key,
 * through a Bundle.
 */
package loginflow

import android.os.Bundle
import androidx.navigation.NavArgs

/** message: what the modal shows; key: the fragment result it sets when it closes. */
data class RegistrationVerificationCompleteFragmentArgs(
    @JvmField val message: String,
    @JvmField val key: String
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("message", message)
        putString("key", key)
    }

    companion object {
        /**
         * Both keys are required. A bundle lacking either one makes fromBundle throw
         * IllegalArgumentException instead of building args with a null string.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegistrationVerificationCompleteFragmentArgs(
            bundle.getString("message") ?: throw IllegalArgumentException("Required argument \"message\" is missing"),
            bundle.getString("key") ?: throw IllegalArgumentException("Required argument \"key\" is missing"))
    }
}
