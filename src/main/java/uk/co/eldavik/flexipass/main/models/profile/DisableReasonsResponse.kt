/*
 * Carries a response code and its disable reasons through a Parcel, with the list stored as a
 * count followed by each reason inline.
 */
package uk.co.eldavik.flexipass.main.models.profile

import android.os.Parcel
import android.os.Parcelable

data class DisableReasonsResponse(var code: Int,
                                  var data: List<DisableReason>) : Parcelable {
    /**
     * Calls the reason creator once per counted entry, so a count of 2 yields exactly two reasons
     * read one after another from the same parcel.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            List(parcel.readInt()) { DisableReason.CREATOR.createFromParcel(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // Size first, then each reason written in place
        parcel.writeInt(data.size)
        for (reason in data) {
            reason.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisableReasonsResponse> {
        override fun createFromParcel(parcel: Parcel): DisableReasonsResponse {
            return DisableReasonsResponse(parcel)
        }

        override fun newArray(size: Int): Array<DisableReasonsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
