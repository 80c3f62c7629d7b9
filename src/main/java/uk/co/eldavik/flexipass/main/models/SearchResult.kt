/*
 * Holds a place id, name and address. It is parcelled as three strings in that fixed order, and
 * createFromParcel reads them back the same way.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(
    var placesId: String,
    var name: String,
    var address: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placesId)
        dest.writeString(name)
        dest.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResult> = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(parcel: Parcel): SearchResult {
                // Each !! relies on writeToParcel having written non-null strings, which the
                // non-null properties ensure. A parcel from elsewhere with a null here throws.
                val placesId = parcel.readString()!!
                val name = parcel.readString()!!
                val address = parcel.readString()!!

                return SearchResult(placesId, name, address)
            }

            override fun newArray(size: Int): Array<SearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
