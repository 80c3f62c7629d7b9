package formatters

import android.icu.text.DecimalFormat

/** Amounts of money: two decimal places, after the currency's symbol. */
fun currencyDecimalFormat() = DecimalFormat("0.00")
