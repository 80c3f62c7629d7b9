package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class ManualRenewExtraData (

    var forManualRenewal: Boolean?,

    var passUpForRenewalId: String?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A nullable Boolean takes up to two ints: a presence flag, then the value. For example,
        // null writes 0, true writes 1,1 and false writes 1,0.
        if (forManualRenewal == null) {

            parcel.writeInt(0)

        } else {

            parcel.writeInt(1)

            parcel.writeInt(if (this.forManualRenewal!!) 1 else 0)

        }

        // Written after the Boolean ints, so the reader must read it last.
        parcel.writeString(passUpForRenewalId)

    }

    override fun describeContents(): Int {

        return 0

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ManualRenewExtraData> {
            override fun createFromParcel(parcel: Parcel) = ManualRenewExtraData(

                if (parcel.readInt() == 0) {

                    null

                } else {

                    parcel.readInt() != 0

                },

                parcel.readString()

            )

            override fun newArray(size: Int) = arrayOfNulls<ManualRenewExtraData>(size)
        }

    }
}
