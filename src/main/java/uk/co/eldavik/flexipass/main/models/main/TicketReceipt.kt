/*
 * Holds a purchase receipt for a pass, moves it through a Parcel field by field, and turns its raw
 * values into display strings. writeToParcel writes each field in a fixed order, and each nullable
 * number and the discount are preceded by a 0/1 presence flag. The Creator reads the fields back
 * in exactly that order, so a change to one side must be mirrored in the other. The formatting
 * getters prefix the currency's symbol, falling back to GBP when no currency is set, and take
 * their string templates from the application context.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.icu.text.DecimalFormat
import android.os.Parcel
import android.os.Parcelable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.parcelize.parcelableCreator
import formatters.currencyDecimalFormat
import textformat.TextFormatting
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.ProductDiscount

data class TicketReceipt(
    var paidDate: Date?,
    var paymentMethod: String?,
    var productName: String?,
    var siteName: String?,
    var productStartDate: Date?,
    var productEndDate: Date?,
    var quantity: Int?,
    var currency: String?,
    var netPrice: Double?,
    var vatAmount: Double?,
    var totalPayment: Double?,
    var vatNumber: String?,
    var vatRate: Double?,
    var passCategory: String?,
    var discount: ProductDiscount?
) : Parcelable {

    /**
     * This getter is evaluated afresh on every access, so each formatted amount gets a newly built
     * formatter.
     */
    private val decimalFormat: DecimalFormat
        get() = currencyDecimalFormat()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Dates go through Java serialization; writeSerializable accepts null, and
        // readSerializable returns it as null.
        parcel.writeSerializable(paidDate)
        parcel.writeString(paymentMethod)
        parcel.writeString(productName)
        parcel.writeString(siteName)
        parcel.writeSerializable(productStartDate)
        parcel.writeSerializable(productEndDate)
        // A null is written as flag 0 with no value after it; otherwise flag 1 is written, then
        // the value, so the reader knows whether a value follows.
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity!!)
        }
        parcel.writeString(currency)
        if (netPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(netPrice!!)
        }
        if (vatAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(vatAmount!!)
        }
        if (totalPayment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPayment!!)
        }
        parcel.writeString(vatNumber)
        if (vatRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(vatRate!!)
        }
        parcel.writeString(passCategory)
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The discount writes itself inline after its flag, and the Creator rebuilds it
            // through ProductDiscount's creator obtained with parcelableCreator.
            discount!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TicketReceipt> {
        override fun createFromParcel(parcel: Parcel): TicketReceipt {
            // Arguments are evaluated in order, so each flag read comes just before its value
            // read. For example, flag 0 for quantity yields null, and the next read is the
            // currency string.
            return TicketReceipt(
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcelableCreator<ProductDiscount>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<TicketReceipt?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketReceipt> = TicketReceipt.Creator()
    }

    val paidDateFormatted: String?
        get() {
            if (paidDate != null) {
                // Uses the device's locale and default time zone, unlike validForText, which
                // formats in UTC.
                val dateFormat = SimpleDateFormat(" dd/MM/yyyy | HH:mm", Locale.getDefault())
                return dateFormat.format(paidDate!!)
            }
            return null
        }

    val paymentMethodFormatted: String?
        get() {
            return paymentMethod?.let { TextFormatting.formatDisplayText(it) }
        }

    val formattedDiscount: String?
        get() {
            // The saving is the price before discount minus the total paid, with a missing value
            // counted as zero. For example, 20.0 − 15.0 = 5.0 gives "-", then the symbol, then 5
            // as formatted by currencyDecimalFormat.
            return "-" + Currency.getInstance((currency ?: "GBP")).symbol + decimalFormat.format(
                (discount?.priceBeforeDiscount ?: 0.0) - (totalPayment ?: 0.0)
            )
        }

    val formattedDiscountPercentage: String
        get() {
            // toInt truncates, so 12.5 percent is passed as 12; with no discount, a null is passed
            // to the template.
            return MainApplication.applicationContext.getString(
                R.string.discount_savings,
                discount?.percentage?.toInt()
            )
        }

    val subtotalText: String?
        get() {
            // The subtotal is the pre-discount price, which shows as zero when there is no
            // discount.
            return Currency.getInstance((currency ?: "GBP")).symbol + decimalFormat.format(
                discount?.priceBeforeDiscount ?: 0.0
            )
        }

    val netPriceText: String?
        get() {
            return Currency.getInstance((currency ?: "GBP")).symbol + decimalFormat.format(
                netPrice ?: 0.0
            )
        }

    val vatRateText: String
        get() {
            // The rate is multiplied by 100, so 0.2 becomes 20.0 for the vat_percent template.
            return MainApplication.applicationContext.getString(
                R.string.vat_percent, (vatRate ?: 0.0) * 100.0
            )
        }

    val vatAmountText: String?
        get() {
            return Currency.getInstance((currency ?: "GBP")).symbol + decimalFormat.format(
                vatAmount ?: 0.0
            )
        }

    val totalPriceText: String?
        get() {
            // A missing total shows as a zero amount rather than null, unlike validForText, which
            // returns null when data is missing.
            return Currency.getInstance((currency ?: "GBP")).symbol + decimalFormat.format(
                totalPayment ?: 0.0
            )
        }

    val validForText: String?
        get() {
            // A receipt that lacks either product date has no period to show.
            if (productStartDate == null || productEndDate == null) return null
            val simpleDateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
            // Formatting in UTC makes the day shown independent of the device's time zone.
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val startDate = simpleDateFormat.format(productStartDate)
            val endDate = simpleDateFormat.format(productEndDate)
            // Both dates fill the valid_until_format template, the start date first and then the
            // end date.
            return MainApplication.applicationContext.getString(
                R.string.valid_until_format, startDate, endDate
            )
        }
}
