package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class GetReceiptResponse(

    var code: Int,

    var data: TicketReceipt?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(code)

        // A 0/1 flag comes before the receipt so a null receipt survives the round trip. The
        // reader checks the flag first and reads a receipt only after a 1.
        if (data == null) {

            parcel.writeInt(0)

        } else {

            parcel.writeInt(1)

            data?.writeToParcel(parcel,flags)

        }

    }

    override fun describeContents(): Int {

        return 0

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GetReceiptResponse> {
            override fun createFromParcel(parcel: Parcel) = GetReceiptResponse(

                parcel.readInt(),

                if (parcel.readInt() == 0) {

                    null

                } else {

                    TicketReceipt.CREATOR.createFromParcel(parcel)

                }
            )

            override fun newArray(size: Int) = arrayOfNulls<GetReceiptResponse>(size)
        }
    }
}
