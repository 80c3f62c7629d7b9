/*
 * Checks the Vehicles tab of MainActivity and its vehicle screen against the API server that
 * ApiServerRule runs, by reading the laid-out rows and the server's customer vehicles.
 * vehiclesTab() signs in and waits for the list adapter, then each test adds, edits or reloads
 * vehicles and compares the rows, the server data and the customer the app stores. The vehicle
 * screen's fields and Save button are custom views, so field() and saveEnabled() look inside them.
 * Server data edited during a test is served on the next request, which is how reloading is
 * checked, and the layout listener count shows the vehicle screen's window listener goes with it.
 */
package uk.co.eldavik.flexipass.main

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.data
import uk.co.eldavik.flexipass.ApiServerRule
import uk.co.eldavik.flexipass.MainActivityRule
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.idle
import uk.co.eldavik.flexipass.layoutListenerCount
import uk.co.eldavik.flexipass.login.click
import uk.co.eldavik.flexipass.login.destination
import uk.co.eldavik.flexipass.login.type
import uk.co.eldavik.flexipass.signIn
import uk.co.eldavik.flexipass.waitUntil

@RunWith(RobolectricTestRunner::class)
class VehiclesTest {
    @get:Rule
    val api = ApiServerRule()

    @get:Rule
    val main = MainActivityRule()

    /** MainActivity signed in, on the Vehicles tab once its list has loaded. */
    private fun vehiclesTab(): MainActivity {
        signIn()
        val activity = main.start().get()
        activity.click(R.id.vehiclesFragment)
        // The adapter is set once the vehicles have loaded; before the tab shows, the list may not
        // exist, hence the safe call.
        waitUntil { activity.findViewById<RecyclerView>(R.id.vehiclesRecyclerView)?.adapter != null }
        return activity
    }

    /** The rows as shown: registration and name. */
    private fun MainActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.vehiclesRecyclerView)
        list.measure(0, 0)
        // Laid out at 1000 by 2000 px so the rows exist as children; rows beyond that height would
        // be left out.
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            // An empty friendly name leaves a trailing space, e.g. "SA70 MMM ".
            it.findViewById<TextView>(R.id.vrmTextView).text.toString() + " " + it.findViewById<TextView>(R.id.friendlyNameTextView).text
        }
    }

    /**
     * Polls until the rows shown equal the given texts exactly, in order.
     */
    private fun MainActivity.waitForRows(vararg rows: String) = waitUntil { rows() == rows.toList() }

    /**
     * Each field is a container with its EditText under the id editText.
     */
    private fun MainActivity.field(id: Int) = findViewById<View>(id).findViewById<EditText>(R.id.editText).text.toString()

    /**
     * Save is a container whose enabled state is on its inner button.
     */
    private fun MainActivity.saveEnabled() = findViewById<View>(R.id.saveButton).findViewById<View>(R.id.button).isEnabled

    /** The vehicle screen shows, with these values and Save disabled. */
    private fun MainActivity.assertVehicleScreen(registration: String, name: String) {
        assertEquals(R.id.editVehicleFragment, destination(R.id.fullscreenFragmentContainer))
        assertEquals(registration, field(R.id.vehicleRegField))
        assertEquals(name, field(R.id.vehicleNameField))
        assertFalse(saveEnabled())
    }

    private fun serverVehicles() =
        api.server.data.getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("vehicles").map { it.asJsonObject }

    @Test
    fun theTabListsTheCustomersVehiclesAgainOnEachVisit() {
        val activity = vehiclesTab()
        activity.waitForRows("AB12CDE Blue hatchback")

        // The name is changed only on the server; switching tabs away and back must reload it.
        serverVehicles()[0].addProperty("friendlyName", "Work car")
        activity.click(R.id.profileFragment)
        activity.click(R.id.vehiclesFragment)
        activity.waitForRows("AB12CDE Work car")
    }

    @Test
    fun addTakesAValidRegistrationAndListsTheNewVehicle() {
        val activity = vehiclesTab()
        // Counted before the vehicle screen opens, to check it removes its window listener when
        // closed.
        val layoutListeners = activity.layoutListenerCount()
        activity.click(R.id.addButton)
        activity.assertVehicleScreen("", "")

        // The exclamation mark makes the registration invalid, so the error shows and Save stays
        // disabled.
        activity.type(R.id.vehicleRegField, "xy34 zz!")
        activity.type(R.id.vehicleNameField, "Van")
        assertEquals(activity.getString(R.string.vehicle_registration_error),
            activity.findViewById<View>(R.id.vehicleRegField).findViewById<TextView>(R.id.errorTextView).text.toString())
        assertFalse(activity.saveEnabled())
        // Typed in lower case; the saved registration is checked below in upper case.
        activity.type(R.id.vehicleRegField, "xy34 zzz")
        assertTrue(activity.saveEnabled())

        activity.click(R.id.saveButton)
        waitUntil { activity.destination(R.id.fullscreenFragmentContainer) == R.id.emptyFragment }
        // The new vehicle is listed under its upper-cased registration, after the existing one.
        activity.waitForRows("AB12CDE Blue hatchback", "XY34 ZZZ Van")
        // the vehicle screen's listener on the window went with it
        assertEquals(layoutListeners, activity.layoutListenerCount())
        val added = serverVehicles()[1]
        assertEquals("XY34 ZZZ", added["vrm"].asString)
        // The customer already has a vehicle, so the added one is not made the default.
        assertFalse(added["defaultEnabled"].asBoolean)
        // the signed-in customer as stored on the device has it too
        assertEquals(listOf("AB12CDE", "XY34 ZZZ"), MainApplication.appComponent.userManager.customer!!.vehicles.map { it.vrm })
    }

    @Test
    fun editOpensTheChosenVehicleAndSaveUpdatesIt() {
        // deepCopy keeps the first vehicle unchanged while the copy becomes a second, non-default
        // one.
        serverVehicles().first().deepCopy().apply {
            addProperty("id", "veh-2"); addProperty("vrm", "CD34EFG"); addProperty("friendlyName", "Van")
            addProperty("defaultEnabled", false); addProperty("dateAdded", "2024-05-01T09:00:00.000Z")
        }.let { api.server.data.getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("vehicles").add(it) }
        val activity = vehiclesTab()
        activity.waitForRows("AB12CDE Blue hatchback", "CD34EFG Van")

        // the default vehicle is chosen until another is tapped
        activity.click(R.id.editButton)
        assertEquals("AB12CDE", activity.field(R.id.vehicleRegField))
        activity.onBackPressed()
        idle()
        // Row 1 exists as a child because waitForRows has laid the list out.
        activity.findViewById<RecyclerView>(R.id.vehiclesRecyclerView).getChildAt(1).performClick()
        activity.click(R.id.editButton)
        activity.assertVehicleScreen("CD34EFG", "Van")

        activity.type(R.id.vehicleNameField, "Camper")
        activity.click(R.id.saveButton)
        activity.waitForRows("AB12CDE Blue hatchback", "CD34EFG Camper")
        assertEquals(R.id.emptyFragment, activity.destination(R.id.fullscreenFragmentContainer))
        val updated = serverVehicles()[1]
        assertEquals("Camper", updated["friendlyName"].asString)
        assertEquals("veh-2", updated["id"].asString)
        // Still two vehicles: saving an edit updates the vehicle under its id rather than adding
        // one.
        assertEquals(2, serverVehicles().size)
    }

    @Test
    fun aRegistrationTheCustomerAlreadyHasIsRefusedAndTheScreenStays() {
        val activity = vehiclesTab()
        activity.click(R.id.addButton)
        // Lower case and spaced differently, yet still the same registration as the existing
        // vehicle.
        activity.type(R.id.vehicleRegField, "ab12 cde")
        activity.click(R.id.saveButton)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The refusal quotes the registration upper-cased and spaced.
        assertEquals("You have already added AB12 CDE", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.editVehicleFragment, activity.destination(R.id.fullscreenFragmentContainer))
        assertEquals(1, serverVehicles().size)
    }

    @Test
    fun aCustomerWithoutVehiclesCannotEditAndTheirFirstBecomesTheDefault() {
        // Removes the customer's only vehicle on the server.
        api.server.data.getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("vehicles").remove(0)
        val activity = vehiclesTab()
        assertEquals(emptyList<String>(), activity.rows())
        // With no vehicle to choose, Edit is disabled.
        assertFalse(activity.findViewById<View>(R.id.editButton).isEnabled)

        activity.click(R.id.addButton)
        activity.type(R.id.vehicleRegField, "SA70 MMM")
        activity.click(R.id.saveButton)
        // No name was typed, so the row ends with a space.
        activity.waitForRows("SA70 MMM ")
        // The customer's first vehicle is made the default.
        assertTrue(serverVehicles()[0]["defaultEnabled"].asBoolean)
        assertTrue(activity.findViewById<View>(R.id.editButton).isEnabled)
    }
}
