/*
 * Carries the login landing screen's two flags through a Bundle under fixed keys. fromBundle uses
 * the constructor's defaults, so a missing key reads as launchBiometrics true and showForgotPin
 * false.
 */
package loginflow

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginLandingFragmentArgs(
    val launchBiometrics: Boolean = true,
    val showForgotPin: Boolean = false
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putBoolean("launchBiometrics", launchBiometrics)
        putBoolean("showForgotPin", showForgotPin)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoginLandingFragmentArgs(
            bundle.getBoolean("launchBiometrics", true),
            bundle.getBoolean("showForgotPin", false))
    }
}
