/*
 * Works out one boolean flag each time it is called, so a change to the property takes effect on
 * the next call.
 */
package config

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R

/**
 * The custom-checkout flag: on, purchases are paid on the payment provider's checkout page (web
 * checkout); off, with a card in the app. The custom_checkout setting; the system property
 * flexipass.custom.checkout overrides it.
 */
object FeatureFlags {
    /**
     * A set property wins: "true" in any letter case enables and any other text disables; the
     * resource is read only when the property is unset.
     */
    @JvmStatic
    fun isEnabled(): Boolean = System.getProperty("flexipass.custom.checkout")?.toBoolean()
        ?: MainApplication.applicationContext.resources.getBoolean(R.bool.custom_checkout)
}
