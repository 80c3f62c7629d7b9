package uk.co.eldavik.flexipass.login.fragments

import viewmodels.LoginLandingViewModel

/** Routes each result of the identity provider. */
suspend fun LoginLandingFragment.collectLoginResults(viewModel: LoginLandingViewModel) {
    viewModel.loginResults.collect { LoginLandingFragment.handleLoginResult(this, it.type, it.token, it.status) }
}

suspend fun LoginLandingFragment.collectLoginEvents(viewModel: LoginLandingViewModel) {
    viewModel.events.collect { }
}

suspend fun LoginLandingFragment.collectNavigation(viewModel: LoginLandingViewModel) {
    viewModel.navigation.collect { }
}
