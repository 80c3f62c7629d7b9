/*
 * Carries an optional ProductReviewItem into the passes screen as a Parcelable in a Bundle.
 */
package mainpasses

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.ProductReviewItem

data class MainPassesFragmentArgs(@JvmField val productReviewItem: ProductReviewItem? = null) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("productReviewItem", productReviewItem) }

    companion object {
        /**
         * The bundle's class loader is set before reading so the Parcelable can be unmarshalled. A
         * missing item gives null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MainPassesFragmentArgs(
            bundle.apply { classLoader = ProductReviewItem::class.java.classLoader }.getParcelable("productReviewItem"))
    }
}
