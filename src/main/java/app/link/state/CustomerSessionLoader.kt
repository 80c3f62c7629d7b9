/*
 * Suspending function that reads the view model's current account state and passes it a mode-1
 * ViewModelStateCollector; its Nothing return type means it never returns normally.
 */
package app.link.state

import Fd.B_2

class CustomerSessionLoader(val viewModel: LinkViewModel) : suspend (B_2) -> Nothing {

    override suspend fun invoke(scope: B_2): Nothing {
        val session = viewModel.sessionModel.value.accountState
        session.a(ViewModelStateCollector(viewModel, 1))
    }
}
