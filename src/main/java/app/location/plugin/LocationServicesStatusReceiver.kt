package app.location.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.pravera.fl_location.service.LocationServicesStatusIntentService

class LocationServicesStatusReceiver : BroadcastReceiver() {

    /**
     * Any other action is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Safety check
        if (intent.action != LocationManager.PROVIDERS_CHANGED_ACTION) return
        // Enqueue work to handle the location services status is enabled or disabled
        intent.setClass(context, LocationServicesStatusIntentService::class.java)
        LocationServicesStatusIntentService.enqueueWork(context, intent)
    }
}
