/*
 * Carries a customer id and a session id together.
 */
package uk.co.eldavik.flexipass.login.models

data class LogoutRequest(
    var customerId: String,
    var sessionId: String
)
