/*
 * Collectors and a listener for the card list and card details screens. The list collector renders
 * each load result, and a tap on a card opens its details with the card as a Bundle argument. The
 * details collectors toggle the loading overlay from the view model's busy state and toast each
 * message it emits.
 */
package ui

import androidx.navigation.fragment.NavHostFragment
import extensions.attachLoadingOverlay
import extensions.removeLoadingOverlay
import extensions.show
import fragmentextensions.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodDetailsFragment
import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodsProfileFragment
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod
import viewmodels.PaymentMethodsViewModel

// Listeners of the card screens (PaymentMethodsProfileFragment, PaymentMethodDetailsFragment).

/** The cards loaded: the list, or the empty state with its Add button; a failed load says why. */
class PaymentMethodsCollector(private val fragment: PaymentMethodsProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.viewModel.value as PaymentMethodsViewModel).paymentMethods.filterNotNull().collect { result ->
            fragment.removeLoadingOverlay()
            result.onSuccess { cards ->
                fragment.adapter.submitList(cards)
                // Exactly one layout shows: with 0 cards the empty state, otherwise the header's
                // add button and the list.
                fragment.findCachedView(R.id.emptyStateContainer).show(cards.isEmpty())
                fragment.findCachedView(R.id.headerAddButton).show(cards.isNotEmpty())
                fragment.findCachedView(R.id.paymentMethodsRecyclerView).show(cards.isNotEmpty())
            }.onFailure { fragment.showToast(it.message ?: "") }
        }
    }
}

/** A card tapped: its details. */
class PaymentMethodItemListener(private val fragment: PaymentMethodsProfileFragment) : (PaymentMethod) -> Unit {
    override fun invoke(card: PaymentMethod) {
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.action_paymentMethodsFragment_to_paymentMethodDetailsFragment, PaymentMethodDetailsArgs(card).toBundle())
    }
}

/** The overlay while a change is with the server; once none is, the main navigation as it was. */
class PaymentMethodDetailsStateCollector(private val fragment: PaymentMethodDetailsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getDetailsViewModel().state.collect { busy ->
            if (busy) {
                fragment.attachLoadingOverlay()
            } else {
                fragment.removeLoadingOverlay()
                PaymentMethodDetailsFragment.restoreMainNavigation(fragment)
            }
        }
    }
}

/** Why a change was not made. */
class PaymentMethodDetailsEventCollector(private val fragment: PaymentMethodDetailsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted message becomes one toast, in order.
        fragment.getDetailsViewModel().events.collect { fragment.showToast(it) }
    }
}
