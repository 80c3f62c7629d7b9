/*
 * Gives the billing screens a Stripe instance and fetches the customer's ephemeral key from the
 * app's server.
 */
package repositories

import android.content.Context
import api.ApiClient
import api.apiCall
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import uk.co.eldavik.flexipass.main.models.main.StripeEphemeralKeyRequest

/** The customer's side of billing: the payment provider's SDK with the app's key, and the customer's keys for it. */
class CustomerRepository(private val apiClient: ApiClient, private val context: Context) {
    /** Set up once PaymentConfiguration has the app's publishable key. */
    val stripe: Stripe by lazy { Stripe(context, PaymentConfiguration.getInstance(context).publishableKey) }

    /**
     * A call failure passes through unchanged. A response without data becomes a failure reading
     * "No key was given", and mapCatching turns anything thrown inside into a failure too.
     */
    suspend fun ephemeralKey(apiVersion: String): Result<String> =
        apiCall { apiClient.getEphemeralKey(StripeEphemeralKeyRequest(apiVersion)) }
            .mapCatching { it.data ?: error("No key was given") }
}
