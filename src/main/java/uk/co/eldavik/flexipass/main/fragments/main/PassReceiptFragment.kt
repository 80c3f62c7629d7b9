/*
 * Shows the receipt for a customer pass, drawing under a transparent status bar while the fragment
 * is started. The pass comes from the navigation arguments and is copied into the view model; it
 * is replaced whenever the current back-stack entry carries one. For the pass's order id, the view
 * model fetches the transaction receipt, and its callback shows or hides the promo text. A loading
 * overlay is attached before loadReceipt and removed when the receipt LiveData emits. onStop puts
 * back a white status bar with light-bar icons.
 */
package uk.co.eldavik.flexipass.main.fragments.main

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import args.PassReceiptFragmentArgs

import extensions.attachLoadingOverlay
import extensions.currentBackStackEntryFlow
import extensions.removeLoadingOverlay

import factories.PassDetailsViewModelFactory

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.main.CustomerPass

import viewmodels.PassReceiptViewModel

import databinding.FragmentPassReceiptBinding

class PassReceiptFragment : Fragment() {

    /**
     * Built with the same factory type that the pass details screen uses.
     */
    val viewModel: PassReceiptViewModel by viewModels { viewModelFactory }

    private val navArgs: NavArgsLazy<PassReceiptFragmentArgs> = NavArgsLazy(
        PassReceiptFragmentArgs::class,
        { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
    )

    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var binding: FragmentPassReceiptBinding

    lateinit var viewModelFactory : PassDetailsViewModelFactory

    override fun onAttach(context: Context) {
        // Assigned before super.onAttach, for the same lazy viewModels lookup.
        viewModelFactory = MainApplication.appComponent.passDetailsViewModelFactory()

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPassReceiptBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores a copy() of the argument pass, or null when none was passed.
        viewModel.customerPass = navArgs.value.customerPass?.copy()
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            findNavController().currentBackStackEntryFlow.collectLatest {
                // The current entry's pass wins over this screen's own argument; if neither is a
                // CustomerPass, the view model's existing pass is used.
                val firstArg = it.arguments.toPassReceiptArgs().customerPass ?: navArgs.value.customerPass
                val passReceipt = when (firstArg) {
                    is CustomerPass -> {
                        viewModel.customerPass = firstArg
                        firstArg
                    }
                    else -> viewModel.customerPass
                }

                // With no order id nothing is fetched. The request runs in viewModelScope, so
                // collectLatest and view destruction do not cancel it; once the view is gone,
                // findCachedView returns null and ?.apply skips the update.
                passReceipt?.orderId?.let { transactionId ->
                    viewModel.viewModelScope.launch {
                        viewModel.getTransactionReceipt(transactionId) { promoText ->
                            if (promoText != null) {
                                findCachedView<TextView>(R.id.promoTextTextView)?.apply {
                                    text = promoText
                                    visibility = View.VISIBLE
                                }
                            } else {
                                findCachedView<TextView>(R.id.promoTextTextView)?.apply {
                                    visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
        }
        // Attached before loadReceipt so it covers the load; the observer removes it on any
        // emission, including a value the LiveData already holds when observed.
        attachLoadingOverlay()
        viewModel.receipt.observe(viewLifecycleOwner) { removeLoadingOverlay() }
        viewModel.loadReceipt()
        // The !! requires whiteBackButton in the layout; back pops via the root view's nav
        // controller.
        findCachedView<ImageButton>(R.id.whiteBackButton)!!.setOnClickListener { view.findNavController().popBackStack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    private fun Bundle?.toPassReceiptArgs() =
        PassReceiptFragmentArgs.fromBundle(this ?: Bundle())

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T? {
        // Returns null before the view exists or for an absent id; T must match the real view
        // class for the unchecked cast.
        return (viewCache[id] ?: view?.findViewById<View>(id)?.also { v -> viewCache[id] = v }) as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so a recreated view must not get them.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        activity?.apply {
            // Lets content lay out behind the status bar; onStop undoes this when the fragment
            // stops.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            window.statusBarColor = Color.TRANSPARENT

        }
    }

    override fun onStop() {
        super.onStop()
        activity?.apply {
            // Clears both window flags, then assigns systemUiVisibility outright, replacing the
            // layout flags set in onStart instead of adding to them.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            window.statusBarColor = Color.WHITE
        }
    }
}
