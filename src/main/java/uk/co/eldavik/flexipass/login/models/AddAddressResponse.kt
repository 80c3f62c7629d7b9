/*
 * Pairs a numeric result code with an address payload that may be null.
 */
package uk.co.eldavik.flexipass.login.models

data class AddAddressResponse(
    var code: Int,
    var data: AddressResponse?
)
