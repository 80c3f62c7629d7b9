/*
 * Holds a payment-intent reply, an integer code and an optional string, as a Parcelable. Fields
 * are written and read in the same fixed order.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class PaymentIntentResponse(var code: Int, var data: String?) : Parcelable {
    /**
     * The code is read first, then data, matching writeToParcel; a null written for data reads
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentIntentResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentIntentResponse {
            return PaymentIntentResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentIntentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
