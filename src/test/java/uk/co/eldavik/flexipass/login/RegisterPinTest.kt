/*
 * Robolectric tests of PIN creation after sign-in. Each test launches the app against the stub API
 * rule, sets the faked biometric capability, signs in through the identity screen and waits for
 * the register-PIN step. The PIN is then typed twice, and the tests check the stored PIN, the
 * error text, the current destination and the MainActivity intent started as the login activity
 * finishes. The strong-biometrics flag given before sign-in decides whether the enable-biometrics
 * step comes after confirmation.
 */
package uk.co.eldavik.flexipass.login

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.TextView
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.launchApp

@RunWith(RobolectricTestRunner::class)
class RegisterPinTest {
    @get:Rule
    val api = ApiServerRule()

    /** Signed in on the landing screen by a customer with no PIN on this device. */
    private fun pinCreation(strongBiometrics: Boolean): Activity {
        val activity = launchApp()
        // The shadow is configured before sign-in, so the capability is already in place when the
        // flow decides whether the biometrics step follows.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(strongBiometrics)
            setAuthenticatorType(BIOMETRIC_STRONG)
        }
        activity.click(R.id.signInButton)
        answerIdentity("alex@example.com")
        activity.waitForDestination(R.id.registerPinFragment)
        return activity
    }

    /**
     * Converted to String so it compares equal to getString results rather than to a CharSequence.
     */
    private fun Activity.error() = findViewById<TextView>(R.id.pinErrorField).text.toString()

    @Test
    fun aPinTypedTwiceIsSavedAndMainActivityOpensWithTheSignedInModal() {
        val activity = pinCreation(strongBiometrics = false)
        activity.typePin("2580")
        activity.waitForDestination(R.id.registerConfirmPinFragment)
        // the first step's view is gone when its delayed focus comes due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The title check shows the confirmation step's own view is the one on screen after the
        // delayed focus has run.
        assertEquals(activity.getString(R.string.confirm_pin_title), activity.findViewById<TextView>(R.id.titleTextView).text)
        activity.typePin("2580")

        // No explicit wait is needed before this, because typePin idles after each digit and the
        // second matching entry saves the PIN.
        assertEquals("2580", MainApplication.appComponent.pinStore.getPin())
        val main = nextStarted()!!
        assertEquals("uk.co.eldavik.flexipass.main.MainActivity", main.component!!.className)
        // The extra makes MainActivity open with the signed-in modal.
        assertTrue(main.getBooleanExtra("showLoginSuccess", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anInvalidPinOrAMismatchIsRefusedAndNothingIsSaved() {
        val activity = pinCreation(strongBiometrics = false)
        // The letter in the third field fails the digits check, so the error shows and the first
        // step stays current.
        activity.typePin("12a4")
        assertEquals(activity.getString(R.string.pin_digits_error), activity.error())
        assertEquals(R.id.registerPinFragment, activity.destination())

        // Replacing only the third field gives 1234, which is valid and moves on to confirmation.
        activity.type(R.id.pin3Field, "3")
        activity.waitForDestination(R.id.registerConfirmPinFragment)
        // 1235 differs from 1234 in the last digit, so confirmation reports the mismatch and
        // nothing is stored.
        activity.typePin("1235")
        assertEquals(activity.getString(R.string.pin_mismatch), activity.error())
        assertNull(MainApplication.appComponent.pinStore.getPin())
        assertEquals(R.id.registerConfirmPinFragment, activity.destination())
    }

    @Test
    fun withStrongBiometricsTheEnableBiometricsStepFollows() {
        val activity = pinCreation(strongBiometrics = true)
        activity.typePin("2580")
        activity.waitForDestination(R.id.registerConfirmPinFragment)
        activity.typePin("2580")

        activity.waitForDestination(R.id.registerEnableBiometricsFragment)
        // Declining biometrics still ends registration by starting MainActivity.
        activity.click(R.id.notNowButton)
        assertEquals("uk.co.eldavik.flexipass.main.MainActivity", nextStarted()!!.component!!.className)
    }
}
