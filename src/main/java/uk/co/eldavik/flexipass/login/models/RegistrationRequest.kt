/*
 * Holds what a new customer submits to register: name, contact details, password, an Address, an
 * optional Vehicle and consent flags.
 */
package uk.co.eldavik.flexipass.login.models

/**
 * Vehicle is the only nullable field, so a registration may omit it.
 */
data class RegistrationRequest(
        var firstName: String,
        var lastName: String,
        var emailAddress: String,
        var password: String,
        var mobileNumber: String,
        var address: Address,
        var vehicle: Vehicle?,
        var marketing: Boolean,
        var termsAndConditions: Boolean,
        var privacyPolicy: Boolean,
        var parkPassTermsAndConditions: Boolean
)
