/*
 * Runs the sign-in and sign-up landing screen. Both buttons disable themselves on tap and hand the
 * tap to the view model. Three coroutines per view run collectLoginResults, collectLoginEvents and
 * collectNavigation against that view model. handleLoginResult turns a login outcome into a
 * viewModel.login call, or a toast on failure. For SIGN_UP it first shows a verification modal in
 * the activity's modal NavHostFragment and logs in only after that modal answers. Nav args decide
 * whether biometric setup runs and whether the forgot-PIN popup opens when the view is created.
 */
package uk.co.eldavik.flexipass.login.fragments

import activityextensions.applyWindowInsets
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import auth.LoginResult
import callbacks.VerificationCallback
import extensions.attachLoadingOverlay
import fragmentextensions.showToast
import logging.Logger
import loginflow.AuthType
import loginflow.ForgotPinListener
import loginflow.LoginLandingFragmentArgs
import session.SessionHelper
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.LoginActivity
import uk.co.eldavik.flexipass.view.DarkButton
import viewmodelfactory.LoginLandingViewModelFactory
import viewmodels.LoginLandingViewModel
import databinding.FragmentLoginLandingBinding

/** Landing fragment responsible for user sign-in and sign-up */
class LoginLandingFragment : Fragment() {
    companion object {
        /**
         * Works on the fragment passed in, not on an instance. For example, SUCCESS with a
         * non-SIGN_UP type and token "t" disables the buttons, adds the overlay and calls
         * viewModel.login(type, "t"). SUCCESS with a null token and a type other than SIGN_UP does
         * nothing. Any status other than SUCCESS or FAILURE is ignored.
         */
        internal fun handleLoginResult(
            fragment: LoginLandingFragment,
            type: AuthType,
            token: String?,
            status: LoginResult.Status) {
            // Only record whether a token arrived, never its value
            Logger.log("Token: " + if (token != null) "<redacted>" else "null")

            when (status) {
                LoginResult.Status.SUCCESS ->
                    if (type == AuthType.SIGN_UP) {
                        // If the fragment is not attached to a LoginActivity, the method returns
                        // here, so no modal is shown and no login starts.
                        val loginActivity = fragment.activity as? LoginActivity ?: return
                        // Runs only when the modal posts a result under the key. With a null token
                        // the modal still appears, but closing it starts no login.
                        val resultListener = VerificationCallback {
                            if (token != null) {
                                fragment.setButtonsEnabled(false)
                                fragment.attachLoadingOverlay()
                                fragment.viewModel.login(type, token)
                            }
                        }
                        // This hard cast throws if the modal container does not hold a
                        // NavHostFragment.
                        val modalHost =
                            loginActivity.supportFragmentManager.findFragmentById(R.id.modalFragmentContainer)
                                as NavHostFragment

                        // The listener is registered before navigating, and the same key goes to
                        // the modal in the bundle, so the modal's result under that key reaches
                        // this callback.
                        modalHost.setFragmentResultListener("VERIFICATION_COMPLETE_KEY", resultListener)

                        val message =
                            loginActivity.getString(R.string.registration_verification_complete)
                        modalHost.navController.navigate(
                            R.id.action_show_modalRegistrationVerificationCompleteFragment,
                            bundleOf("message" to message, "key" to "VERIFICATION_COMPLETE_KEY"))
                    } else if (token != null) {
                        // These are the same three steps as in the verification callback, run at
                        // once because this type needs no verification step.
                        fragment.setButtonsEnabled(false)
                        fragment.attachLoadingOverlay()
                        fragment.viewModel.login(type, token)
                    }
                LoginResult.Status.FAILURE -> fragment.showToast("Failed to login")
                else -> {
                    /** no-op */
                }
            }
        }
    }

    /**
     * viewModels is lazy, so the factory must be assigned before viewModel is first read. onAttach
     * does that, which is earlier than onCreateView.
     */
    private lateinit var loginLandingViewModelFactory: LoginLandingViewModelFactory
    private val viewCache = mutableMapOf<Int, View>()
    private val viewModel: LoginLandingViewModel by viewModels { loginLandingViewModelFactory }

    private val helper = SessionHelper()
    private lateinit var binding: FragmentLoginLandingBinding
    private val navArgs: LoginLandingFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        // The factory is fetched before super.onAttach, so it is ready before any later callback
        // touches viewModel.
        loginLandingViewModelFactory =
            MainApplication.appComponent.loginLandingViewModelFactory()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        // Handing the view model to the binding lets the layout bind to it. Reading viewModel here
        // is the first use that builds it through the factory.
        binding =
            FragmentLoginLandingBinding.inflate(inflater, container, false)
                .apply {
                    viewModel = this@LoginLandingFragment.viewModel
                }
        return binding.root
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        requireActivity().applyWindowInsets()

        // Each collector runs only while the view is at least STARTED, is suspended while it is
        // stopped and ends with the view, so a view made again collects once.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectLoginResults(viewModel = viewModel) }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectLoginEvents(viewModel = viewModel) }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { collectNavigation(viewModel = viewModel) }

        (findCachedView(R.id.signInButton) as Button)
            .setOnClickListener({
                // Both buttons are disabled before the view model is told, so a second tap on
                // either button cannot reach it.
                setButtonsEnabled(false); viewModel.loginClicked()
            })
        (findCachedView(R.id.registerButton) as DarkButton)
            .setOnClickListener({
                setButtonsEnabled(false); viewModel.registerClicked()
            })

        // The two flags are checked independently, so both biometric setup and the forgot-PIN
        // popup can start on the same view.
        if (navArgs.launchBiometrics) viewModel.setup(requireActivity())
        if (navArgs.showForgotPin) {
            val modalHost = requireActivity().supportFragmentManager
                .findFragmentById(R.id.modalFragmentContainer) as NavHostFragment
            // As in handleLoginResult, the "forgot_pin" listener is attached before navigating, so
            // the popup's result is not missed.
            modalHost.setFragmentResultListener("forgot_pin", ForgotPinListener(this))
            modalHost.navController.navigate(R.id.action_show_forgotPinPopupFragment)
        }
    }

    /**
     * Both casts throw if the fragment has no view, because the lookup then returns null.
     */
    internal fun setButtonsEnabled(enabled: Boolean) {
        (findCachedView(R.id.signInButton) as Button).isEnabled = enabled
        (findCachedView(R.id.registerButton) as DarkButton).isEnabled = enabled
    }

    /**
     * This runs on every start, so the nav bar is hidden again when the user returns here.
     * RegisterPasswordFragment shows it in its own onStart.
     */
    override fun onStart() {
        super.onStart()
        (requireActivity() as? LoginActivity)?.hideNavBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view. Clearing the cache keeps a recreated view
        // from being handed stale instances.
        viewCache.clear()
    }

    /**
     * Returns the cached view, or finds it in the current view and caches it. A miss, or a missing
     * view, gives null and caches nothing, so a later call searches again.
     */
    private fun findCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
