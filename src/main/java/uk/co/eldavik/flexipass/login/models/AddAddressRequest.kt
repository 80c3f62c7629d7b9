/*
 * Mutable add-address request fields, all optional and null by default.
 */
package uk.co.eldavik.flexipass.login.models

data class AddAddressRequest(
    var line1: String? = null,
    var line2: String? = null,
    var postCode: String? = null,
    var townCity: String? = null
)
