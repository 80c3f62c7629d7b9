/*
 * Loads the customer's vehicles, keeps the signed-in customer's stored vehicles in step, and
 * tracks which vehicle is chosen for editing. Requests to open the add or edit screen go out
 * through vehicleScreen. saveVehicle adds or updates through the API, reloads the list on success,
 * then reports the result on saved.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.apiCall
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import managers.UserManager
import screens.EditVehicleFragmentArgs
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.main.models.Vehicle
import uk.co.eldavik.flexipass.main.models.vehicles.UpdateVehicleRequest

/** The customer's vehicles: the list of the Vehicles tab, and adding or changing one. */
class VehiclesViewModel(
    private val apiClient: ApiClient,
    private val userManager: UserManager = MainApplication.appComponent.userManager
) : ViewModel() {
    private val _vehicles = MutableLiveData<Result<List<Vehicle>>>()

    /** The vehicles as last loaded (the default one first), or why they could not be. */
    val vehicles: LiveData<Result<List<Vehicle>>> = _vehicles

    /** The vehicle that Edit opens: the one last tapped, else the default one. */
    val chosenVehicle = MutableLiveData<Vehicle?>()

    /**
     * There is no replay, so tryEmit with nothing collecting drops the request. The one buffer
     * slot lets it succeed while a collector is busy.
     */
    private val _vehicleScreen = MutableSharedFlow<EditVehicleFragmentArgs>(extraBufferCapacity = 1)

    /** Each request to open the vehicle screen: with a vehicle to edit, or none to add one. */
    val vehicleScreen: SharedFlow<EditVehicleFragmentArgs> = _vehicleScreen

    private val _saved = MutableSharedFlow<Result<Vehicle>>()

    /** The result of each save: the vehicle as the server holds it, or the failure. */
    val saved: SharedFlow<Result<Vehicle>> = _saved

    /** Loads the vehicles; the signed-in customer's stored vehicles follow them. */
    suspend fun fetchVehicles() {
        val result = apiCall { apiClient.getVehicles() }.map { listOfNotNull(it.getPrimaryVehicle()) + it.getSecondaryVehicles() }
        result.onSuccess { list ->
            userManager.customer?.let { userManager.customer = it.copy(vehicles = list) }
            // The chosen vehicle is found again by id, so it points at the freshly loaded copy. If
            // it is gone, the first vehicle (the primary one when present) is chosen, and an empty
            // list leaves null.
            chosenVehicle.value = list.firstOrNull { it.id == chosenVehicle.value?.id } ?: list.firstOrNull()
        }
        // On failure only the vehicles result changes; the chosen vehicle and the stored customer
        // stay as they were.
        _vehicles.value = result
    }

    fun chooseVehicle(vehicle: Vehicle) {
        chosenVehicle.value = vehicle
    }

    fun onAddNewClicked() {
        _vehicleScreen.tryEmit(EditVehicleFragmentArgs())
    }

    fun onClickEdit() {
        chosenVehicle.value?.let { _vehicleScreen.tryEmit(EditVehicleFragmentArgs(it)) }
    }

    /** Adds a vehicle (vehicle null) or updates the one given with the registration and name. */
    fun saveVehicle(vehicle: Vehicle?, vrm: String, friendlyName: String) {
        viewModelScope.launch {
            val result = apiCall {
                // Adding sends only the registration and name. Updating keeps the vehicle's
                // default and auto-pay flags as passed in.
                if (vehicle == null) apiClient.addVehicle(mapOf("vrm" to vrm, "friendlyName" to friendlyName))
                else apiClient.updateVehicle(UpdateVehicleRequest(vehicle.id, vrm, friendlyName, vehicle.defaultEnabled, vehicle.autoPayEnabled))
            }.mapCatching { it.data ?: error("The vehicle was not saved") }
            // The reload runs before the result is emitted, so the list is current when the save
            // is reported. A response without data counts as a failed save.
            if (result.isSuccess) fetchVehicles()
            _saved.emit(result)
        }
    }
}
