/*
 * Holds a numeric code and the list of disable reasons, parcelled as the code, the count, then
 * each reason's fields.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class GetDisableReasonsResponse(var code: Int, var data: List<DisableReason>) : Parcelable {
    /**
     * List(size) calls the reader once per element. A count of 2 consumes two DisableReason
     * records right after the count, each holding an id, a value and a selected flag. An empty
     * list writes 0 and reads nothing more.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        List(parcel.readInt()) { DisableReason.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // The list size precedes the reasons themselves
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDisableReasonsResponse> =
            object : Parcelable.Creator<GetDisableReasonsResponse> {
                override fun createFromParcel(parcel: Parcel): GetDisableReasonsResponse =
                    GetDisableReasonsResponse(parcel)

                override fun newArray(size: Int): Array<GetDisableReasonsResponse?> =
                    arrayOfNulls(size)
            }
    }
}
