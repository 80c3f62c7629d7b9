/*
 * Tests sign-in from the landing screen through the identity provider, where answerIdentity
 * completes the provider step with a given address. With no PIN on the device, a customer the
 * server knows goes on to PIN creation with the customer and token stored. With a stored PIN it
 * opens MainActivity with the success flag. An invalid or unknown address shows a toast,
 * re-enables the buttons and stores no token.
 */
package uk.co.eldavik.flexipass.login

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginLandingTest {
    @get:Rule
    val api = ApiServerRule()

    @Test
    fun signInWithTheIdentityProviderStoresTheCustomerAndGoesOnToPinCreation() {
        val activity = launchApp()
        activity.click(R.id.signInButton)
        answerIdentity("alex@example.com")

        // No PIN is stored on this device, so creating one comes next.
        activity.waitForDestination(R.id.registerPinFragment)
        val users = MainApplication.appComponent.userManager
        // The customer and the token are stored before PIN creation begins.
        assertEquals("cust-1001", users.customer?.customerId)
        assertNotNull(users.authToken)

        // Back to the landing: its view is made again, and a result is handled once
        activity.onBackPressed()
        activity.waitForDestination(R.id.loginLandingFragment)
        activity.click(R.id.signInButton)
        answerIdentity("not an address")
        // The second round uses an invalid address, so it fails with a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Failed to login" }
        // A count of one shows the failed answer produced a single toast after the landing view
        // was rebuilt.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun withAPinOnThisDeviceSignInOpensMainActivityWithTheSignedInModal() {
        // A PIN stored before launch sends a known customer straight to MainActivity.
        storePin("2580")
        val activity = launchApp()
        activity.click(R.id.signInButton)
        answerIdentity("sam@example.com")

        // The lookup is a server call, so wait until LoginActivity finishes.
        waitUntil { activity.isFinishing }
        val main = nextStarted()!!
        assertEquals("uk.co.eldavik.flexipass.main.MainActivity", main.component!!.className)
        assertTrue(main.getBooleanExtra("showLoginSuccess", false))
    }

    @Test
    fun aFailedOrRefusedSignInSaysSoAndGivesTheButtonsBack() {
        val activity = launchApp()
        activity.click(R.id.signInButton)
        // Sign-in is disabled while the provider step is open, so a second tap cannot start
        // another.
        assertFalse(activity.findViewById<View>(R.id.signInButton).isEnabled)
        answerIdentity("not an address")

        waitUntil { ShadowToast.getTextOfLatestToast() == "Failed to login" }
        // The register button's enabled state is read from its inner view with id button.
        assertTrue(activity.findViewById<View>(R.id.registerButton).findViewById<View>(R.id.button).isEnabled)
        activity.click(R.id.signInButton)
        answerIdentity("nobody@example.com")

        // For an unknown customer the message names the address that was given.
        waitUntil { ShadowToast.getTextOfLatestToast() == "There is no account for nobody@example.com" }
        assertTrue(activity.findViewById<View>(R.id.signInButton).isEnabled)
        // No token is stored, and the app stays on the landing screen.
        assertNull(MainApplication.appComponent.userManager.authToken)
        assertEquals(R.id.loginLandingFragment, activity.destination())
    }
}
