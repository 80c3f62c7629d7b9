/*
 * Describes a renewal quote with four dates, a price and a currency code, carried as a Parcelable.
 * It also builds a display string for the price. It is parcelled inline inside QuoteDataResponse,
 * so its read and write order must match each other exactly.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable
import java.util.Currency
import java.util.Date

data class RenewalQuoteResponse(var renewalPaymentDate: Date,
                                var canDisableBeforeDate: Date,
                                var passStartDate: Date,
                                var passEndDate: Date,
                                var price: Double,
                                var currency: String) : Parcelable {
    /**
     * Each Date is read through Java serialization in write order, then the price, then the
     * currency code, which the !! requires to be non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readDouble(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(renewalPaymentDate)
        parcel.writeSerializable(canDisableBeforeDate)
        parcel.writeSerializable(passStartDate)
        parcel.writeSerializable(passEndDate)
        parcel.writeDouble(price)
        parcel.writeString(currency)
    }

    /**
     * Prefixes the symbol that java.util.Currency gives for the stored code to the price rounded
     * to two decimals. For example, "GBP" and 12.5 give "£12.50" in a UK locale. An unknown
     * currency code makes Currency.getInstance throw IllegalArgumentException, and both the symbol
     * and the decimal separator follow the device's default locale.
     */
    fun getFormattedPrice(): String {
        return StringBuilder().apply {
            append(Currency.getInstance(currency).symbol)
            append(String.format("%.2f", price))
        }.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RenewalQuoteResponse> {
        override fun createFromParcel(parcel: Parcel): RenewalQuoteResponse {
            return RenewalQuoteResponse(parcel)
        }

        override fun newArray(size: Int): Array<RenewalQuoteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
