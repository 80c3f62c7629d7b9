/*
 * Three collectors that LoginLandingFragment runs against its view model's flows:
 * identity-provider results, server refusals and navigation requests. Each one suspends for as
 * long as its flow emits, so each needs its own coroutine.
 */
package uk.co.eldavik.flexipass.login.fragments

import androidx.navigation.fragment.findNavController
import auth.LoginResult
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import uk.co.eldavik.flexipass.R
import viewmodels.LoginLandingViewModel

/** Routes each result of the identity provider; one that is no success gives the buttons back. */
suspend fun LoginLandingFragment.collectLoginResults(viewModel: LoginLandingViewModel) {
    viewModel.loginResults.collect {
        LoginLandingFragment.handleLoginResult(this, it.type, it.token, it.status)
        // A successful result leaves the buttons disabled; every other status enables them again.
        if (it.status != LoginResult.Status.SUCCESS) setButtonsEnabled(true)
    }
}

/** A login the server refused: its message, and the buttons back. */
suspend fun LoginLandingFragment.collectLoginEvents(viewModel: LoginLandingViewModel) {
    viewModel.events.collect {
        removeLoadingOverlay()
        showToast(it)
        setButtonsEnabled(true)
    }
}

/** A finished login goes on: to PIN creation, or to MainActivity in place of this activity. */
suspend fun LoginLandingFragment.collectNavigation(viewModel: LoginLandingViewModel) {
    viewModel.navigation.collect { (action, args) ->
        removeLoadingOverlay()
        findNavController().navigate(action, args)
        // Finishing after navigating to MainActivity removes the login activity from the back
        // stack; any other action keeps it.
        if (action == R.id.action_loginLandingFragment_to_mainActivity) requireActivity().finish()
    }
}
