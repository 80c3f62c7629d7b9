/*
 * Pairs an integer code with a Date and moves them through a Parcel: first the int, then the Date
 * as a serialized object, always in that order.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class CalculateEndDateResponse(
    var code: Int,
    var data: Date) : Parcelable {
    /**
     * The cast throws if the next serialized value in the parcel is not a Date.
     */
    constructor (parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readSerializable() as Date
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeSerializable(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculateEndDateResponse> {
        override fun createFromParcel(parcel: Parcel): CalculateEndDateResponse {
            return CalculateEndDateResponse(parcel)
        }

        override fun newArray(size: Int): Array<CalculateEndDateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
