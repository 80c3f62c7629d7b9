/*
 * Shows the registration terms screen, where the user must tick three required agreements before
 * Next starts registration, and may also opt into marketing. The view model's factory is injected
 * in onAttach, and the view model is first read in onCreateView. onViewCreated then loads the
 * registration item from the navigation arguments, starts event collection and wires the
 * checkboxes. The two terms checkboxes write their flags onto that shared item, the privacy
 * checkbox reports to the view model, and the promotion checkbox only records marketing consent.
 * All three required-box handlers recheck the Next button.
 */
package uk.co.eldavik.flexipass.login.fragments

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import args.RegisterTermsFragmentArgs
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_register_terms.*
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.login.LoginActivity
import uk.co.eldavik.flexipass.login.models.RegistrationItem
import viewmodel.RegisterTermsViewModel
import viewmodel.RegisterTermsViewModelFactory
import databinding.FragmentRegisterTermsBinding

class RegisterTermsFragment : Fragment() {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var registerTermsViewModelFactory: RegisterTermsViewModelFactory

    private val viewModel: RegisterTermsViewModel by viewModels { registerTermsViewModelFactory }

    private val navArgs: RegisterTermsFragmentArgs by navArgs()

    /**
     * Unlike the other two required boxes, privacy consent is not written onto registrationItem
     * here; it goes through the view model along with the fragment's current view.
     */
    private val checkboxPrivacyListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            buttonView.isChecked = isChecked
            viewModel.onSelectCheckBox(view, isChecked)
            updateNextButtonState()
        }
    /**
     * Marketing consent is optional, so this listener never calls updateNextButtonState.
     */
    private val checkboxPromotionListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            buttonView.isChecked = isChecked
            viewModel.isCheckMarketing = isChecked
        }

    lateinit var binding: FragmentRegisterTermsBinding

    override fun onAttach(context: Context) {
        // Injection must happen before the viewModels delegate is first read, because the
        // delegate's lambda dereferences the lateinit factory.
        MainApplication.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the nav bar is hidden again on return to this screen; hosts
        // other than LoginActivity are left unchanged.
        val hostActivity = requireActivity()
        when (hostActivity) {
            is LoginActivity -> hostActivity.hideNavBar()
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterTermsBinding.inflate(inflater, container, false)
        // Builds the view model here, which requires the factory injected in onAttach.
        binding.viewModel = viewModel
        binding.executePendingBindings()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the argument is not a RegistrationItem; the checkbox listeners below
        // mutate this same object.
        viewModel.registrationItem = navArgs.registrationItem as RegistrationItem

        // Collection is suspended while the view is below STARTED and is cancelled when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.collectEvents(this@RegisterTermsFragment)
        }
        // Make the links inside the checkbox labels clickable
        ncpTermsCheckBox.movementMethod = LinkMovementMethod.getInstance()
        parkPassTermsCheckBox.movementMethod = LinkMovementMethod.getInstance()
        privacyPolicyCheckBox.movementMethod = LinkMovementMethod.getInstance()
        promotionCheckBox.movementMethod = LinkMovementMethod.getInstance()

        // Each required terms box stores its flag directly on the registration item, then rechecks
        // the button.
        ncpTermsCheckBox.setOnCheckedChangeListener { _, checked ->
            viewModel.registrationItem.ncpTermsAndConditions = checked; updateNextButtonState() }
        parkPassTermsCheckBox.setOnCheckedChangeListener { _, checked ->
            viewModel.registrationItem.parkPassTermsAndConditions = checked; updateNextButtonState() }
        privacyPolicyCheckBox.setOnCheckedChangeListener(checkboxPrivacyListener)
        promotionCheckBox.setOnCheckedChangeListener(checkboxPromotionListener)

        // The button starts disabled and only changes when a required checkbox's listener fires.
        nextButton.isEnabled = false

        nextButton.setOnClickListener {
            viewModel.registration()
        }

        // This finishes the whole host activity rather than popping this fragment; if the fragment
        // is detached, activity is null and nothing happens.
        closeButton.setOnClickListener { activity?.finish() }
    }


    override fun onCreate(bundle: Bundle?){
        super.onCreate(bundle)
    }

    // The next button is only enabled once all required terms are accepted
    private fun updateNextButtonState() {
        // Example: with the terms and park pass boxes ticked but privacy unticked, this is false;
        // the promotion box is never part of the check.
        nextButton.isEnabled =
            ncpTermsCheckBox.isChecked && parkPassTermsCheckBox.isChecked && privacyPolicyCheckBox.isChecked
    }
}
