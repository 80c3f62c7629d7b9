/*
 * register stores the activity and subscribes a callback for internet-capable networks. Each gain
 * or loss then posts a check of the device's overall connectivity to the main thread. unregister
 * clears the activity and removes the callback, so every register call needs a matching
 * unregister.
 */
package connectivity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import utils.isNetworkAvailable

/** Watches the device's networks between register and unregister and tells connectionCallback, on the main thread. */
class ConnectionUtils {
    /**
     * Can be replaced at any time; while it is null, reports are dropped.
     */
    var connectionCallback: ConnectionCallback? = null

    private var activity: Activity? = null
    private val handler = Handler(Looper.getMainLooper())

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = report()
        override fun onLost(network: Network) = report()
    }

    // Another network may still be up when one is lost, so the device as a whole is asked.
    private fun report() {
        // The activity is read when the posted block runs, not when it is posted, so reports still
        // queued after unregister find it null and are dropped.
        handler.post { activity?.let { connectionCallback?.onConnectionChanged(it.isNetworkAvailable()) } }
    }

    fun register(activity: Activity) {
        this.activity = activity
        // Only networks with the internet capability trigger the callbacks.
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        activity.getSystemService(ConnectivityManager::class.java).registerNetworkCallback(request, networkCallback)
    }

    fun unregister(activity: Activity) {
        this.activity = null
        activity.getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
    }
}
