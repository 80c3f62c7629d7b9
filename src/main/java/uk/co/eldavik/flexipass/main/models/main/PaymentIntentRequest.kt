/*
 * Carries the details of a payment request (product, car park, start date, sales channel and
 * renewal options) as an Android Parcelable so it can travel in an Intent or Bundle. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so any field added,
 * removed or reordered must be changed in both places at once.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PaymentIntentRequest(var productId: String,
                                var carParkId: Int,
                                var startDate: Date,
                                var salesChannel: String = "mobile",
                                var autoRenew: Boolean,
                                var forManualRenewal: Boolean? = null,
                                var passUpForRenewalId: String? = null) :Parcelable {
    /**
     * The !! on the first two strings holds because productId and salesChannel are non-null types
     * and are always written as real strings; startDate comes back through Java serialization.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readInt() != 0,
        if(parcel.readInt() == 0){
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeInt(carParkId)
        parcel.writeSerializable(startDate)
        parcel.writeString(salesChannel)
        // A Parcel has no Boolean write here, so true becomes 1 and false 0, and the reader treats
        // any non-zero int as true.
        parcel.writeInt(if (autoRenew) 1 else 0)
        forManualRenewal?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(passUpForRenewalId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentIntentRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentIntentRequest {
            return PaymentIntentRequest(parcel)
        }

        override fun newArray(size: Int): Array<PaymentIntentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
