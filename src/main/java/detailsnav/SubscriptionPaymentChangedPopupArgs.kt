/*
 * Passes the popup's title and message through a Bundle under the keys title and message. A
 * missing key reads back as null from getString, the same as the defaults.
 */
package detailsnav

import android.os.Bundle
import androidx.navigation.NavArgs

/** The popup's title and message; null keeps the layout's own text. */
data class SubscriptionPaymentChangedPopupArgs(
    @JvmField val title: String? = null,
    @JvmField val message: String? = null
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("title", title)
        putString("message", message)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SubscriptionPaymentChangedPopupArgs(bundle.getString("title"), bundle.getString("message"))
    }
}
