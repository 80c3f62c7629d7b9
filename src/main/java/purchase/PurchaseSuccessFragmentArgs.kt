/*
 * Moves the success screen's purchase through a Bundle under "reviewItem", with the same key in
 * both directions.
 */
package purchase

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.ProductReviewItem

/** The arguments of the purchase success screen: the purchase made. */
data class PurchaseSuccessFragmentArgs(@JvmField val reviewItem: ProductReviewItem) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("reviewItem", reviewItem) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PurchaseSuccessFragmentArgs(
            bundle.apply { classLoader = ProductReviewItem::class.java.classLoader }.getParcelable("reviewItem")!!)
    }
}
