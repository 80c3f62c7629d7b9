/*
 * Shows a product's purchase review and starts payment in one of two ways chosen by useSimpleFlow.
 * In the simple flow, both the continue button and a newly selected vehicle ask MainActivity to
 * show payment for the review item. In the other flow, a Stripe PaymentSheet is built, a sheet
 * request is sent for the product, car park and dates, and a completed result is reported to the
 * view model. In both flows, continue first requires the customer to have at least one vehicle; if
 * there are none, the no-vehicles modal opens instead.
 */
package uk.co.eldavik.flexipass.main.fragments.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult

import extensions.dpToPx

import kotlinx.android.synthetic.main.fragment_purchase_webview_review.*

import navargs.PurchaseReviewNavArgs

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.MainActivity
import uk.co.eldavik.flexipass.main.models.PaymentSheetRequest

import viewmodels.PurchaseWebviewReviewViewModel

import webreviewfactory.PurchaseWebviewReviewViewModelFactory

import databinding.FragmentPurchaseWebviewReviewBinding

class PurchaseWebviewReviewFragment : Fragment() {
    private val navArgs: PurchaseReviewNavArgs by navArgs()
    lateinit var purchaseReviewViewModelFactory: PurchaseWebviewReviewViewModelFactory
    /**
     * The factory from onAttach must exist before this is first read; onCreateView is the first
     * reader.
     */
    val viewModel: PurchaseWebviewReviewViewModel by viewModels { purchaseReviewViewModelFactory }
    lateinit var binding: FragmentPurchaseWebviewReviewBinding
    private lateinit var paymentSheet: PaymentSheet

    companion object {
        const val DEFAULT_VALUE = 0

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MainApplication.appComponent.also {
            purchaseReviewViewModelFactory = PurchaseWebviewReviewViewModelFactory(
                it.apiClientProvider.get(),
                it.userManager
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only a non-null argument replaces the view model's review item.
        navArgs.productReviewItem?.also { viewModel.productReviewItem = it }
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_purchase_webview_review,
            container,
            false
        )
        binding.vm = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets a top padding of 9 dp, converted to pixels for the current screen density.
        textView.setPadding(0, 9.dpToPx(), 0, 0)
        if (useSimpleFlow) {
            continueButton.setOnClickListener {
                // hasNoVehicles also opens the no-vehicles modal, so one call both blocks payment
                // and tells the user why.
                if (!hasNoVehicles()) {
                    (requireActivity() as MainActivity).showPayment(viewModel.requireProductReviewItem())
                }

            }
        } else {
            continueButton.setOnClickListener {
                if (!hasNoVehicles()) {
                    viewModel.presentPaymentSheet(paymentSheet)
                }
            }
        }
        optionsTitle.visibility =
            if (viewModel.requireProductReviewItem().product.autoRenew) View.VISIBLE else View.GONE
        subtitle.visibility =
            if (viewModel.requireProductReviewItem().product.autoRenew) View.VISIBLE else View.GONE
        // Passes the same purchase context to the new-vehicle modal as the card-based review
        // screen does.
        addVehicleButton.setOnClickListener {
            val action = PurchaseWebviewReviewFragmentDirections.showModalNewVehicle()
            action.isPurchase = true
            action.productId = viewModel.requireProductReviewItem().product.id.toString()
            action.parkingCode = viewModel.requireProductReviewItem().carpark.carParkId
            action.startDate = viewModel.requireProductReviewItem().startDate
            action.endDate = viewModel.requireProductReviewItem().endDate
            action.price = viewModel.requireProductReviewItem().product.price
            findNavController().navigate(action)
        }
        carparkInstructionsButton.setOnClickListener {
            val action = PurchaseWebviewReviewFragmentDirections.showModalCarParkInstructions()
            // The instructions modal gets the car park's name, image and web address.
            action.location = viewModel.requireProductReviewItem().carpark.name
            action.imageUrl = viewModel.requireProductReviewItem().carpark.image
            action.webUrl = viewModel.requireProductReviewItem().carpark.url
            findNavController().navigate(action)
        }

        lifecycleScope.launchWhenStarted {
            viewModel.selectedVehicle.collect { vehicle ->
                if (vehicle != null && useSimpleFlow) {
                    (requireActivity() as MainActivity).showPayment(viewModel.requireProductReviewItem())
                }
            }
        }


        if (!useSimpleFlow) {
            PaymentConfiguration.init(
                requireContext(),
                "YOUR_STRIPE_PUBLISHABLE_KEY"
            )

            // Built here, before the fragment starts, because PaymentSheet registers for activity
            // results when it is constructed.
            paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)

            continueButton.isEnabled = false
            // The car park id is parsed from text: "42" becomes 42, and a non-numeric value such
            // as "A12" is sent as 0.
            var carParkId = viewModel.requireProductReviewItem().carpark.carParkId.toIntOrNull()
            viewModel.requestPaymentSheet(PaymentSheetRequest (
                    viewModel.requireProductReviewItem().product.id,
                    carParkId ?: 0,
                    viewModel.requireProductReviewItem().startDate,
                    viewModel.requireProductReviewItem().endDate,
                    "mobile"
                ))
        }
    }

    private fun hasNoVehicles(): Boolean {
        // A missing customer or vehicle list counts as empty, so it also opens the modal.
        val vehicles = viewModel.customerStore.customer?.vehicles ?: listOf()
        if (vehicles.isEmpty()) {
            // Navigation uses the activity's modal container rather than this fragment's
            // controller; without an activity it still returns true but shows nothing.
            val navController = activity?.findNavController(R.id.modalFragmentContainer)
            navController?.navigate(R.id.action_show_modalNoVehiclesFragment, null)
            return true
        }
        return false
    }

    /**
     * Initialised when the instance is built, so it already holds its value when onViewCreated
     * reads it.
     */
    val useSimpleFlow = true

    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        when (paymentSheetResult) {
            is PaymentSheetResult.Canceled -> {

            }
            is PaymentSheetResult.Failed -> {

            }
            is PaymentSheetResult.Completed -> {
                // A completed sheet is reported to the view model.
                viewModel.onPaymentCompleted()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Re-evaluated on each start from form validity alone; no payment method check applies on
        // this screen.
        continueButton.isEnabled = viewModel.isFormValid()
    }
}
