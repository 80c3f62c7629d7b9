/*
 * Robolectric tests of customer registration against the stub API server, whose JSON data the
 * tests read to confirm what the app created. Two routes are covered. On the first, Register on
 * the landing screen has the identity screen sign the user up, and a verification modal must
 * close, by tap or by timer, before the customer is created and PIN creation follows. On the
 * second, the mobile, password and terms steps are entered by navigating straight to the mobile
 * step with a RegistrationItem. Helpers chain in order: registrationSteps, then termsStep, then
 * tickRequired, and refusals are read from the latest toast.
 */
package uk.co.eldavik.flexipass.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.launchApp
import uk.co.eldavik.flexipass.login.models.RegistrationItem
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val api = ApiServerRule()

    /**
     * A getter, so each read goes to the current application component rather than one captured
     * when the test class was built.
     */
    private val users get() = MainApplication.appComponent.userManager

    /**
     * Searches the stub server's live customer list by e-mail. singleOrNull yields null both when
     * no customer matches and when more than one does.
     */
    private fun customer(email: String): JsonObject? = api.server.data.getAsJsonArray("customers")
        .map { it.asJsonObject }
        .singleOrNull { it.getAsJsonObject("personalDetails").get("emailAddress").asString == email }

    /**
     * The next control is a composite, and its inner view with id button holds the enabled state.
     */
    private fun Activity.nextEnabled() = findViewById<View>(R.id.nextButton).findViewById<View>(R.id.button).isEnabled

    /** Register on the landing screen, signed up by the identity provider: the verification modal shows. */
    private fun signUp(email: String): Activity {
        val activity = launchApp()
        activity.click(R.id.registerButton)
        answerIdentity(email)
        // The modal container is checked, not the login container, because the verification
        // message sits as a modal over the landing screen.
        assertEquals(R.id.modalRegistrationVerificationCompleteFragment, activity.destination(R.id.modalFragmentContainer))
        return activity
    }

    /** Nothing in this version leads to the first step: it is opened as the graph would, with the registration so far. */
    private fun registrationSteps(email: String = "jo@example.com"): Activity {
        val activity = launchApp()
        val host = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.loginFragmentContainer) as NavHostFragment
        val item = RegistrationItem(firstName = "Jo", lastName = "Bloggs", email = email)
        // The item goes in under the registrationItem key, as the graph would pass it, with the
        // names the later steps submit.
        host.navController.navigate(R.id.registerMobileFragment, bundleOf("registrationItem" to item))
        // Lets the navigation commit before the caller reads the step's views.
        idle()
        return activity
    }

    private fun termsStep(email: String = "jo@example.com") = registrationSteps(email).apply {
        // Typed with a space; the created customer later holds it without, as 07700900123.
        type(R.id.mobileField, "07700 900123")
        click(R.id.nextButton)
        // A password the validator accepts, so next moves on to the terms step.
        type(R.id.passwordField, "Secret123!")
        click(R.id.nextButton)
        assertEquals(R.id.registerTermsFragment, destination())
    }

    /**
     * Ticks only the three required boxes; the promotion box is optional and is ticked separately
     * where a test needs it.
     */
    private fun Activity.tickRequired() =
        listOf(R.id.ncpTermsCheckBox, R.id.parkPassTermsCheckBox, R.id.privacyPolicyCheckBox).forEach { click(it) }

    @Test
    fun registerSignsUpAndWhenTheModalClosesTheServerCreatesTheCustomerAndPinCreationFollows() {
        val activity = signUp("new@example.com")
        assertEquals(activity.getString(R.string.registration_verification_complete),
            activity.findViewById<TextView>(R.id.messageTextField).text.toString())
        // While the modal shows, the server has no such customer yet, because creation waits for
        // the modal to close.
        assertNull(customer("new@example.com"))

        // Advancing the main looper three seconds lets the modal's own timer close it, which
        // starts the customer creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        activity.waitForDestination(R.id.registerPinFragment)
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
        val created = customer("new@example.com")!!
        assertEquals(created.get("customerId").asString, users.customer?.customerId)
        // The stub server's sessions map ties the app's token to the new customer id, so the app
        // holds a live session for that customer.
        assertEquals(created.get("customerId").asString, api.server.data.getAsJsonObject("sessions").get(users.authToken).asString)
    }

    @Test
    fun aTapClosesTheModalOnceItsTimerDoesNotCloseItAgain() {
        val activity = signUp("new@example.com")
        // A tap on the outer container closes the modal before its timer runs out.
        activity.click(R.id.outerContainer)
        activity.waitForDestination(R.id.registerPinFragment)

        // a second result would log in again from the landing screen, whose view is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.registerPinFragment, activity.destination())
        assertEquals(0, ShadowToast.shownToastCount())
        val id = customer("new@example.com")!!.get("customerId").asString
        // Exactly one session for this customer shows that only one login took place.
        assertEquals(1, api.server.data.getAsJsonObject("sessions").entrySet().count { it.value.asString == id })
    }

    @Test
    fun signingUpWithAnEmailThatHasAnAccountIsRefused() {
        // The stub data already holds a customer with this address, so the server refuses the
        // sign-up.
        val activity = signUp("alex@example.com")
        activity.click(R.id.outerContainer)

        // Polls because the refusal arrives from an asynchronous server call.
        waitUntil { ShadowToast.getTextOfLatestToast() == "An account already exists for alex@example.com" }
        assertEquals(R.id.loginLandingFragment, activity.destination())
        assertTrue(activity.findViewById<View>(R.id.signInButton).isEnabled)
        // No token is kept after the refusal, and the sign-in button is usable again.
        assertNull(users.authToken)
    }

    @Test
    fun theStepsRegisterTheCustomerWithEveryTickAndPinCreationFollows() {
        val activity = termsStep()
        activity.tickRequired()
        // Ticking promotion as well makes all four consents true, marketing included.
        activity.click(R.id.promotionCheckBox)
        activity.click(R.id.nextButton)

        activity.waitForDestination(R.id.registerPinFragment)
        val host = (activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.loginFragmentContainer) as NavHostFragment
        // The PIN destination's arguments carry fromRegister, marking that it was reached from
        // registration.
        assertTrue(host.navController.currentBackStackEntry!!.arguments!!.getBoolean("fromRegister"))
        val created = customer("jo@example.com")!!
        assertEquals("Jo", created.getAsJsonObject("personalDetails").get("firstName").asString)
        assertEquals("07700900123", created.getAsJsonObject("personalDetails").get("mobileNumber").asString)
        assertEquals("Secret123!", created.get("password").asString)
        val consents = created.getAsJsonObject("consents")
        listOf("termsAndConditions", "parkPassTermsAndConditions", "privacyPolicy", "marketing")
            .forEach { assertTrue(it, consents.get(it).asBoolean) }
        assertEquals(created.get("customerId").asString, users.customer?.customerId)
        assertEquals(created.get("customerId").asString, api.server.data.getAsJsonObject("sessions").get(users.authToken).asString)
    }

    @Test
    fun aMobileNumberOrPasswordTheValidatorRefusesDoesNotGoOn() {
        val activity = registrationSteps()
        // With the mobile field empty, next starts disabled.
        assertFalse(activity.nextEnabled())
        // The validator refuses this number only when next is clicked: the error shows and the
        // step does not change.
        activity.type(R.id.mobileField, "0123 456")
        activity.click(R.id.nextButton)
        val error = activity.findViewById<View>(R.id.mobileField).findViewById<TextView>(R.id.errorTextView)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.mobile_number_error), error.text.toString())
        assertEquals(R.id.registerMobileFragment, activity.destination())

        // The international +44 form is accepted and moves on to the password step.
        activity.type(R.id.mobileField, "+44 7700 900123")
        activity.click(R.id.nextButton)
        assertEquals(R.id.registerPasswordFragment, activity.destination())
        // "Short1!" and "Longer1!" differ only in length, seven against eight characters, and only
        // the longer one enables next.
        activity.type(R.id.passwordField, "Short1!")
        assertFalse(activity.nextEnabled())
        activity.type(R.id.passwordField, "Longer1!")
        assertTrue(activity.nextEnabled())
    }

    @Test
    fun nextNeedsTheRequiredTicksTheLabelsLinkOutAndCloseFinishes() {
        val activity = termsStep()
        activity.click(R.id.promotionCheckBox)
        activity.click(R.id.ncpTermsCheckBox)
        activity.click(R.id.parkPassTermsCheckBox)
        // Promotion plus two of the three required boxes still leaves next disabled.
        assertFalse(activity.nextEnabled())
        activity.click(R.id.privacyPolicyCheckBox)
        assertTrue(activity.nextEnabled())
        // Unticking any one required box disables next again.
        activity.click(R.id.parkPassTermsCheckBox)
        assertFalse(activity.nextEnabled())

        listOf(R.id.ncpTermsCheckBox, R.id.parkPassTermsCheckBox, R.id.privacyPolicyCheckBox).forEach { id ->
            val box = activity.findViewById<CheckBox>(id)
            // single() fails the test unless each label carries exactly one URL span.
            val link = (box.text as Spanned).getSpans(0, box.text.length, URLSpan::class.java).single()
            // URLSpan.onClick starts an ACTION_VIEW intent for its URL, which the shadow
            // application records for nextStarted.
            link.onClick(box)
            val opened = nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(link.url, opened.dataString)
        }

        activity.click(R.id.closeButton)
        // Close finishes the login activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRegistrationTheServerRefusesIsShownAndNothingIsSignedIn() {
        val activity = termsStep("alex@example.com")
        activity.tickRequired()
        activity.click(R.id.nextButton)

        waitUntil { ShadowToast.getTextOfLatestToast() == "An account already exists for alex@example.com" }
        // The refusal keeps the user on the terms step with no token, and the existing customer is
        // left as it was.
        assertEquals(R.id.registerTermsFragment, activity.destination())
        assertNull(users.authToken)
        assertNotNull(customer("alex@example.com"))
    }
}
