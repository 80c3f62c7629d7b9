/*
 * Receives the forgot-PIN fragment result and answers by clicking the landing screen's sign-in
 * button, so that button's own handler runs. The key and the Bundle are ignored, and nothing
 * happens if the view or the button is gone.
 */
package loginflow

import android.os.Bundle
import android.widget.Button
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.fragments.LoginLandingFragment

/** The forgot-PIN popup's Sign in: starts the same sign-in as the landing screen's button. */
class ForgotPinListener(private val fragment: LoginLandingFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        fragment.view?.findViewById<Button>(R.id.signInButton)?.performClick()
    }
}
