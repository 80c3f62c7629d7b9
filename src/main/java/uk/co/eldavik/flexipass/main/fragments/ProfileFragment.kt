/*
 * Builds the profile screen from three RecyclerViews listing account, preference and help rows.
 * Each row carries a click listener that navigates, stores a setting, opens an external link or
 * starts a view-model action. The view-model factory is built in onAttach from the application
 * component's providers, so it exists before the viewModels delegate is first read. Logout and
 * account-deletion results come back as Boolean flows, handled by the two collector classes, which
 * navigate and remove the loading overlay. Child views are looked up through a cache that is
 * cleared when the view is destroyed.
 */
package uk.co.eldavik.flexipass.main.fragments

import adapters.ProfileItem
import adapters.ProfileItemAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.attachLoadingOverlay
import factory.ProfileViewModelFactory
import kotlinx.coroutines.launch
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R
import viewmodel.ProfileViewModel
import databinding.FragmentProfileBinding

class ProfileFragment : Fragment() {

    companion object

    /**
     * The delegate resolves on first access, and its lambda reads profileViewModelFactory, which
     * is only assigned in onAttach. Touching viewModel before then would fail on an uninitialised
     * lateinit.
     */
    private val viewModel: ProfileViewModel by viewModels { profileViewModelFactory }
    private lateinit var binding: FragmentProfileBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: ProfileItemAdapter
    private lateinit var preferencesLinearLayoutManager: LinearLayoutManager
    private lateinit var preferencesAdapter: ProfileItemAdapter
    private lateinit var helpLinearLayoutManager: LinearLayoutManager
    private lateinit var helpAdapter: ProfileItemAdapter
    private lateinit var profileViewModelFactory: ProfileViewModelFactory

    override fun onAttach(context: Context) {
        MainApplication.appComponent.run {
            // The factory is assigned before super.onAttach, so it is ready for any later
            // lifecycle step that reads viewModel.
            profileViewModelFactory = ProfileViewModelFactory(
                apiClientProvider.get(),
                policyManagerProvider.get(),
                userManagerProvider.get(),
                accountRepositoryProvider.get(),
                settingsManagerProvider.get()
            )
        }

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The local binding shadows the field. apply stores it in the field and hands the layout
        // the view model for its binding expressions.
        val binding = FragmentProfileBinding.inflate(inflater, container, false).apply {
            this@ProfileFragment.binding = this
            viewModel = this@ProfileFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        linearLayoutManager = LinearLayoutManager(context)
        // Each list gets its own layout manager, because a LinearLayoutManager can be attached to
        // only one RecyclerView at a time.
        findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = linearLayoutManager
        // Reading accountItems here runs its lazy builder, which needs resources and the listener
        // properties, all available once the fragment is attached.
        adapter = ProfileItemAdapter(accountItems)
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter

        preferencesLinearLayoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView2)!!.layoutManager = preferencesLinearLayoutManager
        preferencesAdapter = ProfileItemAdapter(preferencesItems)
        findViewById<RecyclerView>(R.id.recyclerView2)!!.adapter = preferencesAdapter

        helpLinearLayoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView3)!!.layoutManager = helpLinearLayoutManager
        helpAdapter = ProfileItemAdapter(helpItems)
        findViewById<RecyclerView>(R.id.recyclerView3)!!.adapter = helpAdapter

        viewModel.stateFlow.observe(viewLifecycleOwner) { }

        // launchWhenStarted pauses collection while the view is below STARTED, and the job ends
        // with the view lifecycle, so collectors never navigate from a destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.logoutFlow.collect(LogoutResultCollector(this@ProfileFragment))
        }

        findViewById<Button>(R.id.signOutButton)!!.apply {
            setOnClickListener {
                // The outcome is not returned here. It arrives through logoutFlow and is handled
                // by LogoutResultCollector.
                viewModel.logout()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.accountDeletionFlow.collect(AccountDeletionResultCollector(this@ProfileFragment))
        }

        findViewById<TextView>(R.id.versionTextView)!!.apply {
            text = "Version 1.4.1 (836)"
        }
    }

    /**
     * This row uses fragmentContainer, while the change-PIN, payment and marketing rows use
     * fullscreenFragmentContainer. Each listener resolves its nav host at click time.
     */
    private val personalInfoClickListener: (View) -> Unit = {
        val navHostFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(R.id.action_profileFragment_to_personalProfileFragment)
    }

    private val changePinClickListener: (View) -> Unit = {
        val navHostFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(R.id.action_showChangePinFragment)
    }

    private val changePasswordClickListener: (View) -> Unit = {
        attachLoadingOverlay()

        viewModel.run {
            // The email may be null when no customer or personal details are loaded. policyList[1]
            // needs at least two policies in the list.
            policyManager.show(
                requireActivity(),
                customerHolder.customer?.personalDetails?.emailAddress,
                policyManager.policies.getPolicyText(policyManager.policies.policyList[1]),
                ChangePasswordResultCallback(this@ProfileFragment)
            )
        }
    }

    private val paymentMethodsClickListener: (View) -> Unit = {
        val navHostFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(R.id.action_showPaymentMethodsFragment)
    }

    /**
     * This only acts when the clicked view is a SwitchCompat. For any other view the ?. chain
     * yields null and nothing is stored.
     */
    private val qrToggleListener: (View) -> Unit = { view ->
        with(view as? SwitchCompat) {
            (this?.isChecked)?.also {
                viewModel.qrStore.showQRCodeOnUnlock = it
            }
        }
    }

    private val marketingClickListener: (View) -> Unit = {
        val navHostFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
        val navController = navHostFragment.navController
        navController.navigate(R.id.action_showMarketingPreferencesEditFragment)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the viewer app start in its own task, and the link opens in
     * whatever app handles ACTION_VIEW for it.
     */
    private val faqClickListener: (View) -> Unit = {
        val url = "https://www.parking.example/help-centre/season-tickets/"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        requireContext().startActivity(intent)
    }

    private val deleteAccountClickListener: (View) -> Unit = {
        attachLoadingOverlay()
        viewModel.run {
            // The coroutine runs in the view model's scope, so the deletion call can continue
            // after this view is destroyed. Its result returns through accountDeletionFlow, whose
            // collector removes the overlay attached just before.
            viewModelScope.launch {
                deleteAccount()
            }
        }
    }

    /**
     * These arrays are built lazily and belong to the fragment, not the view. A recreated view
     * therefore reuses the same item objects and listeners.
     */
    private val accountItems by lazy {
        arrayOf(
            ProfileItem(
                R.drawable.profile_icon,
                resources.getString(R.string.personal_information),
                personalInfoClickListener
            ),

            ProfileItem(
                R.drawable.ic_password_lock,
                resources.getString(R.string.change_password),
                changePasswordClickListener
            ),
            ProfileItem(
                R.drawable.ic_password_lock,
                resources.getString(R.string.change_pin),
                changePinClickListener
            ),
            ProfileItem(
                R.drawable.ic_payment_methods,
                resources.getString(R.string.payment_methods),
                paymentMethodsClickListener
            )
        )
    }

    /**
     * checked is read only once, when this array is first built. Later toggles write back through
     * qrToggleListener and do not rebuild the item.
     */
    private val preferencesItems by lazy {
        arrayOf(
            ProfileItem(
                R.drawable.qr_code_icon,
                resources.getString(R.string.enable_homescreen_qr),
                qrToggleListener,
                accessoryLayout = ProfileItem.SWITCH,
                checked = viewModel.qrStore.showQRCodeOnUnlock
            ),
            ProfileItem(
                R.drawable.ic_mark_email_read,
                resources.getString(R.string.marketing_preferences),
                marketingClickListener
            )
        )
    }

    private val helpItems by lazy {
        arrayOf(
            ProfileItem(
                R.drawable.ic_faq,
                resources.getString(R.string.faqs),
                faqClickListener
            ),
            ProfileItem(
                R.drawable.ic_delete_account,
                resources.getString(R.string.delete_my_account),
                deleteAccountClickListener
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This drops references to the destroyed view's children, so a recreated view never gets
        // children from the old one.
        viewCache.clear()
    }

    /**
     * Maps a view id to the child found for it. Entries are valid only for the current view, which
     * is why onDestroyView clears them.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    // Looks a view up once and caches it; returns null while there is no view or no such child.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewById(id: Int): T? {
        val cached = viewCache[id]
        if (cached != null) {
            // The cast to T is unchecked. Asking for the wrong view type fails with
            // ClassCastException where the result is used, not here.
            return cached as T
        }
        // With no view, or no child with this id, it returns null and caches nothing. Callers in
        // onViewCreated apply !!, so they expect every lookup to succeed there.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found as T
    }
}
