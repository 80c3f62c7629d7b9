/*
 * Moves the optional vehicle through a Bundle under "vehicle", with the Vehicle class loader set
 * so it can unparcel.
 */
package screens

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.Vehicle

/** vehicle: the vehicle to edit; none opens the screen to add one. */
data class EditVehicleFragmentArgs(@JvmField val vehicle: Vehicle? = null) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("vehicle", vehicle) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditVehicleFragmentArgs(
            bundle.apply { classLoader = Vehicle::class.java.classLoader }.getParcelable("vehicle"))
    }
}
