/*
 * Turns each PaymentStep emitted by the review's view model into an action on the review screen.
 */
package helpers

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import fragmentextensions.showToast
import purchase.PurchaseSuccessFragmentArgs
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.search.PurchaseReviewFragment
import viewmodels.PurchaseReviewViewModel.PaymentStep

/**
 * Carries out the review's payment steps that need its screen: the payment provider confirms the
 * intent from this activity (whose result MainActivity posts back on the EventBus), a paid
 * purchase opens the success screen, a failed one tells why and stays.
 */
fun PurchaseReviewFragment.eventBusPost() {
    // launchWhenStarted on the view's lifecycle pauses collection while the view is below STARTED
    // and cancels it when the view is destroyed. As a result, requireActivity and
    // findNavController run only while the view is live.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        // Steps are handled one at a time, in the order they are emitted.
        viewModel.paymentSteps.collect { step ->
            when (step) {
                is PaymentStep.Confirm -> viewModel.customerRepository.stripe
                    .confirmPayment(requireActivity(), step.clientSecret, step.paymentMethodId)
                is PaymentStep.Paid -> findNavController().navigate(R.id.action_purchaseReviewFragment_to_purchaseSuccessFragment,
                    PurchaseSuccessFragmentArgs(viewModel.requireProductReviewItem()).toBundle())
                is PaymentStep.Failed -> showToast(step.message)
            }
        }
    }
}
