/*
 * Pairs an integer code with a Customer value.
 */
package uk.co.eldavik.flexipass.login.models

data class LoginResponse(
    var code: Int,
    var data: Customer
)
