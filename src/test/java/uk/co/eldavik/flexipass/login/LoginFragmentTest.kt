/*
 * Tests the email-and-password login, reached from the PIN screen of a customer already signed in
 * on this device. Next must stay disabled until both fields hold acceptable values. A valid pair
 * signs in as a different customer and starts MainActivity with the success flag. A wrong password
 * must leave the earlier customer and token in place, keep the screen open and show the server's
 * message in a toast.
 */
package uk.co.eldavik.flexipass.login

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.launchApp
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    @get:Rule
    val api = ApiServerRule()

    private val users get() = MainApplication.appComponent.userManager

    /** Sam's PIN screen on this device, and its "Log in with password". */
    private fun passwordScreen(): Activity {
        // Signing in as the second stub customer and storing a PIN makes launch open the PIN
        // screen instead of the landing screen.
        signIn("sam@example.com", "Secret123!")
        storePin("2580")
        val activity = launchApp()
        activity.click(R.id.loginWithPassword)
        activity.waitForDestination(R.id.loginFragment)
        return activity
    }

    /**
     * nextButton is a wrapper, and its enabled state is read from the inner view with id button.
     */
    private fun Activity.nextEnabled() = findViewById<View>(R.id.nextButton).findViewById<View>(R.id.button).isEnabled

    @Test
    fun nextTakesAValidPairAndSignsIn() {
        val activity = passwordScreen()
        assertFalse(activity.nextEnabled())
        // An address without a top-level domain keeps Next disabled even with a good password.
        activity.type(R.id.emailField, "alex@example")
        activity.type(R.id.passwordField, "Passw0rd!")
        assertFalse(activity.nextEnabled())
        activity.type(R.id.emailField, "alex@example.com")
        // A good address with "short" as the password also keeps it disabled.
        activity.type(R.id.passwordField, "short")
        assertFalse(activity.nextEnabled())
        activity.type(R.id.passwordField, "Passw0rd!")
        assertTrue(activity.nextEnabled())

        activity.click(R.id.nextButton)
        // Login goes to the server off the main thread, so wait for the stored customer to become
        // cust-1001.
        waitUntil { users.customer?.customerId == "cust-1001" }
        val main = nextStarted()!!
        assertEquals("uk.co.eldavik.flexipass.main.MainActivity", main.component!!.className)
        // The started MainActivity is flagged to show the success modal.
        assertTrue(main.getBooleanExtra("showLoginSuccess", false))
    }

    @Test
    fun aWrongPasswordShowsTheServersRefusalAndStoresNothing() {
        val activity = passwordScreen()
        // The token from the earlier sign-in, kept to check that the failed login leaves it alone.
        val token = users.authToken
        activity.type(R.id.emailField, "alex@example.com")
        activity.type(R.id.passwordField, "Passw0rd?")
        activity.click(R.id.nextButton)

        // The toast text is the stub server's refusal message.
        waitUntil { ShadowToast.getTextOfLatestToast() == "The e-mail address or password is incorrect" }
        // The stored customer is still the one signed in by passwordScreen.
        assertEquals("cust-1002", users.customer?.customerId)
        assertEquals(token, users.authToken)
        assertEquals(R.id.loginFragment, activity.destination())
    }
}
