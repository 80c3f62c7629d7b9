/*
 * Ties the server account to the local sign-in state. logout and disableAccount clear the
 * customer, token and PIN only after the server succeeds, and updateCustomer replaces the stored
 * customer with the server's copy. An IOException comes back as false.
 */
package repositories

import api.ApiClient
import java.io.IOException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import managers.PinStore
import managers.UserManager
import uk.co.eldavik.flexipass.login.models.LogoutRequest
import uk.co.eldavik.flexipass.main.models.customer.UpdateCustomerRequest
import uk.co.eldavik.flexipass.main.models.products.DisableAccountRequest

/** The signed-in customer's account on this device and on the server. */
class AccountRepository(
    private val apiClient: ApiClient,
    private val userManager: UserManager,
    private val pinStore: PinStore
) {
    /**
     * Ends the session on the server, then forgets the customer, the token and the PIN here. The
     * result (on the main thread) is false when the server could not be reached or refused.
     */
    fun logout(onResult: (Boolean) -> Unit) {
        // Both are read before launching, so the request uses the session as it stood at the call.
        val customerId = userManager.customer?.customerId
        val sessionId = userManager.authToken
        // MainScope runs on the main dispatcher, which is why onResult lands on the main thread.
        MainScope().launch {
            // With no customer or token, no request is made, nothing is cleared and onResult gets
            // false.
            val done = customerId != null && sessionId != null && try {
                apiClient.logout(LogoutRequest(customerId, sessionId)).isSuccessful
            } catch (e: IOException) {
                false
            }
            if (done) {
                userManager.signOut()
                pinStore.clear()
            }
            onResult(done)
        }
    }

    /**
     * Sends the changes to the customer; the customer the server answers with is stored here.
     * False when the server could not be reached or refused.
     */
    suspend fun updateCustomer(request: UpdateCustomerRequest): Boolean {
        val customer = try {
            // A null body or null data counts as failure and leaves the stored customer untouched.
            apiClient.updateCustomer(request).body()?.data
        } catch (e: IOException) {
            null
        }
        customer?.let { userManager.customer = it }
        return customer != null
    }

    /**
     * Closes the account on the server, then forgets the customer, the token and the PIN here, as
     * a logout does. False when the server could not be reached or refused.
     */
    suspend fun disableAccount(request: DisableAccountRequest): Boolean {
        val done = try {
            apiClient.disableAccount(request).isSuccessful
        } catch (e: IOException) {
            false
        }
        if (done) {
            userManager.signOut()
            pinStore.clear()
        }
        return done
    }
}
