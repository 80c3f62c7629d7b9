package mainpasses

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.alanvan.segmented_control.SegmentedControlGroup
import extensions.removeLoadingOverlay
import kotlinx.coroutines.CoroutineScope
import results.Resource
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.main.MainPassesFragment
import viewmodels.PassesViewModel

/** After each load: the chosen list again (or, with no passes at all, none: the no-passes screen). */
class PassesChangedCallback(private val fragment: MainPassesFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.view == null) return
        fragment.removeLoadingOverlay()
        val passes = fragment.getViewModel().customerPasses.value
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
        fragment.getViewModel().events.collect { event ->
            when (event) {
                PassesViewModel.Event.ProductNotAvailable -> NavHostFragment.findNavController(
                    fragment.requireActivity().supportFragmentManager.findFragmentById(R.id.modalFragmentContainer)!!
                ).navigate(R.id.action_show_modalProductNotAvailablePopupFragment)
                is PassesViewModel.Event.RenewalReview -> openRenewalReview(fragment, event)
            }
        }
    }
}

/**
 * The hand-over of a renewal to the purchase review (of the Search issue), which pays it as a
 * manual renewal: the review is not in this branch, so nothing opens yet.
 */
@Suppress("UNUSED_PARAMETER")
fun openRenewalReview(fragment: MainPassesFragment, review: PassesViewModel.Event.RenewalReview) {
}
