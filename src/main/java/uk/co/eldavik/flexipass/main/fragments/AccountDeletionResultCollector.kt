/*
 * Turns each Boolean from the profile screen's account-deletion flow into navigation. True opens
 * the deletion form through the fullscreen container's nav host, and false opens a popup through
 * the modal container's nav host. Each branch looks up its nav host in the activity's fragment
 * manager by container id.
 */
package uk.co.eldavik.flexipass.main.fragments

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import extensions.removeLoadingOverlay
import kotlinx.coroutines.flow.FlowCollector
import uk.co.eldavik.flexipass.R

internal class AccountDeletionResultCollector(private val fragment: ProfileFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        when {
            value -> {
                val navHostFragment =
                    fragment.activity?.supportFragmentManager?.findFragmentById(
                        R.id.fullscreenFragmentContainer
                    ) as NavHostFragment
                navHostFragment.navController
                    .navigate(R.id.action_showAccountDeletionFormFragment, Bundle())
            }
            else -> {
                val navHostFragment =
                    fragment.requireActivity().supportFragmentManager.findFragmentById(
                        R.id.modalFragmentContainer
                    ) as NavHostFragment
                navHostFragment.navController
                    .navigate(R.id.action_show_modalAccountDeletionNotPossiblePopupFragment, Bundle())
            }
        }
        // This runs after either branch, so the loading overlay attached when deletion started is
        // cleared whatever the result.
        fragment.removeLoadingOverlay()
    }
}
