/*
 * Lets the user edit five marketing contact preferences (email, phone, SMS, post and push) held in
 * the view model and send them as an UpdateCustomerRequest. onViewCreated attaches one shared
 * state-change action and one shared tap action to all five QuestionaireButtons, then sets each
 * button from viewModel.marketingPreferences. The save button starts disabled, and handleBackPress
 * treats its enabled state as the sign of unsaved changes. Leaving with changes opens a
 * save-changes popup in the modal container and waits for its answer under the key
 * "confirmChangesKey" through ConfirmChangesResultListener.
 */
package uk.co.eldavik.flexipass.main.fragments.marketing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import common.BackPressHandler
import extensions.attachLoadingOverlay
import factory.MarketingPreferencesEditViewModelFactory
import javax.inject.Inject
import marketing.ConfirmChangesResultListener
import marketing.PreferenceStateChangeAction
import marketing.PreferenceTapAction
import marketing.PreferencesEditCoroutine
import questionaire.AnswerState
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.models.customer.UpdateCustomerRequest
import uk.co.eldavik.flexipass.view.DarkButton
import uk.co.eldavik.flexipass.view.QuestionaireButton
import viewmodel.MarketingPreferencesEditViewModel
import databinding.FragmentMarketingPreferencesEditBinding

/**
 * Back presses reach this fragment through BackPressHandler.handleBackPress, which always returns
 * true here.
 */
class MarketingPreferencesEditFragment : Fragment(), BackPressHandler {
    /**
     * Built lazily with the injected factory, so onAttach must inject it before the view model is
     * first read in onCreateView.
     */
    val viewModel: MarketingPreferencesEditViewModel by viewModels { marketingPreferencesEditViewModelFactory }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    lateinit var binding: FragmentMarketingPreferencesEditBinding

    @Inject
    lateinit var marketingPreferencesEditViewModelFactory: MarketingPreferencesEditViewModelFactory

    // With unsaved changes, asks whether to save them before leaving
    override fun handleBackPress(): Boolean {
        // The save button's enabled state is the only unsaved-changes check, so anything that
        // enables it makes back presses go to the popup.
        if (requireView().findViewById<DarkButton>(R.id.saveChangesButton).isEnabled) {
            // The unchecked cast requires the activity to host a NavHostFragment under
            // modalFragmentContainer.
            val navHostFragment: NavHostFragment = activity?.supportFragmentManager?.findFragmentById(R.id.modalFragmentContainer) as NavHostFragment
            // The listener is registered on the modal NavHostFragment's parent fragment manager
            // before navigating, and the popup sets its result on that same host, so both sides
            // meet under the same key.
            navHostFragment.setFragmentResultListener("confirmChangesKey", ConfirmChangesResultListener(this))
            val navController = navHostFragment.navController
            // The key is passed as the "key" argument, which the popup reads back as args.key to
            // address its result.
            navController.navigate(
                R.id.showSaveChanges,
                bundleOf("key" to "confirmChangesKey"),
                null
            )
        } else {
            navigateBack()
        }

        return true
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory is set before anything can read
        // viewModel.
        MainApplication.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMarketingPreferencesEditBinding.inflate(inflater, container, false).apply {
            // Hands the view model to the layout's data binding.
            viewModel = this@MarketingPreferencesEditFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val yes = AnswerState.YES
        val no = AnswerState.NO

        // Tied to the view lifecycle, so the coroutine runs only while the view is at least
        // STARTED and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(PreferencesEditCoroutine(this))

        view.findViewById<ImageButton>(R.id.profileBackButton).setOnClickListener {
            navigateBack()
        }

        // Reset on every view creation, so a recreated view starts with no pending changes as far
        // as handleBackPress can tell.
        view.findViewById<DarkButton>(R.id.saveChangesButton).isEnabled = false
        view.findViewById<DarkButton>(R.id.saveChangesButton).setOnClickListener {
            saveChanges()
        }

        // The same action instances serve all five buttons.
        val stateChangeAction = PreferenceStateChangeAction(this)
        val tapAction = PreferenceTapAction(this)

        view.findViewById<QuestionaireButton>(R.id.emailButton).setStateChangeAction(stateChangeAction)
        view.findViewById<QuestionaireButton>(R.id.phoneButton).setStateChangeAction(stateChangeAction)
        view.findViewById<QuestionaireButton>(R.id.smsButton).setStateChangeAction(stateChangeAction)
        view.findViewById<QuestionaireButton>(R.id.postButton).setStateChangeAction(stateChangeAction)
        view.findViewById<QuestionaireButton>(R.id.pushButton).setStateChangeAction(stateChangeAction)

        view.findViewById<QuestionaireButton>(R.id.emailButton).setTapAction(tapAction)
        view.findViewById<QuestionaireButton>(R.id.phoneButton).setTapAction(tapAction)
        view.findViewById<QuestionaireButton>(R.id.smsButton).setTapAction(tapAction)
        view.findViewById<QuestionaireButton>(R.id.postButton).setTapAction(tapAction)
        view.findViewById<QuestionaireButton>(R.id.pushButton).setTapAction(tapAction)



        // Initial states are applied after the actions are attached, with true mapped to YES and
        // false to NO.
        view.findViewById<QuestionaireButton>(R.id.emailButton).setState(
            if (viewModel.marketingPreferences.email) yes else no)
        view.findViewById<QuestionaireButton>(R.id.phoneButton).setState(
            if (viewModel.marketingPreferences.phone) yes else no)
        view.findViewById<QuestionaireButton>(R.id.smsButton).setState(
            if (viewModel.marketingPreferences.sms) yes else no)
        view.findViewById<QuestionaireButton>(R.id.postButton).setState(
            if (viewModel.marketingPreferences.post) yes else no)
        view.findViewById<QuestionaireButton>(R.id.pushButton).setState(
            if (viewModel.marketingPreferences.pushNotifications) yes else no)

    }

    fun saveChanges() {
        // The overlay goes up before the request is sent, and nothing in this method removes it.
        attachLoadingOverlay()

        // Only the marketing preferences are passed to the request.
        val updateRequest = UpdateCustomerRequest(
            marketingPreferences = viewModel.marketingPreferences
        )
        viewModel.updateCustomer(updateRequest)
    }

    fun navigateBack() {
        // Back navigation pops the fullscreen container's controller, while the popup lives in the
        // modal container.
        val navHostFragment: NavHostFragment = activity?.supportFragmentManager
            ?.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
        navHostFragment.navController.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
