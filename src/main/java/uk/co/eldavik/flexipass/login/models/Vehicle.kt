/*
 * Describes a vehicle by vrm, display name, default and auto-pay flags, type, make, model, colour
 * and an integer fuel type.
 */
package uk.co.eldavik.flexipass.login.models

data class Vehicle (
    var vrm: String,
    var friendlyNameString: String,
    var defaultEnabled: Boolean,
    var autoPayEnabled: Boolean,
    var vehicleType: String,
    var vehicleMake: String,
    var vehicleModel: String,
    var vehicleColor: String,
    var vehicleFuelType: Int
)
