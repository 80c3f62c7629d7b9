/*
 * Helpers that drive the app's login screens under Robolectric. Each step acts on a view and then
 * calls idle, so queued main-looper work and navigation settle before the next step reads state.
 * answerIdentity takes the next recorded start intent and plays the identity screen as a separate
 * activity. destination and waitForDestination read the current destination id of a
 * NavHostFragment's controller, defaulting to the login container. typePin is built on type, and
 * storePin writes straight into the application component's PIN store.
 */
package uk.co.eldavik.flexipass.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import identity.IdentityActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.waitUntil

/** The next activity the app started (from any activity or the application). */
fun nextStarted(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<MainApplication>()).nextStartedActivity

/** The identity provider's screen, started by the app: the user types the e-mail and continues. */
fun answerIdentity(email: String) {
    // Taking the next started intent removes it from the shadow's queue, and the !! fails the test
    // if nothing was started.
    val intent = nextStarted()!!
    check(intent.component!!.className == IdentityActivity::class.java.name) { "not the identity screen: $intent" }
    // setup drives the activity through create, start and resume, so its tagged views exist before
    // they are looked up.
    val screen = Robolectric.buildActivity(IdentityActivity::class.java, intent).setup().get()
    screen.window.decorView.findViewWithTag<EditText>("email").setText(email)
    screen.window.decorView.findViewWithTag<Button>("continue").performClick()
    // Lets whatever the continue button posts reach the app before the caller inspects it.
    idle()
}

/** Types text into one of the app's bordered fields, as the keyboard would. */
fun Activity.type(fieldId: Int, text: String) {
    // Each bordered field is a container whose inner EditText has the id editText, so the outer id
    // picks the field and the inner lookup picks its input.
    findViewById<View>(fieldId).findViewById<EditText>(R.id.editText).setText(text)
    idle()
}

/** Types a PIN, one digit into each of the four fields. */
fun Activity.typePin(pin: String) {
    // zip stops at the shorter list, so a short PIN fills only the first fields and extra
    // characters are dropped; "12a4" puts "a" into the third field.
    listOf(R.id.pin1Field, R.id.pin2Field, R.id.pin3Field, R.id.pin4Field).zip(pin.toList())
        .forEach { (id, digit) -> type(id, digit.toString()) }
}

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/** The screen shown by a nav host of the activity. */
fun Activity.destination(hostId: Int = R.id.loginFragmentContainer): Int? =
    ((this as FragmentActivity).supportFragmentManager.findFragmentById(hostId) as NavHostFragment)
        .navController.currentDestination?.id

/**
 * Polls until the host reports the id; the cast in destination fails if hostId is not a
 * NavHostFragment.
 */
fun Activity.waitForDestination(id: Int, hostId: Int = R.id.loginFragmentContainer) = waitUntil { destination(hostId) == id }

/** The customer signed in on this device, with the PIN given. */
fun storePin(pin: String) = MainApplication.appComponent.pinStore.savePin(pin)
