/*
 * Describes a car park with up to five address lines, a postcode, a distance and optional
 * discount, image and url values. It moves these through a Parcel field by field and builds two
 * single-line address strings. The parcel constructor reads in exactly the order writeToParcel
 * writes.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

data class CarPark constructor(
    var carParkId: String,
    var name: String,
    var addressLine1: String,
    var addressLine2: String?,
    var addressLine3: String?,
    var addressLine4: String?,
    var addressLine5: String?,
    var postcode: String?,
    var distance: Float,
    var hasDiscount : Boolean = false,
    var image: String? = null,
    var url: String? = null): Parcelable {

    /**
     * Not written to the Parcel, so a copy rebuilt from one starts at false. Because it is
     * declared outside the constructor, it is also left out of equals, hashCode and copy.
     */
    @Transient
    var hideDistance = false


    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carParkId)
        parcel.writeString(name)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(addressLine3)
        parcel.writeString(addressLine4)
        parcel.writeString(addressLine5)
        parcel.writeString(postcode)
        parcel.writeFloat(distance)
        parcel.writeInt(if (hasDiscount) 1 else 0)
        parcel.writeString(image)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Missing lines become empty strings, and every whitespace run then collapses to one space.
     * For example, line1 "A", line2 "B" and the rest null give "A, B " with a trailing space.
     */
    fun getFormattedAddress(): String {
        val address = "$addressLine1, ${addressLine2 ?: ""} ${addressLine3 ?: ""} ${addressLine4 ?: ""} ${addressLine5 ?: ""} ${postcode ?: ""}"
       return address.replace("\\s+".toRegex(), " ")
    }

    /**
     * Joins all parts with commas and collapses whitespace. It then merges repeated ", " into one
     * and drops a final ", ". For example, line1 "A", lines two to five null and postcode "P1"
     * give "A, P1".
     */
    fun getSearchFormatAddress(): String {
        return "$addressLine1, ${addressLine2 ?: ""}, ${addressLine3 ?: ""}, ${addressLine4 ?: ""}, ${addressLine5 ?: ""}, ${postcode ?: ""}"
            .replace("\\s+".toRegex(), " ")
            .replace("(, )+".toRegex(), ", ")
            .replace("(, )$".toRegex(), "")
    }

    companion object CREATOR : Parcelable.Creator<CarPark> {
        override fun createFromParcel(parcel: Parcel): CarPark {
            return CarPark(parcel)
        }

        override fun newArray(size: Int): Array<CarPark?> {
            return arrayOfNulls(size)
        }
    }
}
