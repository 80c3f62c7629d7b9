/*
 * Builds the navigation actions the purchase review screens take: fixed actions for the card
 * screens, and argument-carrying ones for the vehicle and car park instructions screens. Each
 * argument class is filled through its public fields after creation. It turns them into a new
 * Bundle each time the navigator calls getArguments.
 */
package uk.co.eldavik.flexipass.main.fragments.search

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.util.Date
import uk.co.eldavik.flexipass.R

/** The vehicle screen, opened to add a vehicle to a purchase under review; the purchase's details go with it. */
class ShowModalNewVehicle : NavDirections {
    var isPurchase = false
    var productId: String? = null
    var parkingCode: String? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var price = 0.0

    override fun getActionId() = R.id.action_showEditVehicleFragment

    /**
     * Every key is put even when unset: null strings and dates go in as null and price as 0.0, so
     * the receiving screen cannot tell an unset value from one set to that.
     */
    override fun getArguments() = Bundle().apply {
        putBoolean("isPurchase", isPurchase)
        putString("productId", productId)
        putString("parkingCode", parkingCode)
        // Dates travel as Serializable values, so the receiving screen reads them back with the
        // same keys and casts them to Date.
        putSerializable("startDate", startDate)
        putSerializable("endDate", endDate)
        putDouble("price", price)
    }
}

object PurchaseReviewFragmentDirections {
    @JvmStatic
    fun showModalNewVehicle() = ShowModalNewVehicle()

    @JvmStatic
    fun showModalNewCard(): NavDirections = ActionOnlyNavDirections(R.id.action_purchaseReviewFragment_to_purchaseAddCardFragment)

    @JvmStatic
    fun showModalPaymentMethodSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.action_purchaseReviewFragment_to_paymentMethodSelectionFragment)
}

object PurchaseWebviewReviewFragmentDirections {
    /** The instructions of a car park: its name, picture and web page. */
    class ShowModalCarParkInstructions : NavDirections {
        var location: String? = null
        var imageUrl: String? = null
        var webUrl: String? = null

        override fun getActionId() = R.id.action_showCarParkInstructions

        override fun getArguments() = Bundle().apply {
            putString("location", location)
            putString("imageUrl", imageUrl)
            putString("webUrl", webUrl)
        }
    }

    /**
     * The same vehicle action as the purchase review's own, so both review screens open the
     * vehicle screen with the same action and argument keys.
     */
    @JvmStatic
    fun showModalNewVehicle() = ShowModalNewVehicle()

    @JvmStatic
    fun showModalCarParkInstructions() = ShowModalCarParkInstructions()
}
