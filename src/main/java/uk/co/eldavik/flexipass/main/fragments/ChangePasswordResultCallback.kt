/*
 * Whatever the result, a token or a cancellation, the only effect is removing ProfileFragment's
 * loading overlay.
 */
package uk.co.eldavik.flexipass.main.fragments

import extensions.removeLoadingOverlay
import identity.IdentityProvider

/** The identity provider's change of password has answered: the Profile tab is back. */
internal class ChangePasswordResultCallback(private val fragment: ProfileFragment) : IdentityProvider.Callback {
    override fun onResult(token: String?, cancelled: Boolean) = fragment.removeLoadingOverlay()
}
