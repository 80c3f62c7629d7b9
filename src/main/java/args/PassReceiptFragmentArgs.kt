/*
 * Carries an optional CustomerPass to the pass receipt screen, stored in a Bundle under the key
 * customerPass.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.main.CustomerPass

data class PassReceiptFragmentArgs(val customerPass: CustomerPass? = null) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("customerPass", customerPass) }

    companion object {
        /**
         * The class loader is set before reading so the CustomerPass can be unparcelled; an absent
         * entry yields null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PassReceiptFragmentArgs(
            bundle.apply { classLoader = CustomerPass::class.java.classLoader }.getParcelable("customerPass"))
    }
}
