/*
 * Carries a latitude/longitude pair through an Android Parcel. writeToParcel writes the two
 * doubles, and CREATOR rebuilds the object through the private constructor, which reads them back
 * in the same order.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable

data class ParkingsSearchRequest(
    var latitude: Double,
    var longitude: Double
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ParkingsSearchRequest> {
        override fun createFromParcel(parcel: Parcel): ParkingsSearchRequest {
            return ParkingsSearchRequest(parcel)
        }

        override fun newArray(size: Int): Array<ParkingsSearchRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads latitude first, then longitude. Both are doubles, so reversing either this order or
     * the write order would swap the coordinates without any error.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }
}
