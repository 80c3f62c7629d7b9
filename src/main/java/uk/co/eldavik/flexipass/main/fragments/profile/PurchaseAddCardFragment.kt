/*
 * Runs the card-adding flow behind a blank view covered by a loading overlay. The view model's
 * steps flow drives it: a Confirm step asks the payment SDK to confirm a setup intent with its
 * client secret, and a Done step closes the screen. The SDK's answer arrives as an activity result
 * that MainActivity posts on EventBus, and onActivityResult here forwards it through the SDK to
 * the view model. The EventBus subscription lasts from onViewCreated to onDestroyView.
 */
package uk.co.eldavik.flexipass.main.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import common.ActivityResultEvent
import extensions.attachLoadingOverlay
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import purchasecards.PurchaseCardsViewModelFactory
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.main.MainActivity
import viewmodels.PurchaseAddCardViewModel

/**
 * Adds a card (from the payment methods, the move of passes or the purchase review): the payment
 * provider's own screen takes it for a setup intent from the server, then the server keeps it.
 * makeDefault: the card becomes the default one. The screen closes once the provider has answered.
 */
class PurchaseAddCardFragment : Fragment() {
    /**
     * Scoped to this fragment. The factory takes the API client and customer repository from the
     * app-wide component, so appComponent must already be set.
     */
    private val viewModel: PurchaseAddCardViewModel by viewModels {
        MainApplication.appComponent.run { PurchaseCardsViewModelFactory(apiClientProvider.get(), customerRepository()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the provider's SDK with the app's key, as the purchase review sets it up
        PaymentConfiguration.init(requireContext(), "YOUR_STRIPE_PUBLISHABLE_KEY")
        // savedInstanceState is non-null after recreation, when the view model kept in this
        // fragment's store already exists, so start runs only on first creation.
        if (savedInstanceState == null) viewModel.start()
    }

    /**
     * An empty View: the screen shows nothing but the overlay attached in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachLoadingOverlay()
        // launchWhenStarted pauses collection while the fragment is stopped, e.g. while the
        // provider's screen covers it, and resumes when it returns.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.steps.collect { step ->
                when (step) {
                    is PurchaseAddCardViewModel.Step.Confirm ->
                        viewModel.customerRepository.stripe.confirmSetupIntent(requireActivity(), step.clientSecret)
                    is PurchaseAddCardViewModel.Step.Done -> {
                        // back from the provider's screen: the next return to the foreground asks for the PIN again
                        (activity as? MainActivity)?.foregroundLoginDone = false
                        removeLoadingOverlay()
                        step.message?.let { showToast(it) }
                        // Pops only this screen, returning to whichever screen opened it.
                        findNavController().popBackStack()
                    }
                }
            }
        }
        // Registered once per view; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this)
    }

    /** The provider's screen has answered (MainActivity posts its result). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResult(event: ActivityResultEvent) {
        // Passes the raw request code and data to the SDK, which answers through this callback
        // with either a result or an exception.
        viewModel.customerRepository.stripe.onSetupResult(event.requestCode, event.data, object : ApiResultCallback<SetupIntentResult> {
            // makeDefault is read from the arguments on each result; with no arguments or no key
            // it is false.
            override fun onSuccess(result: SetupIntentResult) =
                viewModel.onSetupResult(result, arguments?.getBoolean("makeDefault") ?: false)

            override fun onError(e: Exception) = viewModel.onSetupError(e)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated; EventBus throws if the same subscriber
        // registers twice, so skipping this would break the next onViewCreated.
        EventBus.getDefault().unregister(this)
    }
}
