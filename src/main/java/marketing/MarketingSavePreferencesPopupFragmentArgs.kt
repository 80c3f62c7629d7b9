/*
 * Carries the result key of the save-preferences popup through a Bundle. fromBundle throws
 * IllegalArgumentException when "key" is missing, because the popup cannot report its choice
 * without it.
 */
package marketing

import android.os.Bundle
import androidx.navigation.NavArgs

/** key: the fragment result the popup sets with the choice. */
data class MarketingSavePreferencesPopupFragmentArgs(
    @JvmField val key: String
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("key", key)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MarketingSavePreferencesPopupFragmentArgs(
            bundle.getString("key") ?: throw IllegalArgumentException("Required argument \"key\" is missing"))
    }
}
