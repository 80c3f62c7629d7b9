/*
 * Wraps IdentityProvider.show, so callers open a named policy flow with an optional e-mail and get
 * the outcome through the callback.
 */
package auth

import android.app.Activity
import identity.IdentityProvider

/** Opens the identity provider's flows (its policies) over the app, e.g. the change of password. */
class PolicyManager {
    class Policies {
        /** Sign-in, then the change of password. */
        val policyList = listOf(IdentityProvider.SIGN_IN, IdentityProvider.CHANGE_PASSWORD)

        /**
         * Returns the policy identifier unchanged, as its text.
         */
        fun getPolicyText(policy: String) = policy
    }

    val policies = Policies()

    /** The flow's screen for the e-mail given; the callback has its answer. */
    fun show(activity: Activity, email: String?, policy: String, callback: IdentityProvider.Callback) =
        IdentityProvider.show(activity, policy, email, callback)
}
