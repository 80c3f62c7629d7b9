/*
 * Shows one customer pass and the card that pays for it, with buttons to go back, open the
 * receipt, change the card, read car park instructions or start disabling auto-renew. The pass and
 * its payment method come from the navigation arguments and are copied into the view model in
 * onViewCreated. Two collectors on the current back-stack entry then replace the pass or payment
 * method whenever that entry's arguments carry a pass. updateCardDetails fills the card image,
 * number and expiry views from viewModel.paymentMethod at setup and after each back-stack
 * emission. Views are looked up through an id cache that is emptied in onDestroyView.
 */
package uk.co.eldavik.flexipass.main.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController

import args.PassDetailsFragmentArgs

import cards.CardBranding

import extensions.attachLoadingOverlay
import extensions.currentBackStackEntryFlow
import extensions.removeLoadingOverlay
import extensions.showAlertDialog

import factories.PassDetailsViewModelFactory

import fragmentextensions.showToast

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.flow.collectLatest

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.main.CustomerPass

import viewmodels.PassDetailsViewModel

import databinding.FragmentPassDetailsBinding

class PassDetailsFragment : Fragment() {

    /**
     * The factory is read lazily on first access, so viewModelFactory must already be assigned in
     * onAttach before anything touches viewModel.
     */
    val viewModel: PassDetailsViewModel by viewModels { viewModelFactory }

    /**
     * Arguments are parsed on the first read of navArgs.value; if the fragment has no arguments
     * bundle, that read throws IllegalStateException.
     */
    private val navArgs: NavArgsLazy<PassDetailsFragmentArgs> = NavArgsLazy(
        PassDetailsFragmentArgs::class,
        { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
    )

    /**
     * Maps a view id to the View found for it; only found views are stored, so an absent id is
     * searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var binding: FragmentPassDetailsBinding

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    lateinit var viewModelFactory : PassDetailsViewModelFactory

    override fun onAttach(context: Context) {
        // Assigned before super.onAttach so the lazy viewModels delegate can find it whenever
        // viewModel is first read.
        viewModelFactory = MainApplication.appComponent.passDetailsViewModelFactory()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPassDetailsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores copy() results rather than the argument objects; both stay null when no pass was
        // passed.
        viewModel.customerPass = navArgs.value.customerPass?.copy()
        viewModel.paymentMethod = navArgs.value.customerPass?.paymentMethod?.copy()
        // failureToast carries a string resource id, which getString resolves for the toast.
        viewModel.failureToast.observe(viewLifecycleOwner) { showToast(getString(it)) }
        // Any renewal quote emission, whatever its value, removes the overlay attached by
        // initialiseContent.
        viewModel.renewalQuote.observe(viewLifecycleOwner) { removeLoadingOverlay() }
        // Collection runs only while the view is resumed, and collectLatest drops handling of an
        // entry when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            findNavController().currentBackStackEntryFlow.collectLatest {
                // Prefers the pass in the current entry's arguments, then this screen's own
                // argument; the pass stored here is not copied, unlike the one set in
                // onViewCreated. If neither source holds a CustomerPass, the view model's pass is
                // kept.
                val passDetails = when (val firstArg = it.arguments.toPassDetailsArgs().customerPass ?: navArgs.value.customerPass) {
                    is CustomerPass -> {
                        viewModel.customerPass = firstArg
                        viewModel.paymentMethod = firstArg.paymentMethod
                        firstArg
                    }
                    else -> viewModel.customerPass
                }
                if (passDetails is CustomerPass) {
                    updateCardDetails()
                }
            }
        }
        // This second collector changes only the payment method, leaving the pass untouched, and
        // refreshes the card views on every emission even when no method was found.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            findNavController().currentBackStackEntryFlow.collectLatest {
                it.arguments.toPassDetailsArgs()
                    .customerPass
                    ?.paymentMethod
                    ?.let { method -> viewModel.paymentMethod = method }
                updateCardDetails()
            }
        }
        // Both calls rely on viewModel.customerPass set above; with no pass, no renewAction is
        // attached and no renewal monitoring starts.
        initialiseInterface(view)
        viewModel.customerPass?.let { initialiseContent(it) }
    }

    private fun initialiseInterface(view: View) {
        // Each !! requires that id in the inflated layout; a missing view throws
        // NullPointerException here.
        findCachedView<ImageButton>(R.id.backButton)!!.setOnClickListener { findNavController().popBackStack() }
        findCachedView<Button>(R.id.receiptButton)!!.setOnClickListener { navigatePaymentReceipt() }
        findCachedView<Button>(R.id.disableAutoRenewButton)!!.setOnClickListener {
            autoRenewToggle()
        }
        // The callback lives on the pass object itself, so only the pass held at this moment gets
        // it.
        viewModel.customerPass?.renewAction = { pass -> viewModel.renewPassButtonOnClick(pass) }
        findCachedView<Button>(R.id.changeCardButton)!!.setOnClickListener { navigatePaymentSettings() }

        findCachedView<Button>(R.id.carparkInstructionsButton)!!.setOnClickListener {
            // This version's instructions screen, with its own bar to come back.
            findNavController().navigate(R.id.carParkInstructionsFragment, bundleOf("showNavBar" to true))
        }

        updateCardDetails()
    }

    private fun navigatePaymentSettings() {
        // With no pass the tap does nothing; editPurchase is always sent as true from here.
        viewModel.customerPass?.let { pass ->
            findNavController().navigate(R.id.paymentSettingsFragment, bundleOf("customerPass" to pass, "editPurchase" to true))
        }
    }

    private fun navigatePaymentReceipt() {
        viewModel.customerPass?.let {
            findNavController().navigate(R.id.passReceiptFragment, bundleOf("customerPass" to it))
        }
    }

    /**
     * A null bundle is replaced with an empty one so fromBundle always receives a Bundle.
     */
    private fun Bundle?.toPassDetailsArgs() =
        PassDetailsFragmentArgs.fromBundle(this ?: Bundle())

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes id: Int): T? {
        return (viewCache[id] ?: view?.findViewById<View>(id)?.also { v -> viewCache[id] = v }) as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing stops a recreated view from
        // reusing them.
        viewCache.clear()
    }

    private fun autoRenewToggle() {

        // Shown only when a pass is loaded; inside the confirm lambda, this is the pass sent to
        // the feedback screen, and the cancel action does nothing.
        viewModel.customerPass?.apply {
            showAlertDialog(
                "Disable Auto-Renew",
                "Disabling auto-renew will mean you must manually renew this pass by visiting a car park and selecting to do so, or by downloading an extension when available.\n\nAuto-renew can be re-enabled from the \"Manage Wallet\" screen if you change your mind before this pass expires.",
                "Disable Auto-Renew",
                "Keep Active",
                {
                    // This version disables auto-renew with the customer's reasons and comment.
                    findNavController().navigate(R.id.disableAutoRenewFeedbackFragment, bundleOf("customerPass" to this))
                       },
                {}
            )
        }

    }

    /**
     * Shows the progress layout and monitors the renewal of an auto-renewing pass
     */
    private fun initialiseContent(customerPass: CustomerPass) {
        // Only auto-renewing passes that have an id get the overlay and the monitoring; the
        // renewalQuote observer removes the overlay.
        if (customerPass.autoRenew) {
            customerPass.id?.let { id ->
                attachLoadingOverlay(view?.findViewById<ViewGroup>(R.id.viewContentContainer))
                viewModel.monitorPassRenewal(id)
            }
        }
    }

    fun updateCardDetails() {
        // A brand with no mapped resource leaves both card images unchanged.
        viewModel.paymentMethod?.cardBrand?.let {
            CardBranding.getResIdForCard(it)?.let { resource ->
                findCachedView<ImageView>(R.id.editCardImageView)!!.setImageResource(resource)
                findCachedView<ImageView>(R.id.failedCardImageView)!!.setImageResource(resource)
            }
        }

        // Both texts need lastFourDigits and brand; brand "abc" with digits "1234" gives "****
        // 1234" and "Abc **** 1234".
        viewModel.paymentMethod?.lastFourDigits?.let { lastFourDigits ->
            viewModel.paymentMethod?.brand?.let { brand ->
                findCachedView<TextView>(R.id.editCardNumberTextView)!!.text = "**** $lastFourDigits"
                findCachedView<TextView>(R.id.failedCardNumberTextView)!!.text = "${brand.capitalize()} **** $lastFourDigits"
            }
        }

        // The month is zero-padded and the year keeps only its last two characters, so month 3
        // with a year ending in 31 shows 03/31 after the label.
        viewModel.paymentMethod?.expirationMonth?.let { month ->
            viewModel.paymentMethod?.expirationYear?.let { year ->
                findCachedView<TextView>(R.id.editCardExpiryTextView)!!.text = "${getString(R.string.exp)} ${String.format("%02d", month)}/${(year.toString()).takeLast(2)}"
                findCachedView<TextView>(R.id.failedCardExpiryTextView)!!.text = "${getString(R.string.expiry_date)}: ${String.format("%02d", month)}/${(year.toString()).takeLast(2)}"
            }
        }
    }
}
