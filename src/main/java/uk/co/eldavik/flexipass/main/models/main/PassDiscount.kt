package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class PassDiscount(

    var percentage: Double

) : Parcelable {

    /**
     * The only field is written as a Double, so the reader must use readDouble and nothing else.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeDouble(percentage)

    }

    override fun describeContents(): Int {

        return 0

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PassDiscount> {
            override fun createFromParcel(parcel: Parcel) = PassDiscount(

                parcel.readDouble()

            )

            override fun newArray(size: Int) = arrayOfNulls<PassDiscount>(size)
        }

    }

}
