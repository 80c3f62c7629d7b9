/*
 * Robolectric tests of the signed-in Home tab of MainActivity. They cover the no-vehicle and
 * no-pass states, the wallet's active, upcoming and expired lists, renewal, disabling auto-renew,
 * car park instructions, popups, pass details and the receipt. Each test signs in and may first
 * edit the stub server's JSON (customers, passes, reasons) to shape what the app loads;
 * MainActivityRule then starts the activity. Helpers reach the wallet and its view model through
 * nested fragment managers, force a layout on RecyclerViews so their rows can be read, and
 * navigate the fullscreen and modal nav hosts directly. Dates are built in UTC to match the rows'
 * text.
 */
package uk.co.eldavik.flexipass.main

import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import navargs.PurchaseReviewNavArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainActivityRule
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.login.click
import uk.co.eldavik.flexipass.login.destination
import uk.co.eldavik.flexipass.main.fragments.MainFragment
import uk.co.eldavik.flexipass.main.fragments.main.CarParkInstructionsBarrierFragment
import uk.co.eldavik.flexipass.main.fragments.main.CarParkInstructionsNoBarrierFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainActiveFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainNoPassesFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainNoVehiclesFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainPassesFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainUpcomingFragment
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.Product
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.main.models.main.ManualRenewExtraData
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.view.DarkButton
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val api = ApiServerRule()

    @get:Rule
    val main = MainActivityRule()

    /**
     * A getter over the stub data, which tests edit in place before or during a run to change what
     * the server returns.
     */
    private val alex get() = api.server.data.getAsJsonArray("customers")[0].asJsonObject
    private val passes get() = api.server.data.getAsJsonArray("passes")

    /** MainActivity signed in as alex, on the Home tab. */
    private fun home(): MainActivity {
        // Signing in comes before the activity starts, so MainActivity opens signed in.
        signIn()
        return main.start().get()
    }

    private fun MainActivity.homeChild(): Fragment? {
        // Home sits two fragment levels down: the nav host in fragmentContainer holds exactly one
        // MainFragment, which single() asserts, and MainFragment's container shows the
        // state-specific child.
        val host = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        val main = host.childFragmentManager.fragments.single() as MainFragment
        return main.childFragmentManager.findFragmentById(R.id.mainFragmentContainer)
    }

    private fun MainActivity.wallet() = homeChild() as MainPassesFragment

    private fun MainActivity.walletChild() = wallet().childFragmentManager.findFragmentById(R.id.mainPassesFragmentContainer)

    /** The rows of a list as shown, once it has them. */
    private fun MainActivity.rows(listId: Int): List<View> {
        // The adapter is set only once data loads, so the wait comes before any measuring.
        waitUntil { findViewById<RecyclerView>(listId)?.adapter != null }
        val list = findViewById<RecyclerView>(listId)
        // A forced pass measures 1000 wide with unspecified height and lays out 5000 tall, so the
        // RecyclerView binds rows that can be read as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 5000)
        // Only bound children are returned, so a list taller than the 5000-pixel layout would come
        // back cut short.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.names(listId: Int) = rows(listId).map { it.text(R.id.productNameTextView) }

    private fun MainActivity.tab() = findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId

    /**
     * day(5) is the UTC date five days after today, formatted like the rows' text.
     */
    private fun day(offset: Long) = date(LocalDate.now(ZoneOffset.UTC).plusDays(offset))

    /**
     * Formatting midnight UTC in UTC keeps the day from shifting with the machine's time zone.
     */
    private fun date(day: LocalDate): String = SimpleDateFormat("dd/MM/yyyy", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date.from(day.atStartOfDay(ZoneOffset.UTC).toInstant()))

    @Test
    fun withoutVehiclesHomeOffersToAddOneAndToSearchPasses() {
        // With alex's vehicle at index 0 removed before start, Home is expected to show the
        // no-vehicles screen.
        alex.getAsJsonArray("vehicles").remove(0)
        val activity = home()
        assertTrue(activity.homeChild() is MainNoVehiclesFragment)

        activity.click(R.id.addVehicleButton)
        // Add vehicle opens in the fullscreen container rather than switching tabs, and back
        // closes it.
        assertEquals(R.id.editVehicleFragment, activity.destination(R.id.fullscreenFragmentContainer))
        activity.onBackPressed()
        idle()

        activity.click(R.id.searchPassesButton)
        // Search passes switches the bottom navigation to the search tab.
        assertEquals(R.id.searchFragment, activity.tab())
    }

    @Test
    fun theWalletListsThePassesWhereTheirDatesPlaceThemAndReloadsOnEachVisit() {
        val activity = home()
        // The expected names and their order come from the stub passes that are active today.
        assertEquals(listOf("Monthly commuter", "Quarterly commuter", "Monthly commuter", "Monthly commuter", "Flexi 10"),
            activity.names(R.id.activeRecyclerView))

        activity.click(R.id.upcomingButton)
        assertTrue(activity.walletChild() is MainUpcomingFragment)
        // The upcoming row's text runs from five days ahead to thirty-four days ahead, ending at
        // 23:59.
        assertEquals(listOf("Valid from ${day(5)} until ${day(34)}, 23:59"), activity.rows(R.id.upcomingRecyclerView).map { it.text(R.id.validForTextView) })

        activity.click(R.id.expiredButton)
        assertEquals(listOf("Weekend saver"), activity.names(R.id.expiredRecyclerView))

        // a pass that has started since moves to the active list on the next visit
        passes.map { it.asJsonObject }.first { it["id"].asString == "pass-4006" }
            .addProperty("startDate", passes[0].asJsonObject["startDate"].asString)
        // Leaving for the vehicles tab and coming back makes the wallet reload passes from the
        // server.
        activity.click(R.id.vehiclesFragment)
        activity.click(R.id.mainFragment)
        // Five active rows became six once pass-4006 was given a start date already in effect.
        assertEquals(6, activity.names(R.id.activeRecyclerView).size)
        activity.click(R.id.upcomingButton)
        activity.rows(R.id.upcomingRecyclerView)
        // With its one pass gone, the upcoming list is empty and shows its empty container.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyContainer).visibility)
    }

    @Test
    fun eachRowShowsItsPassInTheLookItsStateAsksFor() {
        val activity = home()
        val rows = activity.rows(R.id.activeRecyclerView)
        // Destructuring depends on the active list's order, the same five rows as in the wallet
        // test.
        val (discounted, autoRenew, paymentFailed, cancelled, allowance) = rows
        assertEquals("Leeds Station Car Park", discounted.text(R.id.siteNameTextView))
        assertEquals("10% discount", discounted.text(R.id.discountTextView))
        assertEquals(View.VISIBLE, discounted.findViewById<View>(R.id.renewButton).visibility)
        assertEquals(View.GONE, autoRenew.findViewById<View>(R.id.discountTextView).visibility)
        assertEquals(View.GONE, autoRenew.findViewById<View>(R.id.paymentFailedTextView).visibility)
        assertEquals(View.VISIBLE, paymentFailed.findViewById<View>(R.id.paymentFailedTextView).visibility)
        // The cancelled row gives both its cancel date and its full validity, ten days back to
        // twenty days ahead.
        assertEquals("Cancelled on ${day(20)}", cancelled.text(R.id.cancelledInfoTextView))
        assertEquals("Valid from ${day(-10)} until ${day(20)}, 23:59", cancelled.text(R.id.validForTextView))
        assertEquals("27 days left", allowance.text(R.id.remainingDaysTextView))
        // The allowance row shows its day count as text and its use on a progress bar.
        assertEquals(4, allowance.findViewById<ProgressBar>(R.id.allowanceProgressBar).progress)
    }

    @Test
    fun withNoPassesTheWalletOffersToSearchThem() {
        // Every pass owned by cust-1001 is removed before start, leaving the wallet with nothing
        // to list.
        passes.filter { it.asJsonObject["customerId"].asString == "cust-1001" }.forEach { passes.remove(it) }
        val activity = home()
        // Polls because the wallet picks its child only after the passes load.
        waitUntil { activity.walletChild() is MainNoPassesFragment }
        activity.click(R.id.searchPassesButton)
        assertEquals(R.id.searchFragment, activity.tab())
    }

    @Test
    fun afterAPurchaseThatStartsLaterTheWalletOpensOnUpcoming() {
        val activity = home()
        activity.click(R.id.vehiclesFragment)
        val product = Product("prod-101-m", "PROD-101-M", "Monthly commuter", "", "", "Monthly", "Unlimited", "Days",
            "Unlimited", 120.0, 100.0, 20.0, 0.2, "GBP", false, null, null, null)
        // A review item whose start is one day (86,400,000 ms) ahead stands for a purchase that
        // starts later; the wallet reads it on returning to Home.
        activity.reviewItem = ProductReviewItem(product, CarPark("101", "Leeds Station Car Park", "Sweet Street", null, null, null, null, null, 0f))
            .apply { startDate = Date(System.currentTimeMillis() + 86_400_000) }
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.mainFragment
        idle()
        waitUntil { activity.walletChild() is MainUpcomingFragment }
        assertTrue(activity.findViewById<View>(R.id.upcomingButton).isSelected)
    }

    private fun MainActivity.nav(hostId: Int): NavController =
        (supportFragmentManager.findFragmentById(hostId) as NavHostFragment).navController

    @Test
    fun renewOfAProductStillSoldOpensThePurchaseReviewForTheQuotedPeriod() {
        val activity = home()
        // The first active row is the discounted pass whose renew button is visible in the
        // row-look test.
        activity.rows(R.id.activeRecyclerView)[0].findViewById<View>(R.id.renewButton).performClick()
        waitUntil { activity.destination(R.id.fullscreenFragmentContainer) == R.id.purchaseReviewFragment }

        val review = activity.nav(R.id.fullscreenFragmentContainer).currentBackStackEntry!!.arguments!!
            .let { PurchaseReviewNavArgs.fromBundle(it) }
        assertEquals("prod-101-m", review.productReviewItem!!.product.id)
        assertEquals("101", review.productReviewItem!!.carpark.carParkId)
        // the next month from the day after the pass ends
        val start = LocalDate.now(ZoneOffset.UTC).plusDays(6)
        assertEquals("${date(start)} until ${date(start.plusMonths(1).minusDays(1))}", review.productReviewItem!!.validityPeriod)
        // The review carries manual-renew data with true and the id of the pass being renewed.
        assertEquals(ManualRenewExtraData(true, "pass-4001"), review.manualRenewExtraData)
        // A product still on sale opens no popup.
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
    }

    @Test
    fun renewOfAProductNoLongerSoldShowsThePopupWhoseSearchAndCloseDismissIt() {
        val activity = home()
        activity.click(R.id.expiredButton)
        // The same renew view is tapped twice, so the popup must open again after it has been
        // closed.
        val renew = activity.rows(R.id.expiredRecyclerView)[0].findViewById<View>(R.id.renewButton)
        renew.performClick()
        waitUntil { activity.destination(R.id.modalFragmentContainer) == R.id.productNotAvailablePopupFragment }
        activity.click(R.id.closeButton)
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))

        renew.performClick()
        waitUntil { activity.destination(R.id.modalFragmentContainer) == R.id.productNotAvailablePopupFragment }
        // Search both dismisses the popup and switches to the search tab.
        activity.findViewById<DarkButton>(R.id.searchButton).performClick()
        idle()
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
        assertEquals(R.id.searchFragment, activity.tab())
    }

    /** The feedback screen for the auto-renewing pass, once its reasons have loaded. */
    private fun MainActivity.disableAutoRenewOf(passId: String): List<View> {
        val wallet = wallet()
        // activePasses fills asynchronously; looking up the pass before it does would fail on the
        // !!.
        waitUntil { wallet.getViewModel().activePasses.value != null }
        val pass = wallet.getViewModel().activePasses.value!!.first { it.id == passId }
        nav(R.id.fullscreenFragmentContainer).navigate(R.id.disableAutoRenewFeedbackFragment, bundleOf("customerPass" to pass))
        // The reasons arrive from the server, so the helper waits until the list has rows.
        waitUntil { rows(R.id.reasonsRecyclerView).isNotEmpty() }
        return rows(R.id.reasonsRecyclerView)
    }

    /** The button takes taps and looks so. */
    private fun MainActivity.disableLooksEnabled(): Boolean {
        val button = findViewById<DarkButton>(R.id.disableAutoRenewButton)
        // Enabled is judged two ways: the label colour must match the button's normal text colour,
        // and the inner button must be enabled. The assertion keeps the two in step.
        val looksEnabled = (button.findCachedView(R.id.textView) as TextView).currentTextColor == button.buttonTextColor
        assertEquals(looksEnabled, button.findCachedView(R.id.button).isEnabled)
        return looksEnabled
    }

    private fun MainActivity.comment(text: String) {
        val field = findViewById<EditText>(R.id.commentEditText)
        assertTrue(field.isShown)
        // Focusing, setting and then clearing focus runs any check tied to leaving the field, as a
        // user's edit would.
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
        idle()
    }

    private fun MainActivity.commentError() = findViewById<TextView>(R.id.commentErrorTextView).let {
        // Null while the error view is hidden, so a passing comment compares equal to null.
        if (it.visibility == View.VISIBLE) it.text.toString() else null
    }

    @Test
    fun disablingAutoRenewTakesAReasonAndAComment() {
        val activity = home()
        val reasons = activity.disableAutoRenewOf("pass-4002")
        assertEquals(3, reasons.size)
        assertFalse(activity.disableLooksEnabled())

        // An empty comment and a short one get different messages; the longer sentence clears the
        // error.
        activity.comment("")
        assertEquals(activity.getString(R.string.please_add_additional_comments), activity.commentError())
        activity.comment("Too short")
        assertEquals(activity.getString(R.string.autorenew_comments_validation_message), activity.commentError())
        activity.comment("I now work from home.")
        assertEquals(null, activity.commentError())
        // A valid comment alone does not enable the button, because a reason must also be picked.
        assertFalse(activity.disableLooksEnabled())
        // The second reason row is the one the server later records as not-parking.
        reasons[1].performClick()
        idle()
        assertTrue(activity.disableLooksEnabled())

        activity.click(R.id.disableAutoRenewButton)
        // Submitting returns the fullscreen host to its empty destination and saves the change on
        // the server.
        waitUntil { activity.destination(R.id.fullscreenFragmentContainer) == R.id.emptyFragment }
        val pass = passes.map { it.asJsonObject }.first { it["id"].asString == "pass-4002" }
        assertFalse(pass["autoRenew"].asBoolean)
        assertEquals("not-parking", pass["disableReasons"].asJsonArray.single().asString)
        assertEquals("I now work from home.", pass["disableComment"].asString)
    }

    @Test
    fun theOnlyReasonIsPickedForTheUser() {
        // Index 2 is removed before index 1 so the second index is still valid, leaving only the
        // first reason.
        api.server.data.getAsJsonArray("renewalDisableReasons").apply { remove(2); remove(1) }
        val activity = home()
        val reasons = activity.disableAutoRenewOf("pass-4002")
        // With only one reason, it is already selected for the user.
        assertTrue(reasons.single().isSelected)
        activity.comment("I now work from home.")
        assertTrue(activity.disableLooksEnabled())
    }

    @Test
    fun carParkInstructionsShowBarrierOrNoBarrierAndGoBack() {
        val activity = home()
        activity.showQRCodeFragment()
        idle()
        activity.click(R.id.carparkInstructionsButton)
        // The instructions open in the fullscreen host with their own navigation bar showing.
        assertEquals(R.id.carParkInstructionsFragment, activity.destination(R.id.fullscreenFragmentContainer))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.embededNavBar).visibility)
        // The instructions screen is the fullscreen host's only child, and it swaps barrier and
        // no-barrier content inside its own container.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer)!!.childFragmentManager.fragments.single()
        // Barrier instructions show first.
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.instructionsFragmentContainer) is CarParkInstructionsBarrierFragment)

        activity.click(R.id.noBarrierItem)
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.instructionsFragmentContainer) is CarParkInstructionsNoBarrierFragment)
        assertTrue(activity.findViewById<View>(R.id.noBarrierItem).isSelected)
        assertFalse(activity.findViewById<View>(R.id.barrierItem).isSelected)

        activity.click(R.id.instructionsBackButton)
        assertEquals(R.id.QRCodeFragment, activity.destination(R.id.fullscreenFragmentContainer))
    }

    @Test
    fun thePaymentChangedPopupShowsItsArgsAndClosesOnATapOrAfterTenSeconds() {
        val activity = home()
        val closed = mutableListOf<String>()
        // Records each popup_dismissed result, so closes by tap and by timer can both be counted.
        activity.supportFragmentManager.setFragmentResultListener("popup_dismissed", activity) { key, _ -> closed += key }
        val modal = activity.nav(R.id.modalFragmentContainer)
        modal.navigate(R.id.action_show_modalSubscriptionPaymentChangedFragment, bundleOf("title" to "Card changed", "message" to "2 passes move to it"))
        idle()
        assertEquals("Card changed", activity.findViewById<TextView>(R.id.titleTextField).text.toString())
        assertEquals("2 passes move to it", activity.findViewById<TextView>(R.id.messageTextField).text.toString())
        // A tap on the outer container closes the popup and sends one dismissal result.
        activity.click(R.id.outerContainer)
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
        assertEquals(listOf("popup_dismissed"), closed)

        // Opened without arguments, the popup falls back to its string resources.
        modal.navigate(R.id.action_show_modalSubscriptionPaymentChangedFragment)
        idle()
        assertEquals(activity.getString(R.string.subscription_payment_changed_title), activity.findViewById<TextView>(R.id.titleTextField).text.toString())
        // Nine seconds leave it open and the tenth closes it, which brackets a ten-second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(R.id.subscriptionPaymentChangedPopupFragment, activity.destination(R.id.modalFragmentContainer))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
        // Two dismissals in total: one from the tap and one from the timer.
        assertEquals(2, closed.size)
    }

    @Test
    fun theNoPassesPopupClosesOnOk() {
        val activity = home()
        activity.nav(R.id.modalFragmentContainer).navigate(R.id.noPassesPopupFragment)
        idle()
        // OK returns the modal host to its empty destination.
        activity.click(R.id.okButton)
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
    }

    /** The pass screen of another version, opened at its destination with a pass of the wallet. */
    private fun MainActivity.passDetailsOf(passId: String) {
        val wallet = wallet()
        // Waits on customerPasses, then merges the active and expired lists so a pass from either
        // can be opened. The !! relies on both being filled by then.
        waitUntil { wallet.getViewModel().customerPasses.value != null }
        val all = listOf(wallet.getViewModel().activePasses, wallet.getViewModel().expiredPasses).flatMap { it.value!! }
        nav(R.id.fullscreenFragmentContainer).navigate(R.id.passDetailsFragment, bundleOf("customerPass" to all.first { it.id == passId }))
        idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun passDetailsShowTheNextRenewalLeadToDisablingItAndToTheReceipt() {
        val activity = home()
        activity.passDetailsOf("pass-4002")
        waitUntil { activity.findViewById<View>(R.id.renewalTextView).visibility == View.VISIBLE }
        // Details of an auto-renewing pass give the next renewal date and price, and the renew
        // button stays hidden.
        assertEquals("Renews on ${day(71)} for £324.00", activity.findViewById<TextView>(R.id.renewalTextView).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fullscreenFragmentContainer).findViewById<View>(R.id.renewButton).visibility)

        activity.click(R.id.disableAutoRenewButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.disableAutoRenewFeedbackFragment, activity.destination(R.id.fullscreenFragmentContainer))
        // Back returns from the feedback screen to the pass details.
        activity.onBackPressed()
        idle()

        // a receipt with no product end date
        passes.map { it.asJsonObject }.first { it["id"].asString == "pass-4002" }.remove("endDate")
        // The receipt is fetched after endDate was dropped, so its validity line is left blank.
        activity.click(R.id.receiptButton)
        assertEquals(R.id.passReceiptFragment, activity.destination(R.id.fullscreenFragmentContainer))
        waitUntil { activity.findViewById<TextView>(R.id.totalTextView).text.isNotEmpty() }
        assertEquals("", activity.findViewById<View>(R.id.fullscreenFragmentContainer).findViewById<TextView>(R.id.validForTextView).text.toString())
        assertEquals("£324.00", activity.findViewById<TextView>(R.id.totalTextView).text.toString())
        // £54.00 is the 20% VAT inside the £324.00 total: 324 / 1.2 = 270, and 324 − 270 = 54.
        assertEquals("VAT (20%) £54.00", activity.findViewById<TextView>(R.id.vatTextView).text.toString())
        // the back button shows its word: more than one opaque colour
        val back = activity.findViewById<View>(R.id.whiteBackButton).drawn()
        // Copies every pixel of the drawn bitmap row by row, with a stride of the bitmap's width.
        val pixels = IntArray(back.width * back.height).also { back.getPixels(it, 0, back.width, 0, 0, back.width, back.height) }
        // More than one distinct fully opaque colour means the label is drawn over its background,
        // not a single flat fill.
        assertTrue(pixels.filter { Color.alpha(it) == 255 }.distinct().size > 1)
        activity.click(R.id.whiteBackButton)
        // The back button returns from the receipt to the pass details.
        assertEquals(R.id.passDetailsFragment, activity.destination(R.id.fullscreenFragmentContainer))
    }

    @Test
    fun renewFromPassDetailsOfAProductNoLongerSoldSaysSo() {
        val activity = home()
        activity.passDetailsOf("pass-4007")
        activity.findViewById<View>(R.id.fullscreenFragmentContainer).findViewById<View>(R.id.renewButton).performClick()
        // Polls because the product check answers asynchronously before the toast shows.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.product_not_available_message), ShadowToast.getTextOfLatestToast())
    }
}
