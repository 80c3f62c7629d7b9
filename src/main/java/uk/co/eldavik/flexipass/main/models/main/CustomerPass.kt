/*
 * Models a customer's parking pass as a Parcelable data class and derives display text, colours
 * and renewal visibility from its fields. Status flags such as isActive and isExpired compare
 * displayStatus strings, while isCancelled and isAutorenewPending convert passStatus through
 * CustomerPassStatusEnum. The renewal flags combine these with autoRenew, cancelDate and
 * remainingDays. Text getters read localised strings from MainApplication.applicationContext on
 * every access, so the application context must be set first.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.icu.text.DecimalFormat
import android.os.Parcelable
import formatters.currencyDecimalFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.ProductExpiryPeriodOrderEnum
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod

@Parcelize
data class CustomerPass(
    var id: String,
    var orderId: String,
    var orderNumber: String,
    var customerId: String,
    var passStatus: String,
    var productName: String,
    var productId: String,
    var siteName: String,
    var siteLocation: String,
    var carParkId: Int,
    var productShortDescription: String,
    var price: Double,
    var currency: String?,
    var startDate: Date?,
    var endDate: Date?,
    var renewDate: Date?,
    var passCategory: String,
    var expiryPeriod: String,
    var displayStatus: String,
    var parkingAllowance: Int,
    var parkingAllowanceType: String,
    var parkingAllowanceRemaining: Int,
    var receiptUrl: String?,
    var planId: String?,
    var showConsumption: Boolean,
    var autoRenew: Boolean = false,
    var paymentMethod: PaymentMethod? = null,
    var cancelDate: Date? = null,
    var discount: PassDiscount? = null
) : Parcelable {

    /**
     * Declared in the class body, so Parcelize does not write it to the parcel. A pass restored
     * from a parcel has this as null until it is set again, and handleRenewTap then does nothing.
     */
    var renewAction: ((CustomerPass) -> Unit)? = null

    val formattedPrice: String
        get() {
            // The symbol comes from the currency code, or from GBP when currency is null, and is
            // followed by the price formatted with currencyDecimalFormat.
            return currency?.let { localeCurrency ->
                StringBuilder(Currency.getInstance(localeCurrency).symbol).append(decimalFormat.format(price))
                    .toString()
            } ?: StringBuilder(Currency.getInstance("GBP").symbol).append(decimalFormat.format(price)).toString()
        }

    private val decimalFormat: DecimalFormat
        get() = currencyDecimalFormat()

    val cancelledDateFormatted: String?
        get() = cancelDate?.let {
            // The pattern starts with a space because cancelledInfoText appends the result
            // directly after its localised prefix.
            val localisedformat = SimpleDateFormat(" dd/MM/yyyy", Locale.getDefault())
            localisedformat.format(it)
        }

    val cancelledInfoText: String?
        get() = if (cancelDate != null) {
            "${MainApplication.applicationContext.getString(R.string.pass_cancelled_info)}$cancelledDateFormatted"
        } else {
            null
        }

    val discountText: String
        get() = MainApplication.applicationContext.getString(
            R.string.pass_discount_format,
            discount?.percentage?.toInt()
        )

    @Suppress("ConstantConditionIf")
    val originalExpiryText: String
        get() {
            // Formatting in UTC keeps the shown day from moving with the device's time zone.
            val defaultDateFormat = SimpleDateFormat("dd/MM/yyyy").also {
                it.timeZone = TimeZone.getTimeZone("UTC")
            }

            return MainApplication.applicationContext.getString(
                R.string.original_expiry_date,
                defaultDateFormat.format(endDate)
            )
        }

    val remainingDays: Int
        get() {
            val currentDate = java.util.Date()
            // Recomputed from the current time on each read, so remainingColor and showRenew can
            // change without any field changing.
            return GetPassesResponseKt.getDaysBetween(currentDate, endDate)
        }

    val remainingColor: Int
        get() = if (remainingDays < 3) {
            R.color.delete_button_color
        } else {
            R.color.switch_active_track_color
        }

    val showChangePayment: Boolean
        get() = (isActive || isUpcoming) && autoRenew && paymentMethod != null && !isPaymentFailed

    val showDetailsRenew: Boolean
        get() {
            // The checks run in order. Auto-renewing or cancelled passes never show renew, an
            // expired pass always does, and any other pass uses the showRenew window.
            return when {
                autoRenew -> false
                !showRenewCTA -> false
                isExpired -> true
                else -> showRenew
            }
        }

    val showRenew: Boolean
        get() {
            // A pass must be Active and not auto-renewing. For example, with 10 days left a yearly
            // pass shows renew, but any other period does not.
            return when {
                autoRenew -> false
                (displayStatus != "Active") -> false
                (ProductExpiryPeriodOrderEnum.convert(expiryPeriod)) == ProductExpiryPeriodOrderEnum.YEARLY -> {
                    (remainingDays > 0 && remainingDays <= 30) // allow 30 days renewal for annual passes
                }
                else -> {
                    (remainingDays > 0 && remainingDays <= 7) // allow 7 days renewal
                }
            }
        }

    val showRenewCTA: Boolean
        get() {
            // A pass counts as cancelled if it has a cancelDate or a cancelled passStatus. Either
            // one hides the renew call to action.
            return !autoRenew && (cancelDate == null) && !isCancelled
        }

    val validForText: String
        get() {
            val defaultDateFormat = SimpleDateFormat("dd/MM/yyyy").also {
                it.timeZone = TimeZone.getTimeZone("UTC")
            }

            // A cancelled pass shows its cancel date, formatted in the device locale, as the end
            // date in place of endDate in UTC.
            return if (cancelDate != null) {
                val localisedDateFormat =
                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                MainApplication.applicationContext.getString(
                    R.string.valid_until_format,
                    defaultDateFormat.format(startDate),
                    localisedDateFormat.format(cancelDate) + ", 23:59"
                )
            } else {
                MainApplication.applicationContext.getString(
                    R.string.valid_until_format,
                    defaultDateFormat.format(startDate),
                    defaultDateFormat.format(endDate) + ", 23:59"
                )
            }
        }

    val isActive: Boolean
        get() = displayStatus == "Active"

    val isAutorenewPending: Boolean
        get() {
            return (CustomerPassStatusEnum.convert(this.passStatus) == CustomerPassStatusEnum.PENDING_AUTORENEW)
        }

    val isAutorenewPurchase: Boolean
        get() {
            // An auto-renewing pass with no renewDate is treated as the purchase that started
            // auto-renewal.
            return autoRenew && (renewDate == null)
        }

    val isCancelled: Boolean
        get() {
            return (CustomerPassStatusEnum.convert(this.passStatus) == CustomerPassStatusEnum.CANCELLED) || cancelDate != null
        }

    val isExpired: Boolean
        get() = displayStatus == "Expired"

    /**
     * Payment has failed when the pass is still shown as Active but its status is pending
     * auto-renewal. This hides showChangePayment.
     */
    val isPaymentFailed: Boolean
        get() = isActive && isAutorenewPending

    val isUnlimited: Boolean
        get() = passCategory == "Unlimited"

    val isUpcoming: Boolean
        get() = displayStatus == "Upcoming"

    fun handleRenewTap() {
        this.renewAction?.invoke(this)
    }
}
