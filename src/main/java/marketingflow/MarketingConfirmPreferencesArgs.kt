/*
 * Carries the GdprMarketingPreference into the confirmation screen as a Serializable.
 */
package marketingflow

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarketingConfirmPreferencesArgs(
    @JvmField val preferenceType: GdprMarketingPreference
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putSerializable("preferenceType", preferenceType)
    }

    companion object {
        /**
         * The safe cast turns both a missing value and a value of another type into null, which
         * fromBundle rejects with IllegalArgumentException.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MarketingConfirmPreferencesArgs(
            bundle.getSerializable("preferenceType") as? GdprMarketingPreference
                ?: throw IllegalArgumentException("Required argument \"preferenceType\" is missing"))
    }
}
