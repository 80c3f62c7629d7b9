/*
 * Handles each logout result sent to the profile screen. On true it logs, navigates to the login
 * activity and finishes the current activity. On false it shows a failure toast and logs. Either
 * way the loading overlay is removed afterwards.
 */
package uk.co.eldavik.flexipass.main.fragments

import androidx.navigation.findNavController
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import uk.co.eldavik.flexipass.R

internal class LogoutResultCollector(private val fragment: ProfileFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        when {
            value -> {
                Logger.log("Success")
                fragment.view?.findNavController()
                    ?.navigate(R.id.action_mainActivty_to_loginActivity)
                fragment.requireActivity().finish()
            }
            else -> {
                fragment.showToast("Failed to logout user")
                Logger.log("Failure")
            }
        }
        fragment.removeLoadingOverlay()
    }
}
