/*
 * Wraps a code and vehicle list, splitting it into the default vehicle and the rest.
 */
package uk.co.eldavik.flexipass.main.models

data class VehiclesResponse(
    var code: Int,
    var data: List<Vehicle>
) {

    fun getPrimaryVehicle(): Vehicle? {
        // The first default-enabled vehicle wins; gives null if none.
        return data.firstOrNull { it.defaultEnabled }
    }

    fun getSecondaryVehicles(): List<Vehicle> {
        return data.filter { it.defaultEnabled.not() }.sortedBy { it.dateAdded }
    }

}
