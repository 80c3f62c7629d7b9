package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.ProductReviewItem

/** The purchase to review, with its dates (the reviews of both checkouts). */
data class PurchaseReviewNavArgs(val productReviewItem: ProductReviewItem?) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("productReviewItem", productReviewItem) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PurchaseReviewNavArgs(
            bundle.apply { classLoader = ProductReviewItem::class.java.classLoader }.getParcelable("productReviewItem"))
    }
}
