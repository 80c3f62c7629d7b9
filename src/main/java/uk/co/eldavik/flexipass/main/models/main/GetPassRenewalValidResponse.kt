package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class GetPassRenewalValidResponse(
    var code: Int,
    var data: PassRenewal,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(code)

        // The renewal is written inline with no null marker, so data must be non-null, and the
        // reader must take code first and then the renewal.
        data.writeToParcel(parcel, flags)

    }

    override fun describeContents(): Int {

        return 0

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GetPassRenewalValidResponse> {
            override fun createFromParcel(parcel: Parcel) = GetPassRenewalValidResponse(

                parcel.readInt(),

                PassRenewal.CREATOR.createFromParcel(parcel)

            )

            override fun newArray(size: Int) = arrayOfNulls<GetPassRenewalValidResponse>(size)
        }

    }
}
