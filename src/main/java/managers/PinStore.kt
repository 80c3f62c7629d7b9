/*
 * Keeps the device PIN and the alias entries in the private "pin" SharedPreferences file. Each
 * write is applied asynchronously, and clear wipes the whole file, entries included.
 */
package managers

import android.content.Context

/** The PIN that unlocks the app on this device, and the key entries (e.g. biometrics) kept with it. */
class PinStore(context: Context) {
    private val prefs = context.getSharedPreferences("pin", Context.MODE_PRIVATE)

    fun getPin(): String? = prefs.getString("pin", null)

    fun savePin(pin: String?) {
        // Saving null removes the stored PIN, so getPin then returns null.
        prefs.edit().putString("pin", pin).apply()
    }

    /** The entry kept under the alias, or null when there is none. */
    fun findKeyEntry(alias: String): String? = prefs.getString("key.$alias", null)

    fun saveKeyEntry(alias: String) {
        // The value stored is the alias itself. findKeyEntry therefore returns that same alias
        // once it is saved, and null before.
        prefs.edit().putString("key.$alias", alias).apply()
    }

    /** Forgets the PIN and the key entries, as when the customer signs out. */
    fun clear() {
        prefs.edit().clear().apply()
    }
}
