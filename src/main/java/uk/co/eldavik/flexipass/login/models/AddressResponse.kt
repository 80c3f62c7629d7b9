/*
 * Holds one address: its id, a numeric type, two lines, postcode and town.
 */
package uk.co.eldavik.flexipass.login.models

data class AddressResponse(
    var addressId: String,
    var type: Int,
    var line1: String,
    var line2: String,
    var postCode: String,
    var townCity: String
)
