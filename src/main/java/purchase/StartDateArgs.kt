/*
 * Moves the start-date screen's purchase and optional earliest date through a Bundle, the item as
 * a Parcelable and the date as a Serializable.
 */
package purchase

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Date
import uk.co.eldavik.flexipass.main.models.ProductReviewItem

/** The purchase whose start date is chosen, and the earliest start date, if not today (both checkouts). */
data class StartDateArgs(@JvmField val productReviewItem: ProductReviewItem, @JvmField val startDate: Date? = null) : NavArgs {
    fun toBundle() = Bundle().apply {
        putParcelable("productReviewItem", productReviewItem)
        putSerializable("startDate", startDate)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = bundle.apply { classLoader = ProductReviewItem::class.java.classLoader }.let {
            // A date left null goes in as null and comes back null; a missing purchase throws at
            // !!.
            StartDateArgs(it.getParcelable("productReviewItem")!!, it.getSerializable("startDate") as Date?)
        }
    }
}
