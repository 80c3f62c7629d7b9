/*
 * Collects the mobile number during registration. When the view is created, the RegistrationItem
 * from nav args goes into the view model, the phone field gets a validator and an after-text
 * watcher, and Next starts disabled. A tap on Next reads the field's isValid and passes the
 * fragment to RegisterMobileActions.onValidMobile or onInvalidMobile. Views come from a per-view
 * cache that is cleared in onDestroyView.
 */
package uk.co.eldavik.flexipass.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import loginflow.MobileTextWatcher
import loginflow.PhoneNumberValidator
import loginflow.RegisterMobileFragmentArgs
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.models.RegistrationItem
import uk.co.eldavik.flexipass.view.DarkButton
import uk.co.eldavik.flexipass.view.PhoneNumberEditText
import viewmodels.RegisterMobileViewModel
import databinding.FragmentRegisterMobileBinding

/**
 * Registration step collecting the user's mobile number
 */
class RegisterMobileFragment : Fragment() {
  private val viewCache = mutableMapOf<Int, View>()
  /**
   * internal, so code elsewhere in the module that is given this fragment can reach the view
   * model.
   */
  internal val viewModel: RegisterMobileViewModel by viewModels()
  private lateinit var binding: FragmentRegisterMobileBinding
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedState: Bundle?
  ): View {
    binding =
      FragmentRegisterMobileBinding.inflate(
        inflater, container, false
      )
        .apply { viewModel = this@RegisterMobileFragment.viewModel }
    return binding.root
  }

  private val navArgs: RegisterMobileFragmentArgs by navArgs()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The cast throws if the argument is not a RegistrationItem. The item is set again on each
    // view creation, before any listener can fire.
    viewModel.registrationItem = navArgs.registrationItem as RegistrationItem

    findCachedView(R.id.mobileField).let { it as PhoneNumberEditText }
      .setOnValidate(PhoneNumberValidator(this))

    findCachedView(R.id.mobileField).let { it as PhoneNumberEditText }
      .doAfterTextChanged = MobileTextWatcher(this)

    // Next starts disabled, and nothing in this file enables it again.
    findCachedView(R.id.nextButton).let { it as DarkButton }.isEnabled = false
    findCachedView(R.id.nextButton).let { it as DarkButton }.setOnClickListener({
      // Validity is read at tap time, so an invalid number still reaches onInvalidMobile rather
      // than being ignored.
      when (findCachedView(R.id.mobileField).let { it as PhoneNumberEditText }.isValid) {
        true -> RegisterMobileActions.onValidMobile(fragment = this)
        false -> RegisterMobileActions.onInvalidMobile(fragment = this)
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // This drops views of the old view hierarchy, so findCachedView searches the new one.
    viewCache.clear()
  }

  private fun findCachedView(id: Int): View? =
    viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
