/*
 * Carries an integer code and a PaymentSheet through a Parcel. The nested sheet is written inline
 * after the code and read back through PaymentSheet's companion CREATOR.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable

data class PaymentSheetResponse(
    var code: Int,
    var data: PaymentSheet
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentSheetResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentSheetResponse {
            return PaymentSheetResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentSheetResponse?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        PaymentSheet.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // The sheet's strings go straight into this parcel with no length or type prefix, so they
        // must follow the code in this exact position.
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
