/*
 * Holds a postal address of seven optional text parts plus an integer type, and makes it
 * Parcelable by hand.
 */
package uk.co.eldavik.flexipass.login.models

import android.os.Parcel
import android.os.Parcelable

data class Address(
    var line1: String?,
    var line2: String?,
    var line3: String?,
    var city: String?,
    var county: String?,
    var postCode: String?,
    var country: String?,
    var type: Int
) : Parcelable {

    /**
     * The sequence of writes is the parcel's layout: seven strings, then the int type. Null
     * strings are written and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(line1)
            writeString(line2)
            writeString(line3)
            writeString(city)
            writeString(county)
            writeString(postCode)
            writeString(country)
            writeInt(type)
        }
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        /**
         * The reads must mirror writeToParcel exactly. Swapping two reads would, for example, put
         * the city into line3 without any error.
         */
        override fun createFromParcel(parcel: Parcel): Address {
            return parcel.let {
                Address(
                    it.readString(),
                    it.readString(),
                    it.readString(),
                    it.readString(),
                    it.readString(),
                    it.readString(),
                    it.readString(),
                    it.readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
