/*
 * A single-method interface, so a lambda can stand in for it.
 */
package connectivity

/** Told whether the device is online, each time that may have changed. */
fun interface ConnectionCallback {
    fun onConnectionChanged(isConnected: Boolean)
}
