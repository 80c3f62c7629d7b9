/*
 * Wraps a single mutable, non-null id string.
 */
package uk.co.eldavik.flexipass.main.models

data class DeleteVehicleBody constructor(
    var id: String
)
