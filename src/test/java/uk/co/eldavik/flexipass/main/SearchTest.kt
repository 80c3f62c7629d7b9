/*
 * Checks the Search tab of MainActivity against the API server that ApiServerRule runs: place
 * search by text, the car parks near a chosen place, recent car parks taken from the customer's
 * passes, and the location permission. searchTab() signs in, opens the tab and focuses the search
 * field, and search() only sets the field's text, after which the results are read from the
 * laid-out lists. Lists filled asynchronously are polled with waitUntil before they are read. The
 * location test also checks that leaving the tab removes the location updates and the window
 * layout listeners the tab added, so repeated visits do not pile them up.
 */
package uk.co.eldavik.flexipass.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainActivityRule
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.layoutListenerCount
import uk.co.eldavik.flexipass.login.click
import uk.co.eldavik.flexipass.login.destination
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule
    val api = ApiServerRule()

    @get:Rule
    val main = MainActivityRule()

    /** MainActivity signed in as alex, on the Search tab, the search field focused. */
    private fun searchTab(): MainActivity {
        signIn()
        val activity = main.start().get()
        activity.click(R.id.searchFragment)
        // The first test expects the results container visible once the field has focus.
        activity.findViewById<EditText>(R.id.searchEditText).requestFocus()
        idle()
        return activity
    }

    private fun MainActivity.search(text: String) {
        // Setting the text is enough to run the search; no key press is sent.
        findViewById<EditText>(R.id.searchEditText).setText(text)
        idle()
    }

    @Test
    fun aPlaceTypedIsFoundAndChoosingItListsTheCarParksNearIt() {
        val activity = searchTab()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.searchResultsContainer).visibility)

        activity.search("leeds")
        assertEquals(listOf("Leeds Station", "First Direct Arena"), activity.rowTexts(R.id.searchRecycleView, R.id.nameTextView))
        // Picking the second place, the arena, lists the car parks around it.
        activity.rows(R.id.searchRecycleView)[1].performClick()
        waitUntil { activity.rowTexts(R.id.freeParkingRecycleView, R.id.nameTextView).isNotEmpty() }
        // nearest first, with the distance
        assertEquals(listOf("Arena Car Park", "Leeds Station Car Park"), activity.rowTexts(R.id.freeParkingRecycleView, R.id.nameTextView))
        // The rows are ordered nearest first, each with its distance in miles.
        assertEquals(listOf("0.1 miles", "0.7 miles"), activity.rowTexts(R.id.freeParkingRecycleView, R.id.distanceTextView))

        // a car park opens its products
        activity.rows(R.id.freeParkingRecycleView)[1].performClick()
        idle()
        assertEquals(R.id.flexiPassFragment, activity.destination(R.id.fullscreenFragmentContainer))
    }

    @Test
    fun aSearchThatMatchesNothingShowsEmptyLists() {
        val activity = searchTab()
        // Text matching no place gives an empty place list.
        activity.search("nowhere at all")
        assertEquals(emptyList<String>(), activity.rowTexts(R.id.searchRecycleView, R.id.nameTextView))

        // a place with no car park in reach
        activity.search("inverness")
        activity.rows(R.id.searchRecycleView)[0].performClick()
        // A set adapter means the car park search has finished; waiting for rows would never end
        // when none are in reach.
        waitUntil { activity.findViewById<RecyclerView>(R.id.freeParkingRecycleView).adapter != null }
        assertEquals(emptyList<String>(), activity.rowTexts(R.id.freeParkingRecycleView, R.id.nameTextView))
    }

    @Test
    fun theRecentCarParksAreThoseOfTheCustomersPasses() {
        val passes = JsonArray()
        listOf("101", "103").forEach { id ->
            passes.add(JsonObject().apply { addProperty("customerId", "cust-1001"); addProperty("carParkId", id) })
        }
        // This replaces the seeded passes; only customerId and carParkId are given, which is all
        // the recents need.
        api.server.data.add("passes", passes)
        val activity = searchTab()
        waitUntil { activity.rowTexts(R.id.recentsRecycleView, R.id.nameTextView).isNotEmpty() }
        // The order shown is not the order of the passes array.
        assertEquals(listOf("Minster Car Park", "Leeds Station Car Park"), activity.rowTexts(R.id.recentsRecycleView, R.id.nameTextView))
        // Recent car parks hide the distance, as they are not tied to a searched place.
        assertEquals(View.GONE, activity.rows(R.id.recentsRecycleView)[0].findViewById<View>(R.id.distanceTextView).visibility)
    }

    @Test
    fun sharingTheLocationAsksForThePermissionAndSearchesNearTheDevice() {
        val activity = searchTab()
        // asked on the first showing; refused for good
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Answering denied switches the location card to its denied texts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(activity.getString(R.string.share_location_denied), activity.text(R.id.locationTitleTextView))
        assertEquals(activity.getString(R.string.share_location_description_denied), activity.text(R.id.locationDetailsTextView))

        // Share asks again; granted, the car parks near the device are listed
        activity.click(R.id.shareLocationButton)
        val again = shadowOf(activity).lastRequestedPermission
        // Granting in the shadow application is needed so later permission checks by the app
        // succeed, not only this callback.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(activity.getString(R.string.share_location_granted), activity.text(R.id.locationTitleTextView))
        assertEquals(activity.getString(R.string.share_location_description_granted), activity.text(R.id.locationDetailsTextView))

        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A device location, delivered through the shadow manager, leaves one car park in reach.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.9600; longitude = -1.0870
        })
        waitUntil { activity.rowTexts(R.id.freeParkingRecycleView, R.id.nameTextView).isNotEmpty() }
        assertEquals(listOf("Minster Car Park"), activity.rowTexts(R.id.freeParkingRecycleView, R.id.nameTextView))

        // another tab: the updates stop, and each search's listener on the window goes with it
        activity.click(R.id.mainFragment)
        // Leaving the tab removes every location update listener.
        assertEquals(emptyList<Any>(), shadowOf(locationManager).locationUpdateListeners)
        val layoutListeners = activity.layoutListenerCount()
        activity.click(R.id.searchFragment)
        // Coming back registers exactly one listener again, not one more per visit.
        assertEquals(1, shadowOf(locationManager).locationUpdateListeners.size)
        activity.click(R.id.mainFragment)
        // The layout listener count taken with the tab gone must match after another visit, so
        // each search's window listener is removed with it.
        assertEquals(layoutListeners, activity.layoutListenerCount())
    }
}
