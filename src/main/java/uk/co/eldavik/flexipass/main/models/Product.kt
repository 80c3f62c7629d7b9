/*
 * Parcelable model of a parking product whose computed properties turn its raw price, VAT and
 * discount numbers into display text. Money strings put the currency symbol looked up from the
 * currency code in front of a value formatted by currencyDecimalFormat(). Period, category and
 * discount labels are read from string resources through MainApplication.applicationContext on
 * every access, so that context must be set before any of these getters run. Identity rests on id
 * alone, so edits to the mutable fields, isSelected among them, never change equality or the hash.
 */
package uk.co.eldavik.flexipass.main.models

import android.icu.text.DecimalFormat
import android.os.Parcelable

import formatters.currencyDecimalFormat

import java.util.Currency

import kotlinx.parcelize.Parcelize

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R

@Parcelize
data class Product(
    var id: String,
    var productId: String,
    var name: String,
    var shortDescription: String,
    var longDescription: String,
    var expiryPeriod: String,
    var parkingCategory: String,
    var parkingAllowanceType: String,
    var parkingAllowanceAmount: String,
    var price: Double,
    var netPrice: Double,
    var vat: Double,
    var vatPercentage: Double,
    var currency: String,
    var autoRenew: Boolean,
    var createdDateTime: String?,
    var createdBy: String?,
    var discount: ProductDiscount?,
    var isSelected: Boolean = false
) : Parcelable {
    val formattedNetPrice: String
        get() {
            // Currency.getInstance expects an ISO 4217 code and throws IllegalArgumentException
            // for any other string; the symbol it gives depends on the default locale.
            val currencySymbol = Currency.getInstance(currency).symbol
            return "$currencySymbol${decimalFormat.format(netPrice)}"
        }

    val formattedPrice: String
        get() {
            val currencySymbol = Currency.getInstance(currency).symbol
            return "$currencySymbol${decimalFormat.format(price)}"
        }

    val formattedPriceAutoRenew: String
        get() {
            val currencySymbol = Currency.getInstance(currency).symbol
            val capPeriod = ProductExpiryPeriodOrderEnum.convert(expiryPeriod)
            // Any period other than quarterly or yearly gets the "per month" suffix.
            val rate = when (capPeriod) {
                ProductExpiryPeriodOrderEnum.QUARTERLY -> " per quarter"
                ProductExpiryPeriodOrderEnum.YEARLY -> " per year"
                else -> " per month"
            }
            return "$currencySymbol${decimalFormat.format(price)}$rate"
        }

    val formattedVat: String
        get() {
            val currencySymbol = Currency.getInstance(currency).symbol
            return "$currencySymbol${decimalFormat.format(vat)}"
        }

    val formattedVatPercentage: String
        get() {
            // vatPercentage holds a fraction, so 0.2 shows as "VAT (20%)"; toInt truncates, so a
            // product of 12.5 would show 12.
            val vatPercentageNumber = vatPercentage * 100
            return "VAT (${vatPercentageNumber.toInt()}%)"
        }

    val oldPrice: String
        get() {
            val currencySymbol = Currency.getInstance(currency).symbol
            // With no discount this falls back to the current price, so the old and new prices
            // show the same amount.
            return "$currencySymbol${decimalFormat.format(discount?.priceBeforeDiscount ?: price)}"
        }

    val formattedDiscount: String
        get() {
            val currencySymbol = Currency.getInstance(currency).symbol
            // The saving is the pre-discount price minus the current price: 30.0 before and 24.0
            // now gives 6.0, and with no discount it is zero.
            return "-$currencySymbol${decimalFormat.format((discount?.priceBeforeDiscount ?: price) - price)}"
        }

    val formattedDiscountPercentage: String
        get() {
            // Truncates, so 12.5 becomes 12; with no discount the resource is formatted with null.
            val percentage = discount?.percentage?.toInt()
            return MainApplication.applicationContext
                .getString(R.string.discount_savings, percentage)
        }

    val productCategoryText: String
        get() {
            // The match is exact and case-sensitive, so any other spelling falls through to the
            // flexible label.
            return when (parkingCategory) {
                "2-days" -> {
                    MainApplication.applicationContext
                        .getString(R.string.product_status_2_day)
                }
                "3-days" -> {
                    MainApplication.applicationContext
                        .getString(R.string.product_status_3_day)
                }
                "Unlimited" -> {
                    MainApplication.applicationContext
                        .getString(R.string.product_status_unlimited)
                }
                "Yearly" -> {
                    MainApplication.applicationContext
                        .getString(R.string.product_status_yearly)
                }
                else -> {
                    MainApplication.applicationContext
                        .getString(R.string.product_status_flexible)
                }
            }
        }

    val discountPercentageText: String
        get() = MainApplication.applicationContext.getString(R.string.product_ribbon_text, "%.0f".format(discount?.percentage))

    val totalPriceDescription: String
        get() {
            val capPeriod = ProductExpiryPeriodOrderEnum.convert(expiryPeriod)
            // Unlike the suffix in formattedPriceAutoRenew, an unmatched period here falls back to
            // the yearly text, not the monthly one.
            return when (capPeriod) {
                ProductExpiryPeriodOrderEnum.MONTHLY -> MainApplication.applicationContext.getString(R.string.total_per_month)
                ProductExpiryPeriodOrderEnum.QUARTERLY -> MainApplication.applicationContext.getString(R.string.total_per_quarter)
                else -> MainApplication.applicationContext.getString(R.string.total_per_year)
            }
        }

    /**
     * currencyDecimalFormat() is called on every read, never cached.
     */
    private val decimalFormat: DecimalFormat
        get() = currencyDecimalFormat()

    // Two products are equal when their ids match, whatever the other fields hold
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Product -> {
                id == other.id
            }
            else -> false
        }
    }

    /**
     * The hash uses only id, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
