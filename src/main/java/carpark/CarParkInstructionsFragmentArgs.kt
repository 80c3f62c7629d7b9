/*
 * Passes one optional flag to the car park instructions screen in a Bundle, under showNavBar.
 */
package carpark

import android.os.Bundle
import androidx.navigation.NavArgs

/** showNavBar: the screen shows its own bar with Back. */
data class CarParkInstructionsFragmentArgs(@JvmField val showNavBar: Boolean = false) : NavArgs {
    fun toBundle() = Bundle().apply { putBoolean("showNavBar", showNavBar) }

    companion object {
        /**
         * An absent key reads as false, which matches the constructor's default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CarParkInstructionsFragmentArgs(bundle.getBoolean("showNavBar", false))
    }
}
