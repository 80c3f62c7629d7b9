/*
 * Tests the PIN screen that launch shows when a customer is signed in and a PIN is stored. The
 * right PIN either opens MainActivity, or, when LoginActivity was started with the lock extras,
 * only finishes. Three wrong PINs log out, end the session on the server and open the forgot-PIN
 * popup in the modal container; its sign-in leads through the identity provider to making a new
 * PIN. A logout that cannot reach the server keeps the PIN screen and the token until the next
 * wrong entry. Biometrics are offered when a key entry for them exists.
 */
package uk.co.eldavik.flexipass.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.ApiServer
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.launchApp
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginPinTest {
    @get:Rule
    val api = ApiServerRule()

    private val users get() = MainApplication.appComponent.userManager

    /** The app started by a signed-in customer with the PIN 2580 on this device. */
    private fun pinScreen(): Activity {
        signIn()
        storePin("2580")
        // The PIN screen shows at launch only because both a session and a PIN exist.
        return launchApp().also { assertEquals(R.id.loginPinFragment, it.destination()) }
    }

    private fun Activity.error() = findViewById<TextView>(R.id.pinErrorField).text.toString()

    private fun Activity.popup(): View = findViewById(R.id.modalFragmentContainer)

    @Test
    fun theRightPinOpensMainActivityWithTheSignedInModal() {
        val activity = pinScreen()
        activity.typePin("2580")

        val main = nextStarted()!!
        assertEquals("uk.co.eldavik.flexipass.main.MainActivity", main.component!!.className)
        assertTrue(main.getBooleanExtra("showLoginSuccess", false))
        // The right PIN also finishes LoginActivity after starting MainActivity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun overMainActivityTheRightPinOnlyUnlocks() {
        signIn()
        storePin("2580")
        val context = ApplicationProvider.getApplicationContext<MainApplication>()
        // The same extras as the PIN lock that MainActivity starts; with them, the right PIN
        // starts nothing and only finishes.
        val intent = Intent(context, LoginActivity::class.java).putExtra("skip_splash", true).putExtra("showPINLogin", true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        activity.typePin("2580")

        assertNull(nextStarted())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun threeWrongPinsLogOutAndTheForgotPinPopupSignsInAgain() {
        val activity = pinScreen()
        // The token is kept to test it against the server after the logout.
        val token = users.authToken
        activity.typePin("1111")
        // Each wrong entry has its own message, counting the attempts.
        assertEquals(activity.getString(R.string.incorrect_pin_attempt_1), activity.error())
        activity.typePin("1111")
        assertEquals(activity.getString(R.string.incorrect_pin_attempt_2), activity.error())
        activity.typePin("1111")

        // The third wrong PIN logs out, returning to the landing screen and clearing the token.
        activity.waitForDestination(R.id.loginLandingFragment)
        assertNull(users.authToken)
        assertEquals(R.id.forgotPinPopupFragment, activity.destination(R.id.modalFragmentContainer))
        // the server has ended that session
        val call = URL(api.server.baseUrl() + "customer").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(401, call.responseCode)

        activity.popup().findViewById<View>(R.id.signInButton).performClick()
        // The popup closes first, and then the provider step is answered.
        waitUntil { activity.destination(R.id.modalFragmentContainer) == R.id.emptyFragment }
        answerIdentity("alex@example.com")
        // the forgotten PIN is gone: a new one is made
        activity.waitForDestination(R.id.registerPinFragment)
    }

    @Test
    fun theForgotPinPopupCloses() {
        val activity = pinScreen()
        // Three wrong entries open the popup in the modal container.
        repeat(3) { activity.typePin("1111") }
        activity.waitForDestination(R.id.forgotPinPopupFragment, R.id.modalFragmentContainer)

        activity.popup().findViewById<View>(R.id.closeButton).performClick()
        waitUntil { activity.destination(R.id.modalFragmentContainer) == R.id.emptyFragment }
        assertEquals(R.id.loginLandingFragment, activity.destination())
        // Closing the popup starts no other activity.
        assertNull(nextStarted())
    }

    @Test
    fun aLogoutThatFailsKeepsThePinScreenAndTheSessionUntilTheNextWrongPin() {
        signIn()
        // A fixed token, so its survival can be checked after the failed logout.
        users.authToken = "token-alex"
        storePin("2580")
        val activity = launchApp()
        // With the server down, the logout after the third wrong PIN fails.
        api.server.stop()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        repeat(3) { activity.typePin("1111") }
        // The logout call ends by removing the loading overlay.
        waitUntil { content.findViewWithTag<View>("loadingOverlay") == null }
        assertEquals(R.id.loginPinFragment, activity.destination())
        assertEquals("token-alex", users.authToken)

        // the server back: the next wrong PIN (the fields still hold the last one) logs out
        api.server = ApiServer.start(api.server.port())
        // Typing 2 in the first field makes the PIN 2111, still wrong.
        activity.type(R.id.pin1Field, "2")
        activity.waitForDestination(R.id.loginLandingFragment)
        assertNull(users.authToken)
    }

    @Test
    fun biometricsAreOfferedWhenTheyWereEnabled() {
        // A key entry under biometrics_alias, saved before launch, is what makes the PIN screen
        // offer biometrics.
        MainApplication.appComponent.pinStore.saveKeyEntry("biometrics_alias")
        val activity = pinScreen() as FragmentActivity
        val pinFragment = activity.supportFragmentManager.findFragmentById(R.id.loginFragmentContainer)!!
            .childFragmentManager.primaryNavigationFragment!!
        // The prompt is found by the androidx.biometric fragment's tag in the PIN fragment's child
        // fragment manager.
        assertNotNull(pinFragment.childFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment"))
    }
}
