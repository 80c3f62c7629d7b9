/*
 * Lists the user's payment methods, lets them pick one, moves their subscriptions onto it, and
 * then shows a confirmation modal. The view model holds the state. onCreateView seeds its
 * selectedPaymentMethod from the navigation arguments. onViewCreated starts collecting the
 * paymentMethods and paymentMethodChanged flows, and only then calls loadPaymentMethods. A loading
 * overlay is attached before loading and before each transfer, and the next emission of either
 * flow removes it. When the modal reports that it was dismissed, this screen pops itself off its
 * own back stack.
 */
package uk.co.eldavik.flexipass.main.fragments.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import adapters.PaymentMethodsAdapter

import extensions.ViewExtensions
import extensions.attachLoadingOverlay
import extensions.removeLoadingOverlay

import factories.VehiclesViewModelFactory

import injection.AppComponent

import ui.PaymentMethodUnlinkSubscriptionFragmentArgs

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod
import uk.co.eldavik.flexipass.view.DarkButton

import viewmodels.PaymentMethodUnlinkSubscriptionViewModel

import databinding.FragmentPaymentMethodUnlinkSubscriptionBinding

class PaymentMethodUnlinkSubscriptionFragment : Fragment() {
    private lateinit var binding: FragmentPaymentMethodUnlinkSubscriptionBinding
    /**
     * The arguments are read only when value is first used. A fragment created without an
     * arguments bundle fails there with IllegalStateException.
     */
    private val navArgsLazy = NavArgsLazy(PaymentMethodUnlinkSubscriptionFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private lateinit var viewModelFactory: VehiclesViewModelFactory
    /**
     * The factory lambda runs on the first access to viewModel, so viewModelFactory must already
     * be set in onAttach. Touching viewModel earlier would hit an uninitialised lateinit.
     */
    private val viewModel: PaymentMethodUnlinkSubscriptionViewModel by viewModels { viewModelFactory }

    private var pendingFlag = false
        set(value) {
            field = value
        }
    /**
     * Holds the row last chosen in the list. While it is null, tapping the transfer button starts
     * nothing.
     */
    private var paymentMethod: PaymentMethod? = null

    private lateinit var adapter: PaymentMethodsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onAttach(context: Context) {
        val appComponent: AppComponent = MainApplication.appComponent
        // The factory is built before super.onAttach, so it exists before any lifecycle step can
        // create the view model.
        viewModelFactory = VehiclesViewModelFactory(appComponent.apiClientProvider.get())
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Runs on every view creation and overwrites whatever selection the view model held with
        // the navigation argument, before the layout is bound to the view model.
        viewModel.selectedPaymentMethod.value = navArgsLazy.value.paymentMethod

        binding = FragmentPaymentMethodUnlinkSubscriptionBinding.inflate(inflater, container, false)
        // Ties the binding's observation of view model values to the view's lifecycle rather than
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.othersRecyclerView).run {
            layoutManager = linearLayoutManager
        }
        (requireView().findViewById<RecyclerView>(R.id.othersRecyclerView).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        requireView().findViewById<RecyclerView>(R.id.othersRecyclerView).itemAnimator?.changeDuration = 0

        adapter = PaymentMethodsAdapter { selected -> paymentMethod = selected }
        // RecyclerView rejects setHasStableIds once the adapter has observers, so this call must
        // stay before the adapter is attached below.
        adapter.setHasStableIds(true)
        requireView().findViewById<RecyclerView>(R.id.othersRecyclerView).run {
            adapter = this@PaymentMethodUnlinkSubscriptionFragment.adapter
        }

        // launchWhenStarted holds the block until the view reaches STARTED, so the overlay and
        // hidden description set further down are in place first. Every emitted list then replaces
        // the rows, drops the overlay and reveals the description.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.paymentMethods.collect {
                adapter.submitList(it)
                removeLoadingOverlay()
                requireView().findViewById<TextView>(R.id.descriptionTextView).visibility = View.VISIBLE
            }
        }

        attachLoadingOverlay()

        requireView().findViewById<TextView>(R.id.descriptionTextView).visibility = View.INVISIBLE
        // When the view model reports the screen as disabled, the whole root view is passed to
        // applyEnabledState with false.
        if (viewModel.isDisabled) {
            view?.let { ViewExtensions.applyEnabledState(it, false) }
        }

        // Called after the collector above is registered, so the first list it produces has a
        // collector waiting for it.
        viewModel.loadPaymentMethods()

        // Each emission removes the overlay that the transfer tap attached, whether or not the
        // move changed anything. Only true opens the popup.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.paymentMethodChanged.collect { changed ->
                removeLoadingOverlay()
                if (changed) {
                    showPaymentChangedPopup()
                }
            }
        }

        // Opens the add card screen with card, title, message and buttonText all passed as null.
        requireView().findViewById<Button>(R.id.addCardButton).setOnClickListener {
            findNavController().navigate(
                R.id.action_transitionToNewPaymentMethodFragment,
                bundleOf(
                    Pair("card", null),
                    Pair("title", null),
                    Pair("message", null),
                    Pair("buttonText", null)
                )
            )
        }
        // The overlay and the move request happen only when a method has been picked. With nothing
        // picked, the tap changes just pendingFlag.
        requireView().findViewById<DarkButton>(R.id.transferButton).setOnClickListener {
            pendingFlag = true
            paymentMethod?.let {
                attachLoadingOverlay()
                viewModel.moveSubscriptions(it)
            }
        }


    }




    /**
     * Registers a listener for "popup_dismissed" on the modal container's NavHostFragment, then
     * navigates that container to the popup. The dismissal therefore pops this fragment through
     * its own nav controller. The plain cast throws if the container doesn't hold a
     * NavHostFragment.
     */
    private fun showPaymentChangedPopup() {
        (this.requireActivity().supportFragmentManager.findFragmentById(R.id.modalFragmentContainer) as NavHostFragment)
            .setFragmentResultListener("popup_dismissed") { _, _ -> findNavController().popBackStack() }
        activity?.run {
            // The Activity extension resolves the controller of the modal container, which is
            // separate from the controller that this fragment sits in.
            val navController = findNavController(R.id.modalFragmentContainer)

            navController.navigate(
                R.id.action_show_modalSubscriptionPaymentChangedFragment,
                bundleOf(
                    Pair("title", null),
                    Pair("message", null)
                ),
                null
            )
        }

    }

    companion object

}
