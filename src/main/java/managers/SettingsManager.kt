/*
 * Holds device-local app settings in the private "settings" SharedPreferences file.
 */
package managers

import android.content.Context

/** The app's own settings on this device. */
class SettingsManager(context: Context) {
    /**
     * An unset key reads as false, so the QR screen stays off until the setter writes true.
     */
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** Open the QR code screen each time the app is unlocked. */
    var showQRCodeOnUnlock: Boolean
        get() = prefs.getBoolean("showQRCodeOnUnlock", false)
        set(value) = prefs.edit().putBoolean("showQRCodeOnUnlock", value).apply()
}
