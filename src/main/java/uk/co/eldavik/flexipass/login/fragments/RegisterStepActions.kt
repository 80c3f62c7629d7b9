/*
 * Handlers for the Next buttons of the mobile and password registration steps. Each reads its
 * field and stores the value on the view model's registration item. It then passes that same item
 * as the next step's navigation argument, so the item carries every earlier answer on through
 * mobile, password and terms.
 */
package uk.co.eldavik.flexipass.login.fragments

import androidx.navigation.fragment.findNavController
import args.RegisterTermsFragmentArgs
import loginflow.RegisterPasswordFragmentArgs
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText
import uk.co.eldavik.flexipass.view.PhoneNumberEditText

/** Next on the mobile-number step. */
object RegisterMobileActions {
    /** Keeps the number and goes on to the password step. */
    fun onValidMobile(fragment: RegisterMobileFragment) {
        val item = fragment.viewModel.registrationItem
        // Written before navigating so that the Bundle built below already holds the number.
        item.mobileNumber = fragment.requireView().findViewById<PhoneNumberEditText>(R.id.mobileField).text
        fragment.findNavController().navigate(R.id.action_registerMobileFragment_to_registerPasswordFragment,
            RegisterPasswordFragmentArgs(item).toBundle())
    }

    /** Shows the field's error and stays. */
    fun onInvalidMobile(fragment: RegisterMobileFragment) {
        val field = fragment.requireView().findViewById<PhoneNumberEditText>(R.id.mobileField)
        // Passes the inner edit text's current focus, so the field redraws as though focus had
        // just changed.
        PhoneNumberEditText.handleFocusChange(field, field.findCachedView(R.id.editText).hasFocus())
    }
}

/** Next on the password step: keeps the password and goes on to the terms. */
fun onValidPassword(fragment: RegisterPasswordFragment) {
    val item = fragment.viewModel.registrationItem
    // Written before the Bundle is built, so the terms step receives the password together with
    // the mobile number.
    item.password = fragment.requireView().findViewById<FloatingBorderedEditText>(R.id.passwordField).text
    fragment.findNavController().navigate(R.id.action_registerPasswordFragment_to_registerTermsFragment,
        RegisterTermsFragmentArgs(item).toBundle())
}
