/*
 * Pairs an integer result code with a Vehicle that may be null.
 */
package uk.co.eldavik.flexipass.main.models

data class AddVehicleResponse constructor(
    var code: Int,
    var data: Vehicle?
)
