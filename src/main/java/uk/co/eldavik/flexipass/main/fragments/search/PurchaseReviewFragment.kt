/*
 * Shows the purchase review screen for one product and lets the user confirm it with a stored
 * card. Navigation arguments are copied into the view model before the layout is bound to it. The
 * selected payment method arrives through the view model's selectedPaymentMethod flow, is kept in
 * paymentMethod, and drives the card panel and button states. Stripe is configured in onCreate,
 * before any view exists. Activity results posted through EventBus are passed to Stripe's
 * onPaymentResult only while the view exists, because registration happens in onViewCreated and
 * ends in onDestroyView.
 */
package uk.co.eldavik.flexipass.main.fragments.search

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import cards.CardBranding

import com.stripe.android.CustomerSession
import com.stripe.android.PaymentConfiguration

import common.ActivityResultEvent


import extensions.show

import helpers.eventBusPost

import kotlinx.android.synthetic.main.fragment_purchase_review.*
import kotlinx.coroutines.launch

import navargs.PurchaseReviewNavArgs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import payments.CustomerEphemeralKeyProvider

import reviewfactory.PurchaseReviewViewModelFactory

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.MainActivity
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod

import viewmodels.PaymentResultCallback
import viewmodels.PurchaseReviewViewModel

import databinding.FragmentPurchaseReviewBinding

class PurchaseReviewFragment : Fragment() {
    private val navArgs: PurchaseReviewNavArgs by navArgs()
    lateinit var purchaseReviewViewModelFactory: PurchaseReviewViewModelFactory
    /**
     * Created lazily with the factory that onAttach builds, so the first access must come after
     * onAttach; onCreate is the earliest caller.
     */
    val viewModel: PurchaseReviewViewModel by viewModels { purchaseReviewViewModelFactory }
    lateinit var binding: FragmentPurchaseReviewBinding
    /**
     * Latest method from selectedPaymentMethod; stays null until the first emission, and
     * confirmPurchase receives it as it is.
     */
    var paymentMethod: PaymentMethod? = null

    companion object {
        const val DEFAULT_VALUE = 0

    }

    /**
     * Shows this fragment's view, then the activity's navBar view, and calls the activity's
     * showNavBar; it does nothing to the activity when it is not a MainActivity.
     */
    fun showNavBar(){
        view?.show(true)
        val mainActivity = (requireActivity() as? MainActivity)
        mainActivity?.apply {
            findViewById<ConstraintLayout>(R.id.navBar).show(true)
            foregroundLoginDone = false
            showNavBar()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MainApplication.appComponent.also {
            // The lateinit factory must be set here, before viewModel is first read, or the read
            // throws.
            purchaseReviewViewModelFactory = PurchaseReviewViewModelFactory(
                it.customerRepository(),
                it.apiClientProvider.get(),
                it.userManager
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PaymentConfiguration.init(
            requireContext(),
            "YOUR_STRIPE_PUBLISHABLE_KEY"
        )
        CustomerSession.initCustomerSession(
            viewModel.getApplication<Application>(),
            CustomerEphemeralKeyProvider(viewModel.customerRepository)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only non-null arguments overwrite, so an absent argument leaves the view model's current
        // value unchanged.
        navArgs.productReviewItem?.also { viewModel.productReviewItem = it }
        navArgs.manualRenewExtraData?.also { viewModel.manualRenewExtraData = it }
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_review, container, false)
        binding.vm = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Runs on the main thread. Only an activity result is handled (the payment provider's
     * confirmation's, which MainActivity posts); any other posted event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
        when (event) {
            is ActivityResultEvent -> viewModel.customerRepository.stripe.onPaymentResult(
                event.requestCode,
                event.data,
                PaymentResultCallback(viewModel)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked again on every start, so returning from a modal screen picks up the current form
        // and payment state.
        continueButton.isEnabled =
            viewModel.isFormValid() && viewModel.hasPaymentMethod
    }

    /**
     * The argument controls only the add-vehicle and add-card buttons; continue is always derived
     * from form validity and the presence of a payment method.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        continueButton.isEnabled =
            viewModel.isFormValid() && viewModel.hasPaymentMethod
        addVehicleButton.isEnabled = enabled
        addCardButton.isEnabled = enabled

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add buttons stay disabled until the first payment-method emission re-enables them.
        setButtonsEnabled(false)
        termsTextView.movementMethod =
            LinkMovementMethod.getInstance()
        continueButton.setOnClickListener {
            viewModel.confirmPurchase(paymentMethod)
        }
        // The options title and subtitle are visible only for auto-renewing products.
        optionsTitle.visibility =
            if (viewModel.requireProductReviewItem().product.autoRenew) View.VISIBLE else View.GONE
        subtitle.visibility =
            if (viewModel.requireProductReviewItem().product.autoRenew) View.VISIBLE else View.GONE
        addVehicleButton.setOnClickListener {
            // The new-vehicle modal receives the purchase context: the product id as a string, the
            // car park id, the dates and the price.
            val action = PurchaseReviewFragmentDirections.showModalNewVehicle()
            action.isPurchase = true
            action.productId = viewModel.requireProductReviewItem().product.id.toString()
            action.parkingCode = viewModel.requireProductReviewItem().carpark.carParkId
            action.startDate = viewModel.requireProductReviewItem().startDate
            action.endDate = viewModel.requireProductReviewItem().endDate
            action.price = viewModel.requireProductReviewItem().product.price
            findNavController().navigate(action)
        }
        addCardButton.setOnClickListener {
            val action = PurchaseReviewFragmentDirections.showModalNewCard()
            findNavController().navigate(action)
        }
        changeCardButton.setOnClickListener {
            val action = PurchaseReviewFragmentDirections.showModalPaymentMethodSelection()
            findNavController().navigate(action)
        }

        // The collection pauses while the view is below STARTED; each emission stores the method,
        // redraws the card panel and enables the buttons.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.selectedPaymentMethod.collect { result ->
                paymentMethod = result
                updateCardDetails()
                setButtonsEnabled(true)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.selectedVehicle.collect { vehicle ->
                if (vehicle != null) {
                    viewModel.refreshVehicles()
                }
            }
        }
        eventBusPost()
        // Runs in the view model's scope, so onDestroyView does not cancel the fetch.
        viewModel.viewModelScope.launch {
            viewModel.fetchRates()
        }
        // Paired with the unregister in onDestroyView, so a recreated view registers only once;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this)
    }

    /**
     * Each card field is updated only when its value is non-null; otherwise the previous text or
     * image stays.
     */
    private fun updateCardDetails() {
        paymentMethod?.cardBrand?.let {

            val resId = CardBranding.getResIdForCard(it)
            // A brand with no known image leaves the current image in place.
            if(resId != null){
                editCardImageView.setImageResource(resId)
            }
        }
        paymentMethod?.lastFourDigits?.let {
            // For example, last four digits "4242" show as "**** 4242".
            editCardNumberTextView.text = "**** $it"
        }
        var month = paymentMethod?.expirationMonth
        var year = paymentMethod?.expirationYear
        // The expiry is written only when both parts are present; a month without a year leaves
        // the old text.
        if (month != null && year != null) {

            // For example, month 7 and year 2026 give "7/26". The month is not zero-padded.
            // Expiry shown as month followed by the last two digits of the year
            val expiry = "${getString(R.string.exp)} ${month}/${
                year.toString().takeLast(2)
            }"

            editCardExpiryTextView.text = expiry
        }
        // With no method, the add-card panel replaces the edit-card panel.
        if (paymentMethod != null) {
            addCardContainer.visibility = View.GONE
            editCardContainer.visibility = View.VISIBLE
        } else {
            addCardContainer.visibility = View.VISIBLE
            editCardContainer.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops event delivery once the view is gone, so onPaymentResult is never handed a result
        // while there are no views.
        EventBus.getDefault().unregister(this)
    }
}
