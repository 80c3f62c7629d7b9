/*
 * Lists the customer's saved cards in a bottom sheet and hands the tapped one to the purchase
 * review underneath it. The cards are loaded from the API once the view exists. A tap reaches the
 * review through the fragment manager's primary navigation fragment, then closes the sheet.
 */
package uk.co.eldavik.flexipass.main.fragments.search

import adapters.PaymentMethodsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.apiCall
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.MainApplication

/**
 * The sheet of the customer's cards that the purchase review's Change card opens over it: the card
 * tapped becomes the one the review pays with.
 */
class PaymentMethodSelectionFragment : BottomSheetDialogFragment() {
    /**
     * The review is reached only when it is the primary navigation fragment and a
     * PurchaseReviewFragment; otherwise the tap selects nothing, though the sheet still closes.
     */
    private val adapter = PaymentMethodsAdapter { card ->
        (parentFragmentManager.primaryNavigationFragment as? PurchaseReviewFragment)?.viewModel?.selectPaymentMethod(card)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the load is cancelled if the sheet closes first; a
        // failure leaves the list empty, and null data shows no cards.
        viewLifecycleOwner.lifecycleScope.launch {
            apiCall { MainApplication.appComponent.apiClientProvider.get().getPaymentMethods() }
                .onSuccess { adapter.submitList(it.data.orEmpty()) }
        }
    }
}
