package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class GetRenewalQuoteResponse(

    var code: Int,

    var data: QuoteDataResponse

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(code)

        // Written inline without a null marker, so data is required. The reader rebuilds it
        // straight after code, in this same order.
        data.writeToParcel(parcel, flags)

    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GetRenewalQuoteResponse> {

            override fun createFromParcel(parcel: Parcel) = GetRenewalQuoteResponse(

                parcel.readInt(),

                QuoteDataResponse.CREATOR.createFromParcel(parcel)

            )

            override fun newArray(size: Int) = arrayOfNulls<GetRenewalQuoteResponse>(size)
        }

    }
}
