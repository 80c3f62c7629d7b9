/*
 * Collects the password during registration, following the same pattern as the mobile step. The
 * RegistrationItem from nav args goes into the view model, PasswordValidator is assigned directly
 * as the field's validator, and a PasswordTextWatcher bound to this fragment watches edits. Next
 * starts disabled. A tap on Next calls onValidPassword only when the field reports isValid; an
 * invalid field makes the tap do nothing. onStart shows the LoginActivity nav bar that
 * LoginLandingFragment hides.
 */
package uk.co.eldavik.flexipass.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import loginflow.PasswordTextWatcher
import loginflow.PasswordValidator
import loginflow.RegisterPasswordFragmentArgs
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.LoginActivity
import uk.co.eldavik.flexipass.login.models.RegistrationItem
import uk.co.eldavik.flexipass.view.DarkButton
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText
import viewmodels.RegisterPasswordViewModel
import databinding.FragmentRegisterPasswordBinding

class RegisterPasswordFragment : Fragment() {
    internal val viewModel: RegisterPasswordViewModel by viewModels()
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var binding: FragmentRegisterPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        binding =
            FragmentRegisterPasswordBinding.inflate(
                inflater, container, false)
                .apply { viewModel = this@RegisterPasswordFragment.viewModel }

        return binding.root
    }

    private val navArgs: RegisterPasswordFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the argument is not a RegistrationItem. The item is set before the
        // listeners below are attached.
        viewModel.registrationItem = navArgs.registrationItem as RegistrationItem

        // PasswordValidator is used as an object here, not built per fragment, so the fragment is
        // not passed to it.
        findCachedView(R.id.passwordField).let { it as FloatingBorderedEditText }
            .onValidate = PasswordValidator

        findCachedView(R.id.passwordField).let { it as FloatingBorderedEditText }
            .doAfterTextChanged = PasswordTextWatcher(this)

        // Next starts disabled, and no line in this file enables it again.
        findCachedView(R.id.nextButton).let { it as DarkButton }.isEnabled = false
        findCachedView(R.id.nextButton).let { it as DarkButton }
            .setOnClickListener({
                                    // Unlike the mobile step, there is no branch for an invalid
                                    // value, so a tap on an invalid password has no effect.
                                    if (findCachedView(R.id.passwordField).let { it as FloatingBorderedEditText }
                                            .isValid) onValidPassword(this)
                            })
    }

    /**
     * Returns the cached view, or finds it in the current view and caches it. A miss gives null
     * and is not cached, so the next call searches again.
     */
    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps views of the destroyed hierarchy from being returned after the
        // view is recreated.
        viewCache.clear()
    }

    /**
     * This runs on every start, reversing the nav-bar hiding done by the landing fragment whenever
     * this step becomes visible inside a LoginActivity.
     */
    override fun onStart() {
        super.onStart()
       (requireActivity() as? LoginActivity)?.showNavBar()
    }
}
