/*
 * Callbacks of the passes wallet screen. PassesChangedCallback runs after each load and picks the
 * list to show. TabChangeCallback forwards segmented-control taps to the same selectTab.
 * ViewLifecycleCoroutine collects the view model's events and opens either a modal popup or,
 * through openRenewalReview, the full-screen purchase review.
 */
package mainpasses

import androidx.navigation.fragment.NavHostFragment
import com.alanvan.segmented_control.SegmentedControlGroup
import extensions.removeLoadingOverlay
import kotlinx.coroutines.CoroutineScope
import navargs.PurchaseReviewNavArgs
import results.Resource
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.main.MainPassesFragment
import viewmodels.PassesViewModel

/** After each load: the chosen list again (or, with no passes at all, none: the no-passes screen). */
class PassesChangedCallback(private val fragment: MainPassesFragment) : () -> Unit {
    override fun invoke() {
        // A load can finish after the view is destroyed. Returning early keeps the callback from
        // touching the overlay and cached views of a view that no longer exists.
        if (fragment.view == null) return
        fragment.removeLoadingOverlay()
        val passes = fragment.getViewModel().customerPasses.value
        // Only a successful load with an empty list counts as none. While loading or after an
        // error, the current tab stays selected. Example: Success with zero passes selects -1.
        // Success with three passes while the second segment is chosen reselects index 1.
        val none = passes is Resource.Success && passes.data.isEmpty()
        fragment.selectTab(if (none) -1 else (fragment.findCachedView(R.id.mainSegmentedControlGroup) as SegmentedControlGroup).selectedIndex)
    }
}

/** A tap on Active, Upcoming or Expired shows that list. */
class TabChangeCallback(private val fragment: MainPassesFragment) : (Int) -> Unit {
    override fun invoke(index: Int) = fragment.selectTab(index)
}

/** Follows the wallet's events while its view lives: the popup, or the renewal's purchase review. */
class ViewLifecycleCoroutine(private val fragment: MainPassesFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends for as long as events keeps emitting. Cancelling the calling coroutine
        // stops the event handling.
        fragment.getViewModel().events.collect { event ->
            when (event) {
                // The popup is navigated in the activity's modal container, not in this fragment's
                // own graph. The !! throws if that container is not present.
                PassesViewModel.Event.ProductNotAvailable -> NavHostFragment.findNavController(
                    fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.modalFragmentContainer)!!
                ).navigate(R.id.action_show_modalProductNotAvailablePopupFragment)
                is PassesViewModel.Event.RenewalReview -> openRenewalReview(fragment, event)
            }
        }
    }
}

/** Hands a renewal to the purchase review, which pays it as a manual renewal of the pass. */
fun openRenewalReview(fragment: MainPassesFragment, review: PassesViewModel.Event.RenewalReview) {
    // The review opens in the full-screen container, with the renewal's item and manual-renewal
    // data packed as PurchaseReviewNavArgs.
    NavHostFragment.findNavController(
        fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer)!!
    ).navigate(R.id.purchaseReviewFragment, PurchaseReviewNavArgs(review.item, review.extraData).toBundle())
}
