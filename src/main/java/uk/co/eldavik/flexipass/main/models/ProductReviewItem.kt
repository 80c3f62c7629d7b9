package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

data class ProductReviewItem(
    var product: Product,
    var carpark: CarPark
) : Parcelable {

    /**
     * Not in equals or hashCode, and only startDate is parcelled; set both before reading
     * validityPeriod or period, or access throws.
     */
    lateinit var startDate: Date
    lateinit var endDate: Date

    /**
     * Also not parcelled: a restored item reads false.
     */
    var autoRenewPurchase: Boolean = false

    val validityPeriod: String
        get() {
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

            // UTC keeps the shown day independent of the device time zone.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            return simpleDateFormat.format(startDate) + " until " + simpleDateFormat.format(endDate)
        }

    val period: String
        get() {
            val simpleDateFormat = SimpleDateFormat("dd MMMM yyyy")

            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            return simpleDateFormat.format(startDate) + " - " + simpleDateFormat.format(endDate)
        }

    val totalPriceDescription: String
        get() {
            return if (autoRenewPurchase) {
                product.totalPriceDescription
            } else {
                // Without auto-renew, a fixed per-year string resource is shown.
                MainApplication.applicationContext.getString(R.string.total_per_year)
            }
        }

    /**
     * Product, CarPark, then the start date if set; createFromParcel reads in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        product.writeToParcel(dest, flags)
        carpark.writeToParcel(dest, flags)
        dest.writeSerializable(if (this::startDate.isInitialized) startDate else null)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReviewItem> =
            object : Parcelable.Creator<ProductReviewItem> {
                override fun createFromParcel(parcel: Parcel): ProductReviewItem {
                    val product = parcelableCreator<Product>().createFromParcel(parcel)
                    val carpark = CarPark.CREATOR.createFromParcel(parcel)

                    return ProductReviewItem(product, carpark).apply {
                        (parcel.readSerializable() as Date?)?.let { startDate = it }
                    }
                }

                override fun newArray(size: Int): Array<ProductReviewItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
