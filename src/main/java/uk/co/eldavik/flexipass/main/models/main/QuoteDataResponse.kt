/*
 * Holds a quote: the date a pass is available from, plus an optional renewal quote, as a
 * Parcelable. The nested quote is not written as a separate parcelable object. It is written
 * inline after a presence flag, so reading calls RenewalQuoteResponse's creator directly on the
 * same parcel, and both classes' field orders must stay in step.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class QuoteDataResponse(var availableFromDate: Date, var renewalQuote: RenewalQuoteResponse?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        if(parcel.readInt() == 0) {
            null
        }else {
            RenewalQuoteResponse.CREATOR.createFromParcel(parcel)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(availableFromDate)
        // The flag must be written before the quote's fields so the reader knows whether to parse
        // them.
        if(renewalQuote == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            renewalQuote?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuoteDataResponse> {
        override fun createFromParcel(parcel: Parcel): QuoteDataResponse {
            return QuoteDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<QuoteDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
