/*
 * Carries two optional strings, a reason id and an additional reason, through a Parcel, writing
 * and reading them in that order.
 */
package uk.co.eldavik.flexipass.main.models.products

import android.os.Parcel
import android.os.Parcelable

data class DisableAccountRequest(
        var reasonId: String?,
        var additionalReason: String?
): Parcelable {

    companion object CREATOR : Parcelable.Creator<DisableAccountRequest> {
        override fun createFromParcel(parcel: Parcel): DisableAccountRequest {
            // No !! is applied here, so a null written by writeToParcel comes back as null.
            return DisableAccountRequest(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DisableAccountRequest?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
       out.writeString(reasonId)
       out.writeString(additionalReason)
    }
}
