/*
 * Carries three strings through a Parcel: the Stripe customer id, the ephemeral key secret and the
 * client secret. writeToParcel and the private constructor handle them in the same fixed order,
 * and CREATOR rebuilds the object from that constructor.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable

data class PaymentSheet(
    var stripeCustomerId: String,
    var ephemeralKeySecret: String,
    var clientSecret: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentSheet> {
        override fun createFromParcel(parcel: Parcel): PaymentSheet {
            return PaymentSheet(parcel)
        }

        override fun newArray(size: Int): Array<PaymentSheet?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each `!!` throws NullPointerException if the parcel holds a null string. The properties are
     * non-null, so writeToParcel never stores one.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stripeCustomerId)
        parcel.writeString(ephemeralKeySecret)
        parcel.writeString(clientSecret)
    }

    override fun describeContents(): Int {
        return 0
    }
}
