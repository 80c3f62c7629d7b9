/*
 * Drives the marketing-preferences flow end to end under Robolectric. Each test signs in, starts
 * MainActivity through the activity rule and clicks through the full-screen and modal navigation
 * hosts, checking which destination each host shows. Answers go through the Yes and No buttons of
 * each channel's questionnaire view. Every result is checked twice: in the JSON data held by the
 * stub API server, and in the customer cached by the app component's user manager. Helpers call
 * idle() after clicks so that queued UI work has run before the next assertion.
 */
package uk.co.eldavik.flexipass.main

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import questionaire.AnswerState
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainActivityRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.login.click
import uk.co.eldavik.flexipass.login.destination
import uk.co.eldavik.flexipass.login.waitForDestination
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.view.QuestionaireButton
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class MarketingPreferencesTest {
    @get:Rule
    val api = ApiServerRule()

    @get:Rule
    val main = MainActivityRule()

    /**
     * Starts the activity through the rule and returns it. Calling it a second time in one test
     * starts another instance, which is how the first test checks that the choice is not asked
     * again.
     */
    private fun startMain(): MainActivity = main.start().get()

    /**
     * Destination id currently shown by the full-screen navigation host. The tests read
     * emptyFragment there as no marketing screen being shown.
     */
    private fun MainActivity.screen() = destination(R.id.fullscreenFragmentContainer)

    private fun MainActivity.answer(buttonId: Int, yes: Boolean) {
        // Each channel row is a QuestionaireButton holding its own Yes and No buttons, so the
        // click goes to the child button inside that row. idle() then runs the queued main-looper
        // work, so the answer state and the submit button's enabled state are updated before the
        // caller checks them.
        findViewById<QuestionaireButton>(buttonId).findViewById<Button>(if (yes) R.id.yesButton else R.id.noButton).performClick()
        idle()
    }

    private fun MainActivity.waitForScreen(id: Int) = waitForDestination(id, R.id.fullscreenFragmentContainer)

    private fun MainActivity.isEnabled(id: Int) = findViewById<View>(id).isEnabled

    private fun MainActivity.message() = findViewById<TextView>(R.id.messageTextView).text.toString()

    /**
     * Reads what the stub server stored for the customer at this index, as a pair of the confirmed
     * flag and the preferences object serialised to JSON. Comparing the whole string checks all
     * five channels and their key order at once, e.g. true to {"email":true,"phone":false,...}.
     */
    private fun savedPreferences(customer: Int) =
        api.server.data.getAsJsonArray("customers")[customer].asJsonObject.let {
            it.get("confirmedMarketingPreferences").asBoolean to it.getAsJsonObject("marketingPreferences").toString()
        }

    /**
     * Same order as the five keys in the saved JSON: email, phone, sms, post, pushNotifications.
     * The tests zip or map over this list, so reordering it changes which answer lands on which
     * channel.
     */
    private val channels = listOf(R.id.emailButton, R.id.phoneButton, R.id.smsButton, R.id.postButton, R.id.pushButton)

    @Test
    fun optingInSavesTheAnswersTheConfirmationStillOffersOptOutAndTheChoiceIsNotAskedAgain() {
        signIn("sam@example.com", "Secret123!")
        val activity = startMain()
        // A customer who has not confirmed marketing preferences is sent to the marketing screen
        // as soon as MainActivity starts.
        assertEquals(R.id.mainMarketingPreferencesFragment, activity.screen())

        activity.click(R.id.optInButton)
        assertEquals(R.id.marketingCustomizePerferencesFragment, activity.screen())
        assertFalse(activity.isEnabled(R.id.completeProfileButton))
        // The complete button is checked before each answer and must stay disabled until all five
        // channels are answered; it turns on only after the fifth.
        channels.zip(listOf(true, false, true, false, false)).forEach { (id, yes) ->
            assertFalse(activity.isEnabled(R.id.completeProfileButton))
            activity.answer(id, yes)
        }
        assertTrue(activity.isEnabled(R.id.completeProfileButton))
        activity.click(R.id.completeProfileButton)
        activity.waitForScreen(R.id.marketingConfirmPreferencesFragment)
        assertEquals(activity.getString(R.string.marketing_opted_in), activity.message())
        // Yes for email and sms and no for the rest, as answered above. Index 1 is the record of
        // the account signed in at the start of this test.
        assertEquals(true to """{"email":true,"phone":false,"sms":true,"post":false,"pushNotifications":false}""",
            savedPreferences(1))
        val stored = MainApplication.appComponent.userManager.customer!!
        assertTrue(stored.confirmedMarketingPreferences)
        assertTrue(stored.marketingPreferences.sms)

        // the confirmation still offers opting out
        activity.click(R.id.optOutButton2)
        // Opting out from the confirmation saves through the server, so the test waits for the
        // message text instead of asserting right after the click.
        waitUntil { activity.message() == activity.getString(R.string.marketing_opted_out) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.optOutButton2).visibility)
        assertEquals(true to """{"email":false,"phone":false,"sms":false,"post":false,"pushNotifications":false}""",
            savedPreferences(1))
        assertFalse(MainApplication.appComponent.userManager.customer!!.marketingPreferences.sms)

        // closing leaves the marketing screens, and the choice is not asked again
        activity.click(R.id.closeButton)
        assertEquals(R.id.emptyFragment, activity.screen())
        // A fresh start of the activity also lands on emptyFragment, which shows that the
        // confirmed flag keeps the marketing screen from opening again.
        assertEquals(R.id.emptyFragment, startMain().screen())
    }

    @Test
    fun optingOutSavesNoForEveryChannelThenSearchOpensTheSearchTab() {
        signIn("sam@example.com", "Secret123!")
        // Seeds a yes for post on the server before the start. The all-false result below then
        // proves that opting out overwrote every channel rather than leaving a stored answer.
        api.server.data.getAsJsonArray("customers")[1].asJsonObject
            .getAsJsonObject("marketingPreferences").addProperty("post", true)
        val activity = startMain()

        activity.click(R.id.optOutButton)
        activity.waitForScreen(R.id.marketingConfirmPreferencesFragment)
        assertEquals(activity.getString(R.string.marketing_opted_out), activity.message())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.optOutButton2).visibility)
        assertEquals(true to """{"email":false,"phone":false,"sms":false,"post":false,"pushNotifications":false}""",
            savedPreferences(1))
        assertTrue(MainApplication.appComponent.userManager.customer!!.confirmedMarketingPreferences)

        activity.click(R.id.searchButton)
        assertEquals(R.id.emptyFragment, activity.screen())
        // The search button closes the marketing flow and selects the search tab in the bottom
        // navigation.
        assertEquals(R.id.searchFragment, activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId)
    }

    @Test
    fun aSaveThatFailsSaysSoOnceAndKeepsTheScreen() {
        signIn("sam@example.com", "Secret123!")
        val activity = startMain()
        // to the answers and back: the screen is made again
        activity.click(R.id.optInButton)
        // Going to the answers screen and back makes the first screen's view again. The toast
        // count of one below then checks that the remade screen reports a failure only once.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.mainMarketingPreferencesFragment, activity.screen())
        // Stopping the stub server makes the opt-out save fail.
        api.server.stop()

        activity.click(R.id.optOutButton)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.marketing_not_saved), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        // After the failure the loading overlay, found by its tag on the window, must be gone, and
        // the customer stays unconfirmed.
        assertNull(activity.window.decorView.findViewWithTag<View>("loadingOverlay"))
        assertEquals(R.id.mainMarketingPreferencesFragment, activity.screen())
        assertFalse(MainApplication.appComponent.userManager.customer!!.confirmedMarketingPreferences)
    }

    /**
     * Opens the edit screen the way the profile tab does, by navigating the full-screen host with
     * the action directly. signIn() here uses its default account, whose record is index 0.
     */
    private fun openEditScreen(): MainActivity {
        signIn()
        val activity = startMain()
        // as ProfileFragment opens it
        (activity.supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment)
            .navController.navigate(R.id.action_showMarketingPreferencesEditFragment)
        idle()
        return activity
    }

    @Test
    fun theProfilesEditScreenShowsTheSavedAnswersAndSavesAChange() {
        val activity = openEditScreen()
        // The edit screen starts from the stored answers, yes for email and push and no for the
        // rest, and its save button stays disabled until something changes.
        assertEquals(listOf(AnswerState.YES, AnswerState.NO, AnswerState.NO, AnswerState.NO, AnswerState.YES),
            channels.map { activity.findViewById<QuestionaireButton>(it).state })
        assertFalse(activity.isEnabled(R.id.saveChangesButton))

        activity.answer(R.id.phoneButton, true)
        activity.answer(R.id.pushButton, false)
        assertTrue(activity.isEnabled(R.id.saveChangesButton))
        activity.click(R.id.saveChangesButton)
        activity.waitForScreen(R.id.emptyFragment)
        // Phone is changed to yes and push to no; the other channels keep their stored values.
        assertEquals(true to """{"email":true,"phone":true,"sms":false,"post":false,"pushNotifications":false}""",
            savedPreferences(0))
        assertTrue(MainApplication.appComponent.userManager.customer!!.marketingPreferences.phone)
    }

    @Test
    fun backWithUnsavedChangesAsksThenSavesOrDiscards() {
        val activity = openEditScreen()
        val modal = R.id.modalFragmentContainer
        // Kept so the discard path can show that the server record did not change.
        val saved = savedPreferences(0)

        // no change: Back just leaves
        activity.onBackPressed()
        idle()
        assertEquals(R.id.emptyFragment, activity.screen())
        assertEquals(R.id.emptyFragment, activity.destination(modal))

        // Reopens the edit screen, changes sms and presses Back. With a change pending, Back opens
        // the save popup in the modal host while the edit screen stays underneath.
        fun changeAndGoBack() {
            (activity.supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment)
                .navController.navigate(R.id.action_showMarketingPreferencesEditFragment)
            idle()
            activity.answer(R.id.smsButton, true)
            activity.onBackPressed()
            idle()
            assertEquals(R.id.marketingSavePreferencesPopupFragment, activity.destination(modal))
            assertEquals(R.id.marketingPreferencesEditFragment, activity.screen())
        }

        changeAndGoBack()
        activity.click(R.id.discardButton)
        assertEquals(R.id.emptyFragment, activity.destination(modal))
        assertEquals(R.id.emptyFragment, activity.screen())
        assertEquals(saved, savedPreferences(0))

        changeAndGoBack()
        activity.click(R.id.saveButton)
        assertEquals(R.id.emptyFragment, activity.destination(modal))
        activity.waitForScreen(R.id.emptyFragment)
        // Only sms is checked, since the save sends the edit screen's current answers for every
        // channel.
        assertTrue(savedPreferences(0).second.contains("\"sms\":true"))
    }
}
