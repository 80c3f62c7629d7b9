/*
 * Moves the Stripe API version string of an ephemeral key request through an Android Parcel:
 * writeToParcel writes its one string, and the Creator reads it back.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class StripeEphemeralKeyRequest(
    var stripeApiVersion: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stripeApiVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StripeEphemeralKeyRequest> {
        override fun createFromParcel(parcel: Parcel): StripeEphemeralKeyRequest {
            // Throws if the parcel held a null string, because the field is non-null.
            return StripeEphemeralKeyRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StripeEphemeralKeyRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StripeEphemeralKeyRequest> = StripeEphemeralKeyRequest.Creator()
    }
}
