/*
 * Bundles the optional pass for the disable-auto-renew feedback screen under the key customerPass.
 */
package autorenew

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.main.CustomerPass

/** customerPass: the pass whose auto-renew is to be disabled. */
data class DisableAutoRenewFeedbackFragmentArgs(val customerPass: CustomerPass? = null) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("customerPass", customerPass) }

    companion object {
        /**
         * Sets the bundle's class loader to CustomerPass's before reading, so the parcel can be
         * rebuilt; a missing entry gives null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DisableAutoRenewFeedbackFragmentArgs(
            bundle.apply { classLoader = CustomerPass::class.java.classLoader }.getParcelable("customerPass"))
    }
}
