/*
 * Holds just the numeric code returned for a vehicle removal.
 */
package uk.co.eldavik.flexipass.main.models

data class RemoveVehicleResponse(
    var code: Int
)
