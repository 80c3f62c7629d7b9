/*
 * The two outcomes the marketing confirmation screen can show. The value travels as a Serializable
 * navigation argument.
 */
package marketingflow

/** The customer's marketing choice that the confirmation screen confirms. */
enum class GdprMarketingPreference {
    OPTED_IN,
    OPTED_OUT
}
