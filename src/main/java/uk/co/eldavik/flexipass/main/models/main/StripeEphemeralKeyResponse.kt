/*
 * Parcels a response that has an integer code and an optional data string. writeToParcel and the
 * Creator must keep the same field order: the int first, then the string.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class StripeEphemeralKeyResponse(
    var code: Int,
    var data: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StripeEphemeralKeyResponse> {
        override fun createFromParcel(parcel: Parcel): StripeEphemeralKeyResponse {
            // Kotlin evaluates arguments left to right, so the int is read before the string,
            // matching the write order; a null data string comes back as null.
            return StripeEphemeralKeyResponse(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<StripeEphemeralKeyResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StripeEphemeralKeyResponse> = StripeEphemeralKeyResponse.Creator()
    }
}
