/*
 * Names a product's expiry period and reads it from the server's text, matching "monthly" or
 * "MONTHLY" alike and giving null for "Weekly".
 */
package uk.co.eldavik.flexipass.main.models

/** The expiry periods of a product that change how its price reads. */
enum class ProductExpiryPeriodOrderEnum {
    MONTHLY, QUARTERLY, YEARLY;

    companion object {
        /** The period that an expiryPeriod such as "Monthly" names; null for any other. */
        fun convert(expiryPeriod: String): ProductExpiryPeriodOrderEnum? =
            values().firstOrNull { it.name.equals(expiryPeriod, ignoreCase = true) }
    }
}
