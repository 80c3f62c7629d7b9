package uk.co.eldavik.flexipass.main

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.login.click
import uk.co.eldavik.flexipass.login.destination
import uk.co.eldavik.flexipass.main.fragments.MainFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainActiveFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainNoPassesFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainNoVehiclesFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainPassesFragment
import uk.co.eldavik.flexipass.main.fragments.main.MainUpcomingFragment
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.Product
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val api = ApiServerRule()

    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private val alex get() = api.server.data.getAsJsonArray("customers")[0].asJsonObject
    private val passes get() = api.server.data.getAsJsonArray("passes")

    /** MainActivity signed in as alex, on the Home tab. */
    private fun home(): MainActivity {
        signIn()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get().also { idle() }
    }

    private fun MainActivity.homeChild(): Fragment? {
        val host = supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        val main = host.childFragmentManager.fragments.single() as MainFragment
        return main.childFragmentManager.findFragmentById(R.id.mainFragmentContainer)
    }

    private fun MainActivity.wallet() = homeChild() as MainPassesFragment

    private fun MainActivity.walletChild() = wallet().childFragmentManager.findFragmentById(R.id.mainPassesFragmentContainer)

    /** The rows of a list as shown, once it has them. */
    private fun MainActivity.rows(listId: Int): List<View> {
        waitUntil { findViewById<RecyclerView>(listId)?.adapter != null }
        val list = findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.names(listId: Int) = rows(listId).map { it.text(R.id.productNameTextView) }

    private fun MainActivity.tab() = findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId

    private fun day(offset: Long): String = SimpleDateFormat("dd/MM/yyyy", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date.from(LocalDate.now(ZoneOffset.UTC).plusDays(offset).atStartOfDay(ZoneOffset.UTC).toInstant()))

    @Test
    fun withoutVehiclesHomeOffersToAddOneAndToSearchPasses() {
        alex.getAsJsonArray("vehicles").remove(0)
        val activity = home()
        assertTrue(activity.homeChild() is MainNoVehiclesFragment)

        activity.click(R.id.addVehicleButton)
        assertEquals(R.id.editVehicleFragment, activity.destination(R.id.fullscreenFragmentContainer))
        activity.onBackPressed()
        idle()

        activity.click(R.id.searchPassesButton)
        assertEquals(R.id.searchFragment, activity.tab())
    }

    @Test
    fun theWalletListsThePassesWhereTheirDatesPlaceThemAndReloadsOnEachVisit() {
        val activity = home()
        assertEquals(listOf("Monthly commuter", "Quarterly commuter", "Monthly commuter", "Monthly commuter", "Flexi 10"),
            activity.names(R.id.activeRecyclerView))

        activity.click(R.id.upcomingButton)
        assertTrue(activity.walletChild() is MainUpcomingFragment)
        assertEquals(listOf("Valid from ${day(5)} until ${day(34)}, 23:59"), activity.rows(R.id.upcomingRecyclerView).map { it.text(R.id.validForTextView) })

        activity.click(R.id.expiredButton)
        assertEquals(listOf("Weekend saver"), activity.names(R.id.expiredRecyclerView))

        // a pass that has started since moves to the active list on the next visit
        passes.map { it.asJsonObject }.first { it["id"].asString == "pass-4006" }
            .addProperty("startDate", passes[0].asJsonObject["startDate"].asString)
        activity.click(R.id.vehiclesFragment)
        activity.click(R.id.mainFragment)
        assertEquals(6, activity.names(R.id.activeRecyclerView).size)
        activity.click(R.id.upcomingButton)
        activity.rows(R.id.upcomingRecyclerView)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyContainer).visibility)
    }

    @Test
    fun eachRowShowsItsPassInTheLookItsStateAsksFor() {
        val activity = home()
        val rows = activity.rows(R.id.activeRecyclerView)
        val (discounted, autoRenew, paymentFailed, cancelled, allowance) = rows
        assertEquals("Leeds Station Car Park", discounted.text(R.id.siteNameTextView))
        assertEquals("10% discount", discounted.text(R.id.discountTextView))
        assertEquals(View.VISIBLE, discounted.findViewById<View>(R.id.renewButton).visibility)
        assertEquals(View.GONE, autoRenew.findViewById<View>(R.id.discountTextView).visibility)
        assertEquals(View.GONE, autoRenew.findViewById<View>(R.id.paymentFailedTextView).visibility)
        assertEquals(View.VISIBLE, paymentFailed.findViewById<View>(R.id.paymentFailedTextView).visibility)
        assertEquals("Cancelled on ${day(20)}", cancelled.text(R.id.cancelledInfoTextView))
        assertEquals("Valid from ${day(-10)} until ${day(20)}, 23:59", cancelled.text(R.id.validForTextView))
        assertEquals("27 days left", allowance.text(R.id.remainingDaysTextView))
        assertEquals(4, allowance.findViewById<ProgressBar>(R.id.allowanceProgressBar).progress)
    }

    @Test
    fun withNoPassesTheWalletOffersToSearchThem() {
        passes.filter { it.asJsonObject["customerId"].asString == "cust-1001" }.forEach { passes.remove(it) }
        val activity = home()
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
        activity.reviewItem = ProductReviewItem(product, CarPark("101", "Leeds Station Car Park", "Sweet Street", null, null, null, null, null, 0f))
            .apply { startDate = Date(System.currentTimeMillis() + 86_400_000) }
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.mainFragment
        idle()
        waitUntil { activity.walletChild() is MainUpcomingFragment }
        assertTrue(activity.findViewById<View>(R.id.upcomingButton).isSelected)
    }
}
