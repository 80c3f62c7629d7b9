/*
 * Runs at most one fused location update request at a time. requestUpdates first clears any
 * earlier request and builds a LocationRequest from LocationSettings. It then checks the device
 * location settings and, unless the check fails in a way that cannot be resolved, calls
 * registerListener to start updates on the main looper. removeUpdates clears the shared request,
 * callback and listener, so registerListener starts nothing until requestUpdates runs again.
 */
package app.location.plugin

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import androidx.fragment.app.M_2
import app.location.model.LocationAccuracy
import app.location.model.LocationSettings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

class LocationUpdateClient(private val context: Context) {
    private val client = LocationServices.getFusedLocationProviderClient(context)
    private var owner: M_2? = null
    private var listener: LocationUpdateListener? = null
    private var callback: LocationUpdateCallback? = null
    private var locationRequest: LocationRequest? = null

    /**
     * Set to true when registerListener starts updates and to false when removeUpdates drops a
     * callback; only this class can change it.
     */
    var updating = false
        private set

    fun requestUpdates(listener: LocationUpdateListener, settings: LocationSettings) {
        // Before requesting location updates, remove the previous request
        removeUpdates()

        this.listener = listener
        this.callback = LocationUpdateCallback(listener)

        // Six accuracy levels map to three priorities: POWER_SAVE and LOW_POWER give low power,
        // and the three highest levels all give high accuracy.
        val priority = when(settings.accuracy) {
            LocationAccuracy.POWER_SAVE,
            LocationAccuracy.LOW_POWER-> LocationRequest.PRIORITY_LOW_POWER
            LocationAccuracy.BALANCED_POWER-> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            LocationAccuracy.HIGH_ACCURACY,
            LocationAccuracy.BEST_FOR_NAVIGATION,
            LocationAccuracy.BEST-> LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // If no interval is set, the interval is 5000 ms; if no distance filter is set, the
        // minimum distance is 0 meters.
        val intervalMillis = settings.interval ?: 5000L
        val minUpdateDistanceMeters = settings.distanceFilter?.toFloat() ?: 0.toFloat()

        this.locationRequest = LocationRequest.Builder(priority, intervalMillis).apply {
            this.setMinUpdateDistanceMeters(minUpdateDistanceMeters)
        }.build()

        // Check the device location settings before starting updates
        val locationSettingsRequest = LocationSettingsRequest.Builder().apply {
            this.addLocationRequest(locationRequest!!)
            this.setAlwaysShow(false)
            this.setNeedBle(false)
        }.build()

        LocationServices.getSettingsClient(context).checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener { registerListener() }
            .addOnFailureListener {
                // A resolvable failure still registers updates. Any other failure calls onResume
                // on whatever listener is set when the check ends, which may be a newer listener
                // or null.
                if (it is ResolvableApiException) {
                    registerListener()
                } else {
                    this.listener?.onResume()
                }
            }
    }

    /**
     * Starts location updates with the current request and callback on the main looper.
     */
    @SuppressLint("MissingPermission")
    fun registerListener() {
        // Does nothing if removeUpdates ran before the settings check finished, because the
        // request and callback are then null.
        locationRequest?.let { request ->
            callback?.let { locationCallback ->
                updating = true
                client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            }
        }
    }

    fun removeUpdates() {
        // Updates are stopped only if a callback exists, but all three fields are cleared in any
        // case, so a second call has nothing to remove.
        callback?.let {
            updating = false
            client.removeLocationUpdates(it)
        }
        this.listener = null
        this.callback = null
        this.locationRequest = null
    }
}
