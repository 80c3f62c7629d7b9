/*
 * Records the customer's auto-renew or one-time choice on the purchase being reviewed, then opens
 * the start-date screen with that purchase. The base class serves the card checkout. The
 * web-checkout subclass reuses choose and openStartDate with its own navigation action. reviewItem
 * must be set before any click handler runs.
 */
package viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import purchase.StartDateArgs

/** The ticket options of the card checkout: auto-renew or one-time, then the start date. */
open class PurchaseTicketOptionsViewModel : ViewModel() {
    /**
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var reviewItem: ProductReviewItem

    private val _autoRenew = MutableLiveData<Boolean?>()

    /** The option chosen: true auto-renew, false one-time, null none yet. */
    val autoRenew: LiveData<Boolean?> = _autoRenew

    fun onRenewClicked(fragment: Fragment) = choose(true)

    fun onOneTimeClicked(fragment: Fragment) = choose(false)

    fun onRequestStartTime(fragment: Fragment) = openStartDate(fragment, R.id.action_purchaseTicketOptionsFragment_to_parkingStartDateFragment)

    protected fun choose(autoRenew: Boolean) {
        // The purchase is updated before the LiveData, so an observer reacting to autoRenew finds
        // the item already changed.
        reviewItem.autoRenewPurchase = autoRenew
        _autoRenew.value = autoRenew
    }

    protected fun openStartDate(fragment: Fragment, actionId: Int) {
        // The item goes to the next screen through StartDateArgs, carrying the choice made here.
        NavHostFragment.findNavController(fragment).navigate(actionId, StartDateArgs(reviewItem).toBundle())
    }
}

/** The ticket options of the web checkout; one-time says the pass then expires at its end. */
class PurchaseWebviewTicketOptionsViewModel : PurchaseTicketOptionsViewModel() {
    fun onShowConfirmExpiry(fragment: Fragment) = choose(false)

    fun onContinueClicked(fragment: Fragment) =
        openStartDate(fragment, R.id.action_purchaseWebviewTicketOptionsFragment_to_parkingWebviewStartDateFragment)
}
