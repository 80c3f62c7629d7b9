/*
 * Fetches ephemeral keys for the Stripe SDK through CustomerRepository and reports success or
 * failure to the SDK's listener.
 */
package payments

import com.stripe.android.EphemeralKeyProvider
import com.stripe.android.EphemeralKeyUpdateListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import repositories.CustomerRepository

/** Gives the payment provider's SDK the customer's ephemeral keys, from the app's server. */
class CustomerEphemeralKeyProvider(private val customerRepository: CustomerRepository) : EphemeralKeyProvider {
    override fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener) {
        // The request runs in a coroutine on the main dispatcher, so createEphemeralKey returns at
        // once and the listener is called later. A failure passes on the exception's message.
        MainScope().launch {
            customerRepository.ephemeralKey(apiVersion)
                .onSuccess { keyUpdateListener.onKeyUpdate(it) }
                .onFailure { keyUpdateListener.onKeyUpdateFailure(0, it.message ?: "") }
        }
    }
}
