/*
 * Pairs an int code with a CheckoutSession and parcels both, writing the code first and then
 * handing the session's own fields to CheckoutSession.
 */
package uk.co.eldavik.flexipass.main.models.products

import android.os.Parcel
import android.os.Parcelable

data class CheckoutSessionResponse(
    var code:Int,
    var data:CheckoutSession
) : Parcelable


{
    companion object CREATOR : Parcelable.Creator<CheckoutSessionResponse>

    {

        override fun createFromParcel(parcel: Parcel): CheckoutSessionResponse {
            // Kotlin evaluates arguments left to right, so the code int is read before the
            // session's string, matching the write order.
            return CheckoutSessionResponse(parcel.readInt(),CheckoutSession.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CheckoutSessionResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        data.writeToParcel(out,flags)
    }
}
