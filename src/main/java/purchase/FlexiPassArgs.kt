/*
 * Carries the car park whose products are listed, as a required Parcelable.
 */
package purchase

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.CarPark

/** carPark: the car park whose products are shown. */
data class FlexiPassArgs(@JvmField val carPark: CarPark) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("carPark", carPark) }

    companion object {
        /**
         * CarPark's class loader is set before reading. The !! makes a missing carPark throw a
         * NullPointerException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FlexiPassArgs(
            bundle.apply { classLoader = CarPark::class.java.classLoader }.getParcelable("carPark")!!)
    }
}
