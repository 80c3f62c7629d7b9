/*
 * Carries the purchase review's arguments through a Bundle as two Parcelables: the item under
 * review and, for renewals, the manual-renewal data.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.main.models.main.ManualRenewExtraData

/**
 * The purchase to review, with its dates (the reviews of both checkouts); a renewal of a pass
 * also carries its manual-renewal data.
 */
data class PurchaseReviewNavArgs(
    val productReviewItem: ProductReviewItem?,
    val manualRenewExtraData: ManualRenewExtraData? = null
) : NavArgs {
    /**
     * A null manualRenewExtraData is stored as null, so a review that is not a renewal reads it
     * back as null.
     */
    fun toBundle() = Bundle().apply {
        putParcelable("productReviewItem", productReviewItem)
        putParcelable("manualRenewExtraData", manualRenewExtraData)
    }

    companion object {
        /**
         * ProductReviewItem's class loader is set once, before both reads, so either Parcelable
         * can be unmarshalled. Missing keys come back as null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = bundle.apply { classLoader = ProductReviewItem::class.java.classLoader }.let {
            PurchaseReviewNavArgs(it.getParcelable("productReviewItem"), it.getParcelable("manualRenewExtraData"))
        }
    }
}
