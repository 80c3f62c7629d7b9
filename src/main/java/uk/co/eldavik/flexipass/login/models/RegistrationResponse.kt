/*
 * Bundles a registration result: the Customer, session id, status code and success flag.
 */
package uk.co.eldavik.flexipass.login.models

data class RegistrationResponse(
    var customer: Customer,
    var sessionId: String,
    var statusCode: Int,
    var isSuccess: Boolean
)
