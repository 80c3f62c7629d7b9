/*
 * Three collectors drive the account deletion form. One reveals the form when loading ends, one
 * rebuilds the reasons list whenever it changes, and one reacts to the outcome of the deletion.
 * Each suspends in collect while its coroutine runs.
 */
package ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import adapters.AccountDeletionReasonsAdapter
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.profile.AccountDeletionFormFragment
import viewmodel.AccountDeletionFormViewModel

// Listeners of the account deletion form (AccountDeletionFormFragment).

/** The form shows once the reasons have been asked for. */
class AccountDeletionFormStateCollector(private val fragment: AccountDeletionFormFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().state.collect { loading ->
            if (!loading) {
                fragment.removeLoadingOverlay()
                fragment.findCachedView(R.id.scrollView).visibility = View.VISIBLE
            }
        }
    }
}

/** The reasons offered; a tap chooses one. */
class AccountDeletionFormReasonsCollector(private val fragment: AccountDeletionFormFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        // Nulls are skipped until the reasons arrive. Each new list replaces the adapter, and a
        // tap stores the reason on the view model.
        viewModel.reasons.filterNotNull().collect { reasons ->
            (fragment.findCachedView(R.id.reasonsRecyclerView) as RecyclerView).adapter =
                AccountDeletionReasonsAdapter(reasons) { viewModel.reason = it }
        }
    }
}

/** The account closed: the login screen, in place of the app's; else the progress screen goes, saying so. */
class AccountDeletionFormEventsCollector(private val fragment: AccountDeletionFormFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().events.collect { event ->
            val activity = fragment.requireActivity()
            if (event == AccountDeletionFormViewModel.Event.DELETED) {
                // The login screen is opened through the main container's controller, then this
                // activity finishes so Back cannot return to it.
                host(R.id.fragmentContainer).navController.navigate(R.id.action_mainActivty_to_loginActivity)
                activity.finish()
            } else {
                // Any other event closes what the modal container shows before telling the
                // customer.
                host(R.id.modalFragmentContainer).navController.popBackStack()
                fragment.showToast(fragment.getString(R.string.account_deletion_failed))
            }
        }
    }

    /**
     * Expects a NavHostFragment in that container; anything else fails the cast.
     */
    private fun host(id: Int) = fragment.requireActivity().supportFragmentManager.findFragmentById(id) as NavHostFragment
}
