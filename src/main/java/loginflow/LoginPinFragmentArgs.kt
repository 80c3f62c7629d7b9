/*
 * Writes and reads one flag under a fixed key. A Bundle without the key reads as false, which
 * matches the constructor default, and @JvmField lets Java code read the field directly.
 */
package loginflow

import android.os.Bundle
import androidx.navigation.NavArgs

/** needsLoginUI: the PIN screen was asked for over a running MainActivity, which it returns to. */
data class LoginPinFragmentArgs(@JvmField val needsLoginUI: Boolean = false) : NavArgs {
    fun toBundle() = Bundle().apply { putBoolean("needsLoginUI", needsLoginUI) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoginPinFragmentArgs(bundle.getBoolean("needsLoginUI", false))
    }
}
