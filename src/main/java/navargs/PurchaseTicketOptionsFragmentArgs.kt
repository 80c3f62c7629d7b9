/*
 * Passes the chosen product and its car park to the ticket options screen as two Parcelables in a
 * Bundle.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.Product

/** The product chosen and its car park (the ticket options of both checkouts). */
data class PurchaseTicketOptionsFragmentArgs(@JvmField val product: Product?, @JvmField val carPark: CarPark?) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("product", product)
        putParcelable("carPark", carPark)
    }

    companion object {
        /**
         * Product's class loader is set before both values are read. Either missing key yields
         * null, which the nullable fields allow.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = bundle.apply { classLoader = Product::class.java.classLoader }.let {
            PurchaseTicketOptionsFragmentArgs(it.getParcelable("product"), it.getParcelable("carPark"))
        }
    }
}
