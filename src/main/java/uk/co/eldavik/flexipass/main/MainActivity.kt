/*
 * Hosts the signed-in part of the app: with no auth token, or once the session ends, it hands over
 * to login and finishes. Otherwise it ties the bottom navigation to the main nav host and drives
 * three more nav hosts (fullscreen, modal and offline state), sending back presses through the
 * fullscreen one. On creation it shows a success modal when launched right after login, then maybe
 * the marketing preferences screen. It also puts a listener on the application that reopens PIN
 * login on return to the foreground, unless foregroundLoginDone is set. The connection callback
 * and onResume switch the offline information on and off, while onStart and onStop register and
 * unregister with EventBus and ConnectionUtils.
 */
package uk.co.eldavik.flexipass.main

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import api.apiCall
import auth.InvalidAuthTokenViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import common.ActivityResultEvent
import common.BackPressHandler
import common.MainActivityArgs
import connectivity.ConnectionCallback
import connectivity.ConnectionUtils
import events.InvalidAuthTokenEvent
import factory.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import managers.SettingsManager
import managers.UserManager
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.login.LoginActivity
import uk.co.eldavik.flexipass.login.models.Customer
import uk.co.eldavik.flexipass.main.fragments.QRCodeFragment
import uk.co.eldavik.flexipass.main.models.ProductReviewItem
import uk.co.eldavik.flexipass.main.models.products.CheckoutSessionRequest
import uk.co.eldavik.flexipass.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import purchase.PurchaseCheckoutArgs
import utils.isNetworkAvailable

class MainActivity : AppCompatActivity() {

    companion object {

        /**
         * Navigation action run on the offline state container's controller by
         * showOfflineInformation.
         */
        private val OFFLINE_INFORMATION_SCREEN_ID = R.id.action_show_offlineInformationFragment

        /**
         * Navigation action run on the same controller by removeOfflineFlow to leave the offline
         * screens.
         */
        private val OFFLINE_INFORMATION_FLOW_REMOVED = R.id.action_remove_offline_flow
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var connectionUtils: ConnectionUtils

    @Inject
    lateinit var settingsManager: SettingsManager
    /**
     * Set by the foreground listener when it opens PIN login. navigateToQRCodeIfPending resets it
     * only when it really navigates, so it stays true while showQRCodeOnUnlock is off.
     */
    private var qrCodeNavPending = false
    /** Set while the app's own screens for payment are open, so coming back from them asks for no PIN. */
    @JvmField
    var foregroundLoginDone = false
    /**
     * Time in milliseconds of the last ACTION_DOWN, read at ACTION_UP to measure how long the
     * touch lasted.
     */
    private var lastTouchTime: Long = 0
    /**
     * The lambda this activity put on the application, kept so onDestroy can clear the
     * application's listener only while it is still this one and not one set by a later instance.
     */
    private var foregroundListener: ((MainApplication.AppState) -> Unit)? = null

    /**
     * Looks each id up once and keeps the result in viewCache. Null results are not stored, so an
     * id with no view is searched again on every call.
     */
    open fun findCachedViewById(viewId: Int): View? {
        val cache = viewCache
        var cachedView = cache.get(viewId)
        if (cachedView == null) {
            cachedView = findViewById<View?>(viewId)
            if (cachedView != null) {
                cache.put(viewId, cachedView)
            }
        }
        return cachedView
    }

    private var viewCache = mutableMapOf<Int, View?>()

    /**
     * Parsed lazily from the intent extras, with an empty Bundle used when the intent has none, so
     * fromBundle always gets a bundle.
     */
    private val launchArgs by lazy { MainActivityArgs.fromBundle(intent.extras ?: Bundle()) }

    /**
     * Created through the injected factory on first access, so it must not be read before inject
     * runs in onCreate.
     */
    val invalidTokenViewModel by viewModels<InvalidAuthTokenViewModel> {
        viewModelFactory
    }

    var reviewItem: ProductReviewItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Injection must come before the token check and everything else that reads the injected
        // managers or the factory.
        MainApplication.appComponent.inject(this)
        setContentView(R.layout.activity_main)
        // no signed-in session, start the login activity
        if (userManager.authToken == null) {
            // Without a token, login opens with the PIN screen and this activity finishes and
            // returns, so none of the setup below runs.
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.putExtra("showPINLogin", true)
            startActivity(loginIntent)
            finish()
            return
        }
        supportActionBar?.hide()

        // The bar starts hidden. It is shown again by the layout listener below and when the login
        // success modal closes.
        hideNavBar()

        val newController = (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController

        val appBarConfiguration = AppBarConfiguration(
            setOf(
                // Top level destinations can be specified BY ID
                R.id.mainFragment, R.id.vehiclesFragment, R.id.profileFragment
            )
        )
        setupActionBarWithNavController(newController, appBarConfiguration)

        // Set behaviour when selecting items in the bottom navigation bar
        val bottomNavigationView = findCachedViewById(R.id.bottom_nav_view) as BottomNavigationView
        // Connects the bar to the tab graph so the highlighted item follows the current
        // destination.
        bottomNavigationView.setupWithNavController(newController)

        // Replaces the selection listener set just above, so each tap navigates by the item id
        // directly. Returning true marks the item as selected.
        bottomNavigationView.setOnItemSelectedListener { item ->
            newController.navigate(item.getItemId())
            true
        }

        // QR Code navigation (post to ensure nav graph is fully initialized)
        (findCachedViewById(R.id.qrCodeButton) as ImageButton).post {
            // post runs this after onCreate has returned and the nav graphs are set up. It acts
            // only if qrCodeNavPending is already set.
            navigateToQRCodeIfPending()
        }

        // Never removed, so showNavBar runs after every layout pass of the bar.
        bottomNavigationView.viewTreeObserver.addOnGlobalLayoutListener {
            showNavBar()
        }

        // get the navigation controllers for the various nav graphs and fragment containers
        val fullscreenNavHostFragment = supportFragmentManager
            .findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
        // emptyFragment is where the fullscreen graph rests, and other screens are opened over it.
        fullscreenNavHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            // the fullscreen container is only shown while a screen is open in it
            fullscreenNavHostFragment.view?.visibility =
                if (destination.id == R.id.emptyFragment) View.GONE else View.VISIBLE
        }

        (findCachedViewById(R.id.backButton) as ImageButton).setOnClickListener {
            // The on-screen back button uses the same path as the system back press.
            onBackPressed()
        }

        (findCachedViewById(R.id.qrCodeButton) as ImageButton).setOnClickListener {
            showQRCodeFragment()
        }

        // return to login once the session has ended
        lifecycleScope.launchWhenStarted {
            // Each emission starts a plain login and finishes this activity. launchWhenStarted
            // pauses collection while the activity is stopped.
            invalidTokenViewModel.sessionEnded.collectLatest {
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
            }
        }

        if (launchArgs.showLoginSuccess) {
            val modalContainer =
                supportFragmentManager.findFragmentById(R.id.modalFragmentContainer) as NavHostFragment
            // Registered before the navigation below under the same key passed in the args, so the
            // modal's result under that key leads to the marketing check.
            modalContainer.setFragmentResultListener("loginSuccessKey") { _, _ ->
                showMarketingPreferencesIfNeeded()
            }
            val message = getString(R.string.sign_in_successful)
            val modalController = modalContainer.navController

            val args = Bundle()
            args.putString("message", message)
            args.putString("key", "loginSuccessKey")
            modalController.navigate(R.id.action_show_modalSuccessfulFragment, args)

            // one-off listener that removes itself once the success modal has gone
            var successModalListener: NavController.OnDestinationChangedListener? = null
            // Kept in a var so the lambda can remove itself. NavController calls a new listener at
            // once with the current destination, which is already modalSuccessfulFragment, so that
            // first call does not remove it. The first later destination does, and it shows the
            // nav bar.
            successModalListener = NavController.OnDestinationChangedListener { _, destination, _ ->
                if (destination.id != R.id.modalSuccessfulFragment) {
                    modalContainer.navController.removeOnDestinationChangedListener(successModalListener!!)
                    showNavBar()
                }
            }
            modalContainer.navController.addOnDestinationChangedListener(successModalListener!!)
        } else {
            // Without the login success flag, the marketing check runs at once.
            showMarketingPreferencesIfNeeded()
        }
        MainApplication.Instance?.apply {
            // A FOREGROUND state while foregroundLoginDone is false opens PIN login without the
            // splash screen. It also sets qrCodeNavPending, so onStart may open the QR code once
            // this activity is visible again.
            stateListener = {
                if (it == MainApplication.AppState.FOREGROUND && !foregroundLoginDone) {
                    val loginIntent = Intent(this@MainActivity, LoginActivity::class.java)
                    loginIntent.putExtra("skip_splash", true)
                    loginIntent.putExtra("showPINLogin", true)

                    // will navigate to QR Code fragment when it dismisses
                    qrCodeNavPending = true
                    this@MainActivity.startActivity(loginIntent)
                }
            }
            foregroundListener = stateListener
        }
        // true removes the offline flow and false shows it. Callbacks come only between
        // connectionUtils.register in onStart and unregister in onStop.
        connectionUtils.connectionCallback = ConnectionCallback { isConnected ->
            if (isConnected) {
                removeOfflineFlow()
            } else {
                showOfflineInformation()
            }
        }
        // a version below the lowest that the app's configuration allows must be updated first
        lifecycleScope.launchWhenStarted {
            // load() returning null makes the whole expression null, not false, so a missing
            // config never opens the update screen.
            if (MainApplication.appComponent.appConfig.load()?.validVersion() == false) {
                (supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment)
                    .navController.navigate(R.id.action_showAppUpdateRequired)
            }
        }
    }

    /**
     * Delivered by EventBus only while registered, from onStart to onStop. The view model's
     * sessionEnded flow then drives the collector in onCreate.
     */
    @Subscribe
    fun onInvalidAuthTokenEvent(event: InvalidAuthTokenEvent) {
        invalidTokenViewModel.handleInvalidAuthToken()
    }

    fun removeOfflineFlow() {
        var fragment =
            supportFragmentManager.findFragmentById(R.id.offlineStateContainer)
        // A missing container, or one that is not a NavHostFragment, does nothing.
        when (val navHostFragment = fragment as? NavHostFragment) {
            null -> {
            }

            else -> {
                navHostFragment.navController?.navigate(OFFLINE_INFORMATION_FLOW_REMOVED)
            }
        }
    }

    fun showOfflineInformation() {
        val fragment = supportFragmentManager.findFragmentById(R.id.offlineStateContainer)
        if (fragment is NavHostFragment) {
            fragment.navController?.navigate(OFFLINE_INFORMATION_SCREEN_ID)
        }
    }


    /**
     * A short tap outside the focused EditText clears its focus and hides the keyboard. The event
     * always goes on to super, so the tapped view still gets it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Record the time when the touch starts
                lastTouchTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                // For example, a touch down at 1000 ms and up at 1080 ms lasts 80 ms, which counts
                // as a tap if the tap timeout is 100 ms. Longer presses and drags leave focus
                // alone.
                val touchDuration = System.currentTimeMillis() - lastTouchTime
                if (touchDuration < ViewConfiguration.getTapTimeout()) {
                    val view = currentFocus
                    if (view is EditText) {
                        // Check if touch is outside the EditText
                        val outRect = Rect()
                        // Screen coordinates, the same space as rawX and rawY below.
                        view.getGlobalVisibleRect(outRect)
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            // Clear focus and hide the keyboard
                            view.clearFocus()
                            val imm =
                                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(view.windowToken, 0)

                        }
                    }

                }
            }

        }

        return super.dispatchTouchEvent(event)
    }

    // The app's own screens for payment are started for a result: the return from them is no
    // return to the foreground that asks for the PIN again.
    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // startActivity passes a request code of -1 here, so only real requests for a result set
        // the flag.
        if (requestCode >= 0) foregroundLoginDone = true
        super.startActivityForResult(intent, requestCode, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the request code and data to EventBus subscribers. The result code is not
        // forwarded.
        EventBus.getDefault().post(ActivityResultEvent(requestCode, data))
    }

    open fun hideNavBar() {
        (findCachedViewById(R.id.navBar) as ConstraintLayout).apply {
            this.visibility = View.GONE
        }
    }

    /**
     * Setting selectedItemId calls the item listener set in onCreate, which navigates to
     * searchFragment.
     */
    open fun selectSearchTab() {
        (findCachedViewById(R.id.bottom_nav_view) as BottomNavigationView).selectedItemId = R.id.searchFragment
    }

    open fun showNavBar() {
        (findCachedViewById(R.id.navBar) as ConstraintLayout).apply {
            this.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        val navHost = supportFragmentManager
            .findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
        val navController = navHost.navController

        // while the fullscreen nav graph has entries, back pops it
        if (navHost.childFragmentManager.backStackEntryCount > 0) {
            // The first child fragment is taken as the screen shown. If it does not handle back
            // presses, or returns false, the fullscreen graph is popped.
            val backPressHandler = navHost.childFragmentManager.fragments[0] as? BackPressHandler
            // the shown fragment may consume the back press itself
            if (backPressHandler == null || !backPressHandler.handleBackPress()) {
                navController.popBackStack()
            }
        } else {
            // call the default implementation
            super.onBackPressed()
        }
    }

    /** Opens the payment provider's checkout page for the purchase: a checkout session from the API. */
    fun showPayment(item: ProductReviewItem) {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed mid-call. On
        // success, the checkout screen gets the session URL and the item. A failure shows its
        // message as a long toast.
        lifecycleScope.launch {
            apiCall {
                MainApplication.appComponent.apiClientProvider.get().createCheckoutSession(CheckoutSessionRequest(
                    productId = item.product.id, carParkId = item.carpark.carParkId.toInt(),
                    startDate = item.startDate, autoRenew = item.autoRenewPurchase))
            }.onSuccess {
                (supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment).navController
                    .navigate(R.id.action_showPurchaseCheckoutWebviewFragment, PurchaseCheckoutArgs(it.data.sessionUrl, item).toBundle())
            }.onFailure { Toast.makeText(this@MainActivity, it.message, Toast.LENGTH_LONG).show() }
        }
    }

    fun showQRCodeFragment() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
        // This action starts from emptyFragment, so it expects the fullscreen graph to be resting
        // there.
        navHostFragment.navController.navigate(R.id.action_emptyFragment_to_QRCodeFragment)
    }


    override fun onResume() {
        super.onResume()
        // Checks the network again on each resume, catching changes made while the activity was
        // paused.
        when (isNetworkAvailable()) {
            true -> {
                // remove any offline information
                removeOfflineFlow()
            }

            else -> {
                // no connection, show the offline information
                showOfflineInformation()
            }

        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        connectionUtils.register(this)
        // Runs on every start, so coming back from the PIN login that the foreground listener
        // opened can lead straight to the QR code.
        navigateToQRCodeIfPending()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        connectionUtils.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The application outlives this activity: the listener this activity set goes with it.
        MainApplication.Instance?.apply { if (stateListener === foregroundListener) stateListener = null }
    }

    fun navigateToQRCodeIfPending() {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.fullscreenFragmentContainer)
        // Looks through the fullscreen host's child fragments so the QR code is not opened twice.
        val alreadyOpen = navHostFragment?.childFragmentManager?.fragments
            ?.any { it is QRCodeFragment } == true
        // Every condition must hold: pending true, setting on and not open gives reset and
        // navigate, while any false condition changes nothing.
        if (!alreadyOpen && settingsManager.showQRCodeOnUnlock && qrCodeNavPending) {
            qrCodeNavPending = false
            showQRCodeFragment()
        }
    }

    fun showMarketingPreferencesIfNeeded() {
        // A null customer, or one who has already confirmed preferences, gets no screen.
        val customer: Customer? = userManager.customer
        if (customer != null && !customer.confirmedMarketingPreferences) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer) as NavHostFragment
            navHostFragment.navController.navigate(R.id.action_showMarketingPreferences)
        }
    }
}
