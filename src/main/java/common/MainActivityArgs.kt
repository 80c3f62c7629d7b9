/*
 * Carries the showLoginSuccess flag to MainActivity through a Bundle; toBundle and fromBundle use
 * the same key.
 */
package common

import android.os.Bundle
import androidx.navigation.NavArgs

data class MainActivityArgs(
    val showLoginSuccess: Boolean = false
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putBoolean("showLoginSuccess", showLoginSuccess)
    }

    companion object {
        /**
         * A missing key reads as false, the same as the default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MainActivityArgs(bundle.getBoolean("showLoginSuccess", false))
    }
}
