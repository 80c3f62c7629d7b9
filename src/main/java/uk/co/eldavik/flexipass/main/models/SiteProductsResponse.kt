/*
 * Holds a response code and a list of products. It is parcelled as the code, then the list size,
 * then each product in turn.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SiteProductsResponse(
    var code: Int,
    var data: List<Product>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        // The count is written ahead of the items so the reader knows how many products to read.
        // An empty list writes 0 and reads back as an empty list.
        dest.writeInt(data.size)
        data.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SiteProductsResponse> =
            object : Parcelable.Creator<SiteProductsResponse> {
                override fun createFromParcel(parcel: Parcel): SiteProductsResponse {
                    val code = parcel.readInt()
                    // A mutable list is filled here and handed back typed as List.
                    val data = mutableListOf<Product>()

                    val size = parcel.readInt()

                    for (i in 0 until size) {
                        // Each pass reads exactly one Product at the current parcel position, so
                        // products come back in their written order.
                        data.add(parcelableCreator<Product>().createFromParcel(parcel))
                    }

                    return SiteProductsResponse(code, data)
                }

                override fun newArray(size: Int): Array<SiteProductsResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
