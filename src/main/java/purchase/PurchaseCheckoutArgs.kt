/*
 * Carries the checkout screen's arguments through a Bundle, and both directions use the keys "url"
 * and "reviewItem".
 */
package purchase

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.ProductReviewItem

/** url: the checkout page to load; reviewItem: the purchase it pays for, which its success screen shows. */
data class PurchaseCheckoutArgs(@JvmField val url: String?, @JvmField val reviewItem: ProductReviewItem) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("url", url)
        putParcelable("reviewItem", reviewItem)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = bundle.apply { classLoader = ProductReviewItem::class.java.classLoader }.let {
            // The class loader lets the review item unparcel. A missing item throws, while a
            // missing url reads back as null.
            PurchaseCheckoutArgs(it.getString("url"), it.getParcelable("reviewItem")!!)
        }
    }
}
