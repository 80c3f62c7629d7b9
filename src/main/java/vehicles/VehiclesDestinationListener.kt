/*
 * Watches the navigation controller and, when it moves away from the vehicle screen, reloads the
 * Vehicles tab's list once the tab is started.
 */
package vehicles

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.VehiclesFragment

/** Reloads the Vehicles tab's list when the vehicle screen over it closes. */
class VehiclesDestinationListener(private val fragment: VehiclesFragment) : NavController.OnDestinationChangedListener {
    /**
     * The destination shown before this change; null before the first change.
     */
    private var shownId: Int? = null

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (shownId == R.id.editVehicleFragment && destination.id != R.id.editVehicleFragment) {
            fragment.lifecycleScope.launchWhenStarted { fragment.viewModel.fetchVehicles() }
        }
        shownId = destination.id
    }
}
