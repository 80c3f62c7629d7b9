/*
 * Carries a product id, a car park id, a start date, an end date and a sales channel through a
 * Parcel. The private constructor reads the fields in exactly the order writeToParcel writes them:
 * string, int, Date, Date, string.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PaymentSheetRequest(
    var productId: String,
    var carParkId: Int,
    var startDate: Date,
    var endDate: Date,
    var salesChannel: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentSheetRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentSheetRequest {
            return PaymentSheetRequest(parcel)
        }

        override fun newArray(size: Int): Array<PaymentSheetRequest?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeInt(carParkId)
        // Date is Serializable, so it is stored with writeSerializable rather than as a plain
        // primitive.
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeString(salesChannel)
    }

    override fun describeContents(): Int {
        return 0
    }
}
