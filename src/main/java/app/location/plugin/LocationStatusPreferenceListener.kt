/*
 * Watches shared preferences for the LOCATION_SERVICES_STATUS key, parses the stored string as a
 * LocationServicesStatus, and passes it to statusCallback if one is set.
 */
package app.location.plugin

import android.content.SharedPreferences
import app.location.model.LocationServicesStatus

class LocationStatusPreferenceListener() : SharedPreferences.OnSharedPreferenceChangeListener {
    lateinit var receiver: LocationServicesStatusReceiver
    var statusCallback: ((LocationServicesStatus) -> Unit)? = null

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if (key == "LOCATION_SERVICES_STATUS" && prefs != null) {
            prefs.getString(key, null)?.let {
                // valueOf throws IllegalArgumentException if the stored text names no constant.
                val status = LocationServicesStatus.valueOf(it)
                statusCallback?.invoke(status)
            }
        }
    }
}
