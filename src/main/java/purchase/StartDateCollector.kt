/*
 * Reacts to each review result while the collecting coroutine lives: a success navigates to the
 * caller's review screen, and a failure shows a toast.
 */
package purchase

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import fragmentextensions.showToast
import viewmodels.StartDateViewModel
import kotlinx.coroutines.CoroutineScope
import navargs.PurchaseReviewNavArgs
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.search.ParkingStartDateFragment

/** Opens the review once the end date is known (the card or the web checkout's), else tells why not. */
class StartDateCollector(private val fragment: Fragment, private val viewModel: StartDateViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow ends or the scope is cancelled; the scope argument
        // itself is not used.
        viewModel.review.collect { result ->
            result.onSuccess {
                // Only ParkingStartDateFragment takes the card route; any other fragment gets the
                // web checkout's.
                val action = if (fragment is ParkingStartDateFragment) R.id.action_parkingStartDateFragment_to_purchaseReviewFragment
                else R.id.action_parkingWebviewStartDateFragment_to_purchaseWebviewReviewFragment
                NavHostFragment.findNavController(fragment).navigate(action, PurchaseReviewNavArgs(it).toBundle())
            }.onFailure { fragment.showToast(it.message ?: fragment.getString(R.string.end_date_unknown)) }
        }
    }
}
