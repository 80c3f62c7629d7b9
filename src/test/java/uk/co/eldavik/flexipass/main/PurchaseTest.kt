/*
 * Drives the purchase flow of MainActivity under Robolectric against the API server that
 * ApiServerRule runs, whose JSON data the tests edit before or during a run and read back to see
 * what was bought. Each test signs in through main(), then moves through purchase screens pushed
 * onto the fullscreen NavHostFragment, either by tapping Continue or by navigating there directly
 * with built nav args. The view helpers look in the fullscreen container first because the tabs
 * underneath reuse the same ids. close() resets the checkout system property and the confirmation
 * screen's paid answer after every test, since both are process-wide and would carry into the next
 * test.
 */
package uk.co.eldavik.flexipass.main

import android.view.View
import android.webkit.WebView
import android.widget.CalendarView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.stripe.android.PaymentConfirmationActivity
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import navargs.PurchaseReviewNavArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainActivityRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.login.destination
import uk.co.eldavik.flexipass.login.type
import uk.co.eldavik.flexipass.main.fragments.search.PaymentMethodSelectionFragment
import uk.co.eldavik.flexipass.main.fragments.search.PurchaseTicketOptionsFragment
import uk.co.eldavik.flexipass.main.fragments.search.PurchaseWebviewTicketOptionsFragment
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.Product
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.utils.FPJsonDateTypeAdapterFactory
import uk.co.eldavik.flexipass.waitUntil
import purchase.FlexiPassArgs

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    /**
     * The server's data is a live JsonObject, so a test can change it before or during a run and
     * the app sees the change on its next request.
     */
    @get:Rule
    val api = ApiServerRule()

    @get:Rule
    val main = MainActivityRule()

    @After
    fun close() {
        // Only the web checkout test sets this property; clearing it puts later tests back on the
        // card checkout, which runs while the flag is off.
        System.clearProperty("flexipass.custom.checkout")
        // A static field on the confirmation activity: left true, it would make the unpaid test's
        // payment succeed.
        PaymentConfirmationActivity.answerPaid = false
    }

    /** MainActivity signed in as alex, on the Search tab where purchases start. */
    private fun main(): MainActivity {
        signIn()
        // click() idles after the tap, so the Search tab has been shown by the time main()
        // returns.
        return main.start().get().also { it.click(R.id.searchFragment) }
    }

    /**
     * getAsJsonArray and asJsonObject hand back the elements held in the server data, so removing
     * a vehicle from this object changes what the server serves.
     */
    private val alex get() = api.server.data.getAsJsonArray("customers")[0].asJsonObject

    /** The passes alex bought in the test (the seed's are left out). */
    private fun passes() = api.server.data.getAsJsonArray("passes").map { it.asJsonObject }
        .filter { it.get("customerId").asString == "cust-1001" && it.get("orderNumber").asInt > 5000 }

    /**
     * first() throws NoSuchElementException when no car park has the id, so a wrong id fails the
     * test at once.
     */
    private fun serverCarPark(id: String) = api.server.data.getAsJsonArray("carParks").map { it.asJsonObject }.first { it["carParkId"].asString == id }

    /**
     * Parsed with the app component's Gson, so any adapters the app registers apply as they do to
     * the app's own CarPark objects.
     */
    private fun carPark(id: String) = MainApplication.appComponent.gson.fromJson(serverCarPark(id), CarPark::class.java)

    /**
     * The purchase screens are pushed onto this controller, over the tabs.
     */
    private fun MainActivity.fullscreen(): NavController =
        (supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment).navController

    private fun MainActivity.screen() = destination(R.id.fullscreenFragmentContainer)

    /** The purchase screens lie over the tabs, whose rows have ids of their own: look there first. */
    private fun MainActivity.view(id: Int): View =
        findViewById<View>(R.id.fullscreenFragmentContainer).findViewById(id) ?: findViewById(id)

    private fun MainActivity.click(id: Int) {
        view(id).performClick()
        idle()
    }

    private fun MainActivity.enabled(id: Int) = view(id).isEnabled

    /** Home is the selected tab and has taken the purchase to open its wallet on. */
    private fun MainActivity.assertHomeTookThePurchase() {
        // mainFragment is the Home tab's menu item.
        assertEquals(R.id.mainFragment, findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId)
        assertNull(reviewItem)
        // emptyFragment in the fullscreen container means no purchase screen is left over the
        // tabs.
        assertEquals(R.id.emptyFragment, screen())
    }

    /** The products of the car park, as a car park of the search opens them. */
    private fun MainActivity.openProducts(carParkId: String) {
        // Navigating with the search's own action and args opens the products as tapping a car
        // park would, without typing a search.
        fullscreen().navigate(R.id.action_searchFragment_to_flexiPassFragment, FlexiPassArgs(carPark(carParkId)).toBundle())
        // The products load asynchronously, so the list is polled until a row shows.
        waitUntil { rows(R.id.productsRecyclerView).isNotEmpty() }
    }

    /** The days the start date calendar spans. */
    private fun MainActivity.calendarDays() = findViewById<CalendarView>(R.id.startDateCalendarView)
        .let { Math.round((it.maxDate - it.minDate) / 86_400_000.0) }

    /** The colours the two ticket options show. */
    private fun MainActivity.optionColours() = listOf(R.id.renewButton, R.id.oneTimeButton)
        .map { findViewById<View>(it).drawn().let { bitmap -> bitmap.getPixel(1, bitmap.height / 2) } }

    /** The purchase screen of this type that shows. */
    private inline fun <reified F : Fragment> MainActivity.screenOf(): F = (supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * Formatting in UTC keeps the expected day the same whatever the device zone, matching the UTC
     * Calendar the card checkout test builds.
     */
    private fun utcDay(calendar: Calendar) = SimpleDateFormat("dd MMMM yyyy").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(calendar.time)

    /**
     * Native graphics mode makes the views actually render, so the pixels optionColours reads show
     * the selected option's colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCardCheckoutBuysThePassWhenThePaymentProviderAnswersPaid() {
        val activity = main()
        activity.openProducts("101")
        assertEquals(listOf("Monthly commuter", "Quarterly commuter"), activity.rowTexts(R.id.productsRecyclerView, R.id.nameTextView))
        // Continue stays disabled until a product row is selected.
        assertFalse(activity.enabled(R.id.continueButton))
        // Row 1 is the quarterly product, whose id prod-101-q the bought pass is checked against
        // below.
        activity.rows(R.id.productsRecyclerView)[1].performClick()
        assertTrue(activity.rows(R.id.productsRecyclerView)[1].isSelected)
        assertTrue(activity.enabled(R.id.continueButton))

        // the card checkout (the flag is off): auto-renew, booked up to 3 days ahead
        activity.click(R.id.continueButton)
        assertEquals(R.id.purchaseTicketOptionsFragment, activity.screen())
        assertEquals(activity.getString(R.string.book_up_to_3_days), activity.text(R.id.bookUpToTextView))
        // On the ticket options screen Continue is disabled again until an option is chosen.
        assertFalse(activity.enabled(R.id.continueButton))
        activity.click(R.id.renewButton)
        // Each optionColours() call draws both buttons anew and reads the pixel at x 1, halfway
        // down; choosing renew makes the two differ.
        assertNotEquals(activity.optionColours()[0], activity.optionColours()[1])
        assertTrue(activity.enabled(R.id.continueButton))
        // Kept so that, after the screen is left, its view model's autoRenew LiveData can be
        // checked for leftover observers.
        val options = activity.screenOf<PurchaseTicketOptionsFragment>()
        activity.click(R.id.continueButton)
        assertEquals(R.id.parkingStartDateFragment, activity.screen())
        // The span is (maxDate - minDate) / 86,400,000 ms, rounded: three days' worth of
        // milliseconds gives 3.
        assertEquals(3, activity.calendarDays())
        // the covered ticket options no longer watch the choice
        assertFalse(options.getViewModel().autoRenew.hasObservers())

        // from today: the server's end date, the vehicle and the default card
        activity.click(R.id.continueButton)
        // The review loads its card asynchronously, so both its screen and the masked default card
        // number are waited for.
        waitUntil { activity.screen() == R.id.purchaseReviewFragment }
        waitUntil { activity.text(R.id.editCardNumberTextView) == "**** 4242" }
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The quarterly period ends the day before the same date three months on: starting on the
        // 10th gives an end on the 9th, three months later.
        val end = (today.clone() as Calendar).apply { add(Calendar.MONTH, 3); add(Calendar.DAY_OF_MONTH, -1) }
        assertEquals("${utcDay(today)} - ${utcDay(end)}", activity.text(R.id.periodTextView))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.discountTextView).visibility)
        assertEquals("AB12CDE", activity.text(R.id.vehicleTextView))
        assertEquals("Exp 12/30", activity.text(R.id.editCardExpiryTextView))

        // Set before Continue, so the confirmation activity that answerPayment builds returns a
        // paid result.
        PaymentConfirmationActivity.answerPaid = true
        activity.click(R.id.continueButton)
        activity.answerPayment()
        waitUntil { activity.screen() == R.id.purchaseSuccessFragment }
        // single() fails if the purchase made no pass or more than one; passes() leaves out the
        // seeded ones by order number above 5000.
        val pass = passes().single()
        assertEquals("prod-101-q", pass["productId"].asString)
        assertEquals(101, pass["carParkId"].asInt)
        assertTrue(pass["autoRenew"].asBoolean)
        // The pass was paid with the default card the review showed.
        assertEquals("pm_visa_4242", pass.getAsJsonObject("paymentMethod")["paymentMethodId"].asString)

        activity.click(R.id.carparkInstructionsButton)
        assertEquals(R.id.carParkInstructionsFragment, activity.screen())
        // Back from the instructions returns to the success screen, whose View pass button is
        // tapped next.
        activity.onBackPressed()
        idle()

        // View pass: the Home tab, handed the purchase; the purchase screens are closed
        activity.click(R.id.viewPassButton)
        activity.assertHomeTookThePurchase()
    }

    /** The review of a monthly pass at car park 101 from today, as its start date screen opens it. */
    private fun MainActivity.openReview() {
        // endDate equals startDate; the tests that use this helper check cards, vehicles and
        // payment, not the period.
        val product = MainApplication.appComponent.gson.fromJson(serverCarPark("101").getAsJsonArray("products")[0], Product::class.java)
        val item = ProductReviewItem(product, carPark("101")).apply {
            startDate = Calendar.getInstance().time
            endDate = startDate
        }
        // Navigating by destination id puts the review straight onto the fullscreen back stack,
        // skipping the product and date screens.
        fullscreen().navigate(R.id.purchaseReviewFragment, PurchaseReviewNavArgs(item).toBundle())
        idle()
    }

    @Test
    fun anUnpaidPaymentStaysOnTheReviewWithItsMessage() {
        val activity = main()
        activity.openReview()
        waitUntil { activity.text(R.id.editCardNumberTextView) == "**** 4242" }
        activity.click(R.id.continueButton)
        activity.answerPayment()
        // The message arrives after the asynchronous payment result, so the latest toast is polled
        // for.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.payment_not_taken), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.purchaseReviewFragment, activity.screen())
        assertEquals(emptyList<JsonObject>(), passes())
        // The server's payment intent stays at requires_confirmation, with no pass written.
        assertEquals("requires_confirmation", api.server.data.getAsJsonArray("paymentIntents")[0].asJsonObject["status"].asString)

        // another of the customer's cards, chosen on the sheet over the review
        api.server.data.getAsJsonObject("paymentMethods").getAsJsonArray("cust-1001").add(JsonObject().apply {
            // Not the default, so the review keeps showing 4242 until this card is picked on the
            // sheet.
            addProperty("paymentMethodId", "pm_mc"); addProperty("expirationMonth", 1); addProperty("expirationYear", 2031)
            addProperty("lastFourDigits", "4444"); addProperty("brand", "mastercard"); addProperty("isDefault", false)
            addProperty("subscriptionCount", 0)
        })
        activity.click(R.id.changeCardButton)
        assertEquals(R.id.paymentMethodSelectionFragment, activity.screen())
        val sheet = activity.screenOf<PaymentMethodSelectionFragment>()
        val cards = sheet.requireView() as RecyclerView
        // Both cards must be in the adapter before the list is laid out, or child 1 would not
        // exist.
        waitUntil { cards.adapter!!.itemCount == 2 }
        // Laid out by hand (unspecified measure, 1000 by 4000 px) so the sheet's list has child
        // views to click.
        cards.measure(0, 0)
        cards.layout(0, 0, 1000, 4000)
        // Child 1 is the added card, as the 4444 shown afterwards bears out.
        cards.getChildAt(1).performClick()
        idle()
        assertEquals(R.id.purchaseReviewFragment, activity.screen())
        assertEquals("**** 4444", activity.text(R.id.editCardNumberTextView))

        // the vehicle screen opens from the review
        activity.click(R.id.addVehicleButton)
        assertEquals(R.id.editVehicleFragment, activity.screen())
    }

    @Test
    fun withoutACardOrAVehicleTheReviewCannotGoOn() {
        // An empty array for the customer leaves them with no card on the server.
        api.server.data.getAsJsonObject("paymentMethods").add("cust-1001", JsonArray())
        val activity = main()
        activity.openReview()
        // Waiting on the vehicle text makes sure the customer has loaded before the card state is
        // checked.
        waitUntil { activity.text(R.id.vehicleTextView) == "AB12CDE" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.addCardContainer).visibility)
        assertFalse(activity.enabled(R.id.continueButton))
        activity.click(R.id.addCardButton)
        assertEquals(R.id.purchaseAddCardFragment, activity.screen())

        // a card, but no vehicle
        alex.getAsJsonArray("vehicles").remove(0)
        // This card is the default, so the reopened review picks it.
        api.server.data.getAsJsonObject("paymentMethods").getAsJsonArray("cust-1001").add(JsonObject().apply {
            addProperty("paymentMethodId", "pm_mc"); addProperty("expirationMonth", 1); addProperty("expirationYear", 2031)
            addProperty("lastFourDigits", "4444"); addProperty("brand", "mastercard"); addProperty("isDefault", true)
            addProperty("subscriptionCount", 0)
        })
        // Back leaves the add-card screen for the review.
        activity.onBackPressed()
        // the review shown again reloads the vehicles: the stored customer has none now
        waitUntil { MainApplication.appComponent.userManager.customer!!.vehicles.isEmpty() }
        // Popping the review and opening a new one makes it read the new card and the now empty
        // vehicle list.
        activity.fullscreen().popBackStack()
        activity.openReview()
        waitUntil { activity.text(R.id.editCardNumberTextView) == "**** 4444" }
        // With no vehicle the text is empty and Continue stays disabled, though a card is present.
        assertEquals("", activity.text(R.id.vehicleTextView))
        assertFalse(activity.enabled(R.id.continueButton))
    }

    /**
     * Native graphics mode lets optionColours read rendered pixels here too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theWebCheckoutPaysOnTheProvidersPageAfterAVehicleIsAdded() {
        // The property switches the app to the webview screens; close() clears it afterwards.
        System.setProperty("flexipass.custom.checkout", "true")
        // Removing the customer's only vehicle makes Continue on the review open the no-vehicle
        // modal.
        alex.getAsJsonArray("vehicles").remove(0)
        val activity = main()
        activity.openProducts("102")
        // Row 0 of car park 102 is prod-102-f, the product the pass is checked against below.
        activity.rows(R.id.productsRecyclerView)[0].performClick()
        activity.click(R.id.continueButton)
        assertEquals(R.id.purchaseWebviewTicketOptionsFragment, activity.screen())
        activity.click(R.id.oneTimeButton)
        assertNotEquals(activity.optionColours()[0], activity.optionColours()[1])
        val options = activity.screenOf<PurchaseWebviewTicketOptionsFragment>()
        activity.click(R.id.continueButton)
        assertEquals(R.id.parkingWebviewStartDateFragment, activity.screen())
        // The webview start date calendar spans 29 days, against 3 on the card checkout.
        assertEquals(29, activity.calendarDays())
        assertFalse(options.getViewModel().autoRenew.hasObservers())
        activity.click(R.id.continueButton)
        waitUntil { activity.screen() == R.id.purchaseWebviewReviewFragment }

        // no vehicle: the modal; Cancel closes it, Add vehicle opens the vehicle screen
        activity.click(R.id.continueButton)
        // The modal shows in its own container, not the fullscreen one.
        assertEquals(R.id.modalNoVehiclesFragment, activity.destination(R.id.modalFragmentContainer))
        activity.click(R.id.cancelButton)
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
        activity.click(R.id.continueButton)
        // Looked up in the modal container only: the review beneath has a view with the same
        // addVehicleButton id, which click() would find first.
        activity.findViewById<View>(R.id.modalFragmentContainer).findViewById<View>(R.id.addVehicleButton).performClick()
        idle()
        assertEquals(R.id.emptyFragment, activity.destination(R.id.modalFragmentContainer))
        assertEquals(R.id.editVehicleFragment, activity.screen())
        // type() is a shared helper that enters text into the registration field.
        activity.type(R.id.vehicleRegField, "XY34 ZZZ")
        activity.click(R.id.saveButton)

        // with the vehicle added, the checkout page opens; it answers unpaid: back to the review
        waitUntil { activity.screen() == R.id.purchaseCheckoutWebviewFragment }
        val webView = activity.findViewById<WebView>(R.id.webview)
        // The page the webview was told to load is fetched from the server directly; the text
        // after url=, up to the next double quote, is the address the test reports next.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        val cancel = Regex("url=([^\"]+)").find(page)!!.groupValues[1]
        // The app's WebViewClient is told a page started at that address, without any page being
        // loaded; the app goes back to the review.
        shadowOf(webView).webViewClient.onPageStarted(webView, cancel, null)
        idle()
        assertEquals(R.id.purchaseWebviewReviewFragment, activity.screen())
        assertEquals(emptyList<JsonObject>(), passes())

        // paid on the page (the test's own call): the success screen, and the pass
        activity.click(R.id.continueButton)
        waitUntil { activity.screen() == R.id.purchaseCheckoutWebviewFragment }
        val paidView = activity.findViewById<WebView>(R.id.webview)
        // The checkout page on the server marks the payment paid and returns the address then
        // reported to the WebViewClient.
        val success = api.server.checkoutPage.pay(shadowOf(paidView).lastLoadedUrl)
        shadowOf(paidView).webViewClient.onPageStarted(paidView, success, null)
        idle()
        assertEquals(R.id.purchaseSuccessFragment, activity.screen())
        assertEquals("prod-102-f", passes().single()["productId"].asString)
        // The one-time option gives a pass without auto-renew.
        assertFalse(passes().single()["autoRenew"].asBoolean)

        // Back does as View pass
        activity.onBackPressed()
        idle()
        activity.assertHomeTookThePurchase()
    }

    @Test
    fun aStartDateIsWrittenInUtcWhateverTheDevicesZone() {
        // Tokyo is nine hours ahead of UTC, so Date(0) there is 09:00 local time; the adapter must
        // still write midnight with a Z.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            val gson = GsonBuilder().registerTypeAdapterFactory(FPJsonDateTypeAdapterFactory()).create()
            assertEquals("\"1970-01-01T00:00:00.000Z\"", gson.toJson(Date(0)))
        } finally {
            // setDefault(null) restores the JVM's original default zone so later tests are not
            // affected.
            TimeZone.setDefault(null)
        }
    }

    @Test
    fun thePaymentsUnavailablePopupClosesTheApp() {
        val activity = main()
        (activity.supportFragmentManager.findFragmentById(R.id.modalFragmentContainer) as NavHostFragment)
            .navController.navigate(R.id.stripeUnavailablePopupFragment)
        idle()
        // OK on the popup finishes the activity.
        activity.click(R.id.okButton)
        assertTrue(activity.isFinishing)
    }
}
