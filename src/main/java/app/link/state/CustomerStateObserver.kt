/*
 * Suspending function that wraps the view model's customer source state through g0_2.i, then
 * passes the result a mode-0 ViewModelStateCollector.
 */
package app.link.state

import Fd.B_2
import Id.g0_2

class CustomerStateObserver(val viewModel: LinkViewModel) : suspend (B_2) -> Unit {

    override suspend fun invoke(scope: B_2) {
        val stateFlow = g0_2.i(viewModel.customerSource.state, 1)
        stateFlow.a(ViewModelStateCollector(viewModel, 0))
    }
}
