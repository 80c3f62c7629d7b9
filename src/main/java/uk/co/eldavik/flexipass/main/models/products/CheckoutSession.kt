/*
 * Holds one session URL and carries it through a Parcel as a single string, so writeToParcel and
 * CREATOR must stay in step.
 */
package uk.co.eldavik.flexipass.main.models.products

import android.os.Parcel
import android.os.Parcelable

data class CheckoutSession(
    var sessionUrl: String
) : Parcelable


{
    companion object CREATOR : Parcelable.Creator<CheckoutSession>

    {

        override fun createFromParcel(parcel: Parcel): CheckoutSession {
            // The !! throws if the parcel holds a null string at this position.
            return CheckoutSession(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CheckoutSession?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sessionUrl)
    }
}
