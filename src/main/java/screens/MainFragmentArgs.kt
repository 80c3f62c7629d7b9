/*
 * Moves the optional newly bought pass through a Bundle under "productReviewItem", with the item's
 * class loader set so it unparcels.
 */
package screens

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.ProductReviewItem

/** productReviewItem: the pass just bought, if any; the wallet opens on its list. */
data class MainFragmentArgs(@JvmField val productReviewItem: ProductReviewItem? = null) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("productReviewItem", productReviewItem) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MainFragmentArgs(
            bundle.apply { classLoader = ProductReviewItem::class.java.classLoader }.getParcelable("productReviewItem"))
    }
}
