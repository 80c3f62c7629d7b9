/*
 * Exercises the Profile tab of MainActivity under Robolectric against the stub API server: its
 * menus, the QR switch, personal details, PIN change, payment cards, password and help links,
 * account deletion and sign-out. Each test goes through profile(), which marks every stored
 * customer as having confirmed marketing preferences, signs in, drains the activity intents the
 * start queued and then selects the Profile tab. Screens are identified by destination id in the
 * full-screen, inner and modal navigation hosts. Results are checked both in the server's JSON
 * data and in the app component's managers. The payment provider's card setup is driven through
 * PaymentConfirmationActivity.cardSetUp, which close() resets after every test.
 */
package uk.co.eldavik.flexipass.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.JsonObject
import com.stripe.android.PaymentConfirmationActivity
import com.stripe.android.model.PaymentMethod
import identity.IdentityActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainActivityRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.login.LoginActivity
import uk.co.eldavik.flexipass.login.destination
import uk.co.eldavik.flexipass.login.nextStarted
import uk.co.eldavik.flexipass.login.storePin
import uk.co.eldavik.flexipass.login.type
import uk.co.eldavik.flexipass.login.typePin
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val api = ApiServerRule()

    @get:Rule
    val main = MainActivityRule()

    @After
    fun close() {
        // The provider's card setup is held in a static field, so it would carry into the next
        // test if it were not cleared here.
        PaymentConfirmationActivity.cardSetUp = null
    }

    /** MainActivity signed in (marketing preferences confirmed), on the Profile tab; the PIN login it starts is left aside. */
    private fun profile(email: String = "alex@example.com", password: String = "Passw0rd!"): MainActivity {
        // Done before signing in and starting, so the first-run marketing screen does not open
        // over the tabs.
        api.server.data.getAsJsonArray("customers").forEach { it.asJsonObject.addProperty("confirmedMarketingPreferences", true) }
        signIn(email, password)
        val activity = main.start().get()
        // nextStarted() returns null once no started intent is left, so the sequence drains every
        // intent the start queued, including the PIN login. Later calls then see only what the
        // test itself triggers.
        generateSequence { nextStarted() }.toList()
        activity.click(R.id.profileFragment)
        return activity
    }

    /**
     * A getter, so every use reads the current MainApplication.appComponent.
     */
    private val component get() = MainApplication.appComponent

    private fun customer(index: Int) = api.server.data.getAsJsonArray("customers")[index].asJsonObject

    /**
     * Cards the server stores for a customer id, as JSON objects in stored order; cust-1001 is the
     * default.
     */
    private fun cards(customerId: String = "cust-1001") =
        api.server.data.getAsJsonObject("paymentMethods").getAsJsonArray(customerId).map { it.asJsonObject }

    /**
     * Appends a second card to cust-1001 on the server that is not the default and has no
     * subscriptions, so the card list shows two rows with the stored card first.
     */
    private fun addMastercard() = api.server.data.getAsJsonObject("paymentMethods").getAsJsonArray("cust-1001").add(JsonObject().apply {
        addProperty("paymentMethodId", "pm_mc_4444"); addProperty("expirationMonth", 3); addProperty("expirationYear", 2031)
        addProperty("lastFourDigits", "4444"); addProperty("brand", "mastercard"); addProperty("isDefault", false)
        addProperty("subscriptionCount", 0)
    })

    /** The screens lie over the tabs, whose views may have the same ids: look in the container first. */
    private fun MainActivity.view(id: Int, containerId: Int = R.id.fullscreenFragmentContainer): View =
        findViewById<View>(containerId).findViewById(id) ?: findViewById(id)

    /**
     * Shadows the imported click so the view is found through view(), container first. idle()
     * afterwards lets navigation and posted work settle.
     */
    private fun MainActivity.click(id: Int, containerId: Int = R.id.fullscreenFragmentContainer) {
        view(id, containerId).performClick()
        idle()
    }

    /** Taps the row of a list whose view of this id shows the text. */
    private fun MainActivity.tapRow(listId: Int, textId: Int, text: String) {
        // first() throws when no row shows the text, so a missing row fails the test at once.
        rows(listId).first { it.findViewById<TextView>(textId).text.toString() == text }.performClick()
        idle()
    }

    private fun MainActivity.menu(title: String) {
        // The tab has three menu lists. The first list whose titles contain the title is chosen,
        // so a title present in two lists would always resolve to the earlier one.
        val list = listOf(R.id.recyclerView, R.id.recyclerView2, R.id.recyclerView3)
            .first { id -> rowTexts(id, R.id.titleTextView).contains(title) }
        tapRow(list, R.id.titleTextView, title)
    }

    private fun MainActivity.screen(hostId: Int = R.id.fullscreenFragmentContainer) = destination(hostId)

    /**
     * Each form field is a composite view with its own inner EditText, looked up inside the inner
     * fragment container where the personal information screen is hosted.
     */
    private fun MainActivity.field(id: Int) = view(id, R.id.fragmentContainer).findViewById<EditText>(R.id.editText).text.toString()

    /**
     * Card labels as shown, such as "Visa **** 4242".
     */
    private fun MainActivity.cardRows() = rowTexts(R.id.paymentMethodsRecyclerView, R.id.cardTitleTextView)

    /**
     * Advances the main looper's clock by this many seconds, running the delayed work behind the
     * timed popups and screen changes in the PIN and card tests.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theTabShowsItsMenusAndTheVersion() {
        val activity = profile()
        assertEquals(listOf("Personal information", "Change password", "Change PIN", "Payment methods"),
            activity.rowTexts(R.id.recyclerView, R.id.titleTextView))
        assertEquals(listOf("QR code on the home screen", "Marketing preferences"), activity.rowTexts(R.id.recyclerView2, R.id.titleTextView))
        assertEquals(listOf("FAQs", "Delete my account"), activity.rowTexts(R.id.recyclerView3, R.id.titleTextView))
        assertEquals("Version 1.4.1 (836)", activity.text(R.id.versionTextView))

        // This menu opens the same edit screen the marketing preferences tests reach by
        // navigation.
        activity.menu("Marketing preferences")
        assertEquals(R.id.marketingPreferencesEditFragment, activity.screen())
    }

    @Test
    fun theQrSwitchKeepsTheSettingMainActivityReads() {
        // Set before the tab is built so the switch starts checked. Each click then writes
        // straight through to the settings manager.
        component.settingsManager.showQRCodeOnUnlock = true
        val activity = profile()
        val switch = activity.rows(R.id.recyclerView2)[0].findViewById<SwitchCompat>(R.id.switchView)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(component.settingsManager.showQRCodeOnUnlock)
        switch.performClick()
        assertTrue(component.settingsManager.showQRCodeOnUnlock)
    }

    @Test
    fun personalInformationSavesOnlyValidChanges() {
        val activity = profile()
        activity.menu("Personal information")
        assertEquals(R.id.personalProfileFragment, activity.screen(R.id.fragmentContainer))
        assertEquals(listOf("Alex", "Driver", "07700900123"), listOf(R.id.firstNameField, R.id.lastNameField, R.id.mobileField).map { activity.field(it) })
        val save = activity.view(R.id.saveButton, R.id.fragmentContainer)
        // The save button is invisible until a field changes. After that it is visible but
        // disabled while any field is invalid, such as a short mobile number or a blank last name.
        assertEquals(View.INVISIBLE, save.visibility)

        activity.type(R.id.mobileField, "0770")
        assertEquals(View.VISIBLE, save.visibility)
        assertFalse(save.isEnabled)
        assertEquals(activity.getString(R.string.mobile_number_error),
            activity.view(R.id.mobileField, R.id.fragmentContainer).findViewById<TextView>(R.id.errorTextView).text.toString())
        activity.type(R.id.mobileField, "07700 900999")
        activity.type(R.id.lastNameField, " ")
        assertFalse(save.isEnabled)
        activity.type(R.id.lastNameField, "Driver")
        activity.type(R.id.firstNameField, "Alexandra")
        assertTrue(save.isEnabled)

        save.performClick()
        // The save is asynchronous, and the button going back to invisible marks that it has
        // finished.
        waitUntil { save.visibility == View.INVISIBLE }
        val details = customer(0).getAsJsonObject("personalDetails")
        // The mobile number is stored without the space typed above: 07700 900999 is saved as
        // 07700900999.
        assertEquals(listOf("Alexandra", "Driver", "07700900999"), listOf("firstName", "lastName", "mobileNumber").map { details[it].asString })
        assertEquals("Alexandra", component.userManager.customer!!.personalDetails.firstName)

        activity.click(R.id.profileBackButton, R.id.fragmentContainer)
        assertEquals(R.id.profileFragment, activity.screen(R.id.fragmentContainer))
    }

    @Test
    fun changePinChecksTheStoredPinThenTakesTheNewOneTwice() {
        storePin("1234")
        val activity = profile()
        activity.menu("Change PIN")
        assertEquals(R.id.profileCheckPinFragment, activity.screen())
        // A wrong PIN keeps the check screen and shows an error. The right PIN shows a success
        // modal and, three seconds later, the new-PIN screen.
        activity.typePin("1111")
        assertEquals(activity.getString(R.string.change_pin_incorrect), activity.text(R.id.pinErrorField))
        activity.typePin("1234")
        assertEquals(R.id.modalSuccessfulFragment, activity.screen(R.id.modalFragmentContainer))
        later(3)
        assertEquals(R.id.newPinFragment, activity.screen())

        activity.typePin("5678")
        assertEquals(R.id.confirmPinFragment, activity.screen())
        // A mismatched confirmation leaves the stored PIN unchanged. Only a matching second entry
        // replaces it, and the screen closes three seconds after that.
        activity.typePin("5679")
        assertEquals(activity.getString(R.string.pin_mismatch), activity.text(R.id.pinErrorField))
        assertEquals("1234", component.pinStore.getPin())
        activity.typePin("5678")
        assertEquals("5678", component.pinStore.getPin())
        assertEquals(activity.getString(R.string.pin_updated), activity.text(R.id.messageTextField))
        later(3)
        assertEquals(R.id.emptyFragment, activity.screen())
    }

    @Test
    fun theThirdWrongPinClosesTheChangeEvenAfterARotation() {
        storePin("1234")
        var activity = profile()
        activity.menu("Change PIN")
        activity.typePin("1111")
        activity.typePin("2222")
        assertEquals(R.id.profileCheckPinFragment, activity.screen())
        // Recreating the activity keeps the two failed tries. One more wrong PIN is therefore the
        // third, and it closes the change without touching the stored PIN.
        activity = main.recreate()
        assertEquals(R.id.profileCheckPinFragment, activity.screen())
        activity.typePin("3333")
        assertEquals(R.id.emptyFragment, activity.screen())
        assertEquals("1234", component.pinStore.getPin())
    }

    @Test
    fun aCardIsMadeDefaultAndAnotherDeletedAfterItsConfirmation() {
        addMastercard()
        val activity = profile()
        activity.menu("Payment methods")
        waitUntil { activity.cardRows() == listOf("Visa **** 4242", "Mastercard **** 4444") }
        // Only the default card shows the default label.
        assertEquals(listOf(View.VISIBLE, View.GONE), activity.rows(R.id.paymentMethodsRecyclerView).map { it.findViewById<View>(R.id.defaultTextView).visibility })

        activity.tapRow(R.id.paymentMethodsRecyclerView, R.id.cardTitleTextView, "Mastercard **** 4444")
        assertEquals(R.id.paymentMethodDetailsFragment, activity.screen())
        activity.click(R.id.makeDefaultButton)
        waitUntil { activity.view(R.id.makeDefaultButton).visibility == View.GONE }
        // In stored order, the server now has the Visa as not default and the Mastercard as
        // default.
        assertEquals(listOf(false, true), cards().map { it["isDefault"].asBoolean })
        activity.onBackPressed()
        idle()

        waitUntil { activity.cardRows().size == 2 }
        activity.tapRow(R.id.paymentMethodsRecyclerView, R.id.cardTitleTextView, "Visa **** 4242")
        activity.click(R.id.deletePaymentButton)
        assertEquals(R.id.paymentMethodConfirmDeleteFragment, activity.screen(R.id.modalFragmentContainer))
        val delete = activity.view(R.id.deleteButton, R.id.modalFragmentContainer)
        // The delete confirmation names the card's brand and last four digits.
        assertEquals("Delete Visa 4242", delete.findViewById<TextView>(R.id.textView).text.toString())
        delete.performClick()
        waitUntil { activity.screen(R.id.modalFragmentContainer) == R.id.paymentMethodDeletedFragment }
        assertEquals(listOf("pm_mc_4444"), cards().map { it["paymentMethodId"].asString })
        waitUntil { activity.cardRows() == listOf("Mastercard **** 4444") }
        assertEquals(R.id.paymentMethodsFragment, activity.screen())
        // The deleted popup is still shown after two seconds and is gone one second later.
        later(2)
        assertEquals(R.id.paymentMethodDeletedFragment, activity.screen(R.id.modalFragmentContainer))
        later(1)
        assertEquals(R.id.emptyFragment, activity.screen(R.id.modalFragmentContainer))
    }

    @Test
    fun aCardIsAddedOnlyOnceThePaymentProviderHasSetItUp() {
        val activity = profile("sam@example.com", "Secret123!")
        activity.menu("Payment methods")
        waitUntil { activity.view(R.id.emptyStateContainer).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.view(R.id.headerAddButton).visibility)

        activity.click(R.id.addButton)
        assertEquals(R.id.purchaseAddCardFragment, activity.screen())
        // No card is set up at the provider yet, so returning lands back on the payment methods
        // list and nothing is stored for the customer.
        activity.answerPayment()
        waitUntil { activity.screen() == R.id.paymentMethodsFragment }
        assertEquals(emptyList<JsonObject>(), cards("cust-1002"))

        // Sets the card the provider reports as set up, so the next add stores it; the test then
        // checks that it is stored as the customer's default.
        PaymentConfirmationActivity.cardSetUp = PaymentMethod("pm_visa_1881", PaymentMethod.Card("visa", "1881", 1, 2032))
        waitUntil { activity.view(R.id.emptyStateContainer).visibility == View.VISIBLE }
        activity.click(R.id.addButton)
        activity.answerPayment()
        waitUntil { activity.screen() == R.id.paymentMethodsFragment && activity.cardRows() == listOf("Visa **** 1881") }
        val card = cards("cust-1002").single()
        assertEquals("1881", card["lastFourDigits"].asString)
        assertTrue(card["isDefault"].asBoolean)
        assertFalse(activity.foregroundLoginDone)
    }

    @Test
    fun aCardPayingForRenewingPassesMovesThemToAnotherCardFirst() {
        addMastercard()
        val visa = cards()[0]
        val passes = api.server.data.getAsJsonArray("passes").map { it.asJsonObject }
        // Both renewing passes are pointed at copies of the Visa, so deleting that card first asks
        // for another card to move them to.
        passes.filter { it["autoRenew"].asBoolean }.forEach { it.add("paymentMethod", visa.deepCopy()) }
        val activity = profile()
        activity.menu("Payment methods")
        waitUntil { activity.cardRows().size == 2 }
        activity.tapRow(R.id.paymentMethodsRecyclerView, R.id.cardTitleTextView, "Visa **** 4242")
        activity.click(R.id.deletePaymentButton)
        assertEquals(R.id.paymentMethodUnlinkSubscriptionFragment, activity.screen())
        waitUntil { activity.rowTexts(R.id.othersRecyclerView, R.id.cardTitleTextView) == listOf("Mastercard **** 4444") }
        assertTrue(activity.text(R.id.descriptionTextView).startsWith("Visa **** 4242 pays for 2 passes"))
        // Add card, canceled at the payment provider: back on this screen, made again
        activity.click(R.id.addCardButton)
        activity.answerPayment()
        // Cancelling at the provider returns to this screen, made again, still listing just the
        // one other card.
        waitUntil { activity.screen() == R.id.paymentMethodUnlinkSubscriptionFragment && activity.rows(R.id.othersRecyclerView).size == 1 }

        // With no card chosen, transfer opens no modal. After a card is chosen, it moves both
        // passes and shows the changed popup.
        activity.click(R.id.transferButton)
        assertEquals(R.id.emptyFragment, activity.screen(R.id.modalFragmentContainer))
        activity.tapRow(R.id.othersRecyclerView, R.id.cardTitleTextView, "Mastercard **** 4444")
        activity.click(R.id.transferButton)
        waitUntil { activity.screen(R.id.modalFragmentContainer) == R.id.subscriptionPaymentChangedPopupFragment }
        assertEquals(listOf("pm_mc_4444", "pm_mc_4444"),
            passes.filter { it["autoRenew"].asBoolean }.map { it.getAsJsonObject("paymentMethod")["paymentMethodId"].asString })
        // Tapping the popup's outer container dismisses it, leaving the payment methods list.
        activity.click(R.id.outerContainer, R.id.modalFragmentContainer)
        assertEquals(R.id.emptyFragment, activity.screen(R.id.modalFragmentContainer))
        assertEquals(R.id.paymentMethodsFragment, activity.screen())
    }

    @Test
    fun changePasswordOpensTheIdentityProviderAndFaqsTheHelpPage() {
        val activity = profile()
        activity.menu("Change password")
        // Change password starts the identity activity, built here from the captured intent, which
        // shows the signed-in email. Cancelling it must remove MainActivity's loading overlay.
        val identity = nextStarted()!!
        assertEquals(IdentityActivity::class.java.name, identity.component!!.className)
        val screen = Robolectric.buildActivity(IdentityActivity::class.java, identity).setup().get()
        assertEquals("alex@example.com", screen.window.decorView.findViewWithTag<EditText>("email").text.toString())
        screen.window.decorView.findViewWithTag<View>("cancel").performClick()
        idle()
        assertNull(activity.findViewById<View>(android.R.id.content).findViewWithTag<View>("loadingOverlay"))

        activity.menu("FAQs")
        // FAQs opens the help page through a view intent rather than a screen inside the app.
        val page = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.parking.example/help-centre/season-tickets/", page.dataString)
    }

    @Test
    fun anAccountWithoutRunningPassesIsDeletedWithTheReasonChosen() {
        val activity = profile("sam@example.com", "Secret123!")
        activity.menu("Delete my account")
        waitUntil { activity.screen() == R.id.accountDeletionFormFragment }
        // The reasons arrive from the server, hence the wait for three rows.
        waitUntil { activity.rows(R.id.reasonsRecyclerView).size == 3 }
        activity.tapRow(R.id.reasonsRecyclerView, R.id.reasonTextView, "The passes cost too much")
        activity.view(R.id.commentEditText).let { (it as EditText).setText("Moving abroad") }
        activity.click(R.id.deleteButton)
        assertEquals(R.id.accountDeletionConfirmFragment, activity.screen(R.id.modalFragmentContainer))

        activity.click(R.id.deleteButton, R.id.modalFragmentContainer)
        assertEquals(R.id.accountDeletionProgressFragment, activity.screen(R.id.modalFragmentContainer))
        waitUntil { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        val closed = api.server.data.getAsJsonArray("closedAccounts").single().asJsonObject
        // The chosen reason is stored by its id, with the typed comment as the additional reason,
        // and the customer record is removed so that one customer remains.
        assertEquals("too-expensive", closed["reasonId"].asString)
        assertEquals("Moving abroad", closed["additionalReason"].asString)
        assertEquals(1, api.server.data.getAsJsonArray("customers").size())
        // Deletion finishes the activity, starts the login screen and clears the auth token.
        assertNull(component.userManager.authToken)
    }

    @Test
    fun anAccountWithRunningPassesCannotBeDeleted() {
        val activity = profile()
        activity.menu("Delete my account")
        // For a customer with running passes, the menu shows a popup instead of the form, and
        // nothing is deleted.
        waitUntil { activity.screen(R.id.modalFragmentContainer) == R.id.accountDeletionNotPossiblePopupFragment }
        activity.click(R.id.okButton, R.id.modalFragmentContainer)
        assertEquals(R.id.emptyFragment, activity.screen(R.id.modalFragmentContainer))
        assertEquals(R.id.emptyFragment, activity.screen())
        assertEquals(2, api.server.data.getAsJsonArray("customers").size())
    }

    @Test
    fun signOutEndsTheSessionAndOpensTheLoginScreen() {
        val activity = profile()
        // Kept so the test can check afterwards that the server dropped this session.
        val token = component.userManager.authToken!!
        activity.click(R.id.signOutButton, R.id.fragmentContainer)
        waitUntil { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertFalse(api.server.data.getAsJsonObject("sessions").has(token))
        assertNull(component.userManager.customer)
    }

    @Test
    fun aFailedSignOutSaysSoOnceAndStays() {
        val activity = profile()
        // a menu and back: the tab's view is made again
        activity.menu("Personal information")
        activity.click(R.id.profileBackButton, R.id.fragmentContainer)
        api.server.stop()
        activity.click(R.id.signOutButton, R.id.fragmentContainer)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // With the server stopped the logout fails: one toast is shown, the activity stays open
        // and the customer is still cached.
        assertEquals("Failed to logout user", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
        assertEquals("alex@example.com", component.userManager.customer!!.personalDetails.emailAddress)
    }
}
