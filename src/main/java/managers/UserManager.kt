/*
 * Persists the signed-in customer as Gson JSON, together with the auth token, in the private
 * "user" SharedPreferences file. signIn writes both values and signOut clears the whole file.
 */
package managers

import android.content.Context
import com.google.gson.Gson
import uk.co.eldavik.flexipass.login.models.Customer

/** The signed-in customer and the session token that the API takes from them. */
class UserManager(context: Context, private val gson: Gson) {
    private val prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE)

    /**
     * Setting null removes the stored token, so the getter returns null afterwards.
     */
    var authToken: String?
        get() = prefs.getString("authToken", null)
        set(value) = prefs.edit().putString("authToken", value).apply()

    /**
     * Each get parses the stored JSON again and returns a new Customer object. Setting null
     * removes the entry.
     */
    var customer: Customer?
        get() = prefs.getString("customer", null)?.let { gson.fromJson(it, Customer::class.java) }
        set(value) = prefs.edit().putString("customer", value?.let { gson.toJson(it) }).apply()

    /** Signs in: the customer and the token the server gave for them. */
    fun signIn(customer: Customer, authToken: String) {
        // The customer and the token are written as two separately applied edits, not one combined
        // write.
        this.customer = customer
        this.authToken = authToken
    }

    fun signOut() {
        prefs.edit().clear().apply()
    }
}
