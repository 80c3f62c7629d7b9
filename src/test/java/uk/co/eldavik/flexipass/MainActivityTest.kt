/*
 * Drives MainActivity under Robolectric against a fresh stub API server per test, covering tab
 * navigation and back, the fullscreen QR code screen, the offline screen, a refused session, the
 * PIN lock on return, the update screen, keyboard hiding and the sign-in success modal. Most tests
 * call signIn first so the activity finds a stored token, then startMain hands an intent to
 * MainActivityRule, which also tears every activity down. Clicks and back presses drain the main
 * looper before assertions, and waitUntil is used wherever a server call must finish off the main
 * thread first.
 */
package uk.co.eldavik.flexipass

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import common.MainActivityArgs
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.data
import uk.co.eldavik.flexipass.login.LoginActivity
import uk.co.eldavik.flexipass.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val api = ApiServerRule()

    @get:Rule
    val main = MainActivityRule()

    /**
     * A getter, so each use reads MainApplication.appComponent afresh instead of keeping the first
     * one.
     */
    private val component get() = MainApplication.appComponent

    /**
     * With null the intent carries no extras; true or false is packed through
     * MainActivityArgs.toBundle.
     */
    private fun startMain(showLoginSuccess: Boolean? = null): ActivityController<MainActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        if (showLoginSuccess != null) intent.putExtras(MainActivityArgs(showLoginSuccess).toBundle())
        return main.start(intent)
    }

    /**
     * The activity hosts several navigation hosts (tabs, fullscreen, offline state, modal), each
     * with its own back stack, so the caller names the container.
     */
    private fun MainActivity.nav(containerId: Int): NavController =
        (supportFragmentManager.findFragmentById(containerId) as NavHostFragment).navController

    /**
     * Draining the looper after the click lets the fragment transactions and navigation it posts
     * run before the caller asserts.
     */
    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun MainActivity.back() {
        onBackPressed()
        idle()
    }

    /** The activities started so far, in order (the queue is emptied). */
    private fun MainActivity.started() = generateSequence { shadowOf(this).nextStartedActivity }.toList().reversed()

    /**
     * True only for an intent to LoginActivity that both asks for PIN login and skips the splash,
     * the form of the PIN lock tested below.
     */
    private fun Intent.isPinLogin() = component?.className == LoginActivity::class.java.name &&
        getBooleanExtra("showPINLogin", false) && getBooleanExtra("skip_splash", false)

    @Test
    fun bottomNavMovesBetweenTabsAndBackWalksBackThroughThem() {
        signIn()
        val activity = startMain().get()
        val tabs = activity.nav(R.id.fragmentContainer)
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navBar).visibility)
        assertEquals(View.VISIBLE, bottomNav.visibility)
        assertEquals(R.id.mainFragment, tabs.currentDestination?.id)
        // The tabs in visiting order; the test starts on mainFragment and clicks each of the other
        // three in turn.
        val visited = listOf(R.id.mainFragment, R.id.searchFragment, R.id.vehiclesFragment, R.id.profileFragment)
        for (tab in visited.drop(1)) {
            activity.click(tab)
            assertEquals(tab, tabs.currentDestination?.id)
        }
        // Changing tabs leaves the fullscreen container on its empty destination.
        assertEquals(R.id.emptyFragment, activity.nav(R.id.fullscreenFragmentContainer).currentDestination?.id)

        // The back button pops a single tab, from profileFragment to vehiclesFragment, and the
        // bottom bar's selection follows.
        activity.click(R.id.backButton)
        assertEquals(R.id.vehiclesFragment, tabs.currentDestination?.id)
        assertEquals(R.id.vehiclesFragment, bottomNav.selectedItemId)
        // dropLast(2).reversed() yields searchFragment then mainFragment, so system back walks the
        // remaining tabs in reverse with the bottom bar kept in step.
        for (tab in visited.dropLast(2).reversed()) {
            activity.back()
            assertEquals(tab, tabs.currentDestination?.id)
            assertEquals(tab, bottomNav.selectedItemId)
        }
        // On the first tab there is nothing left to pop, so back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun qrButtonShowsTheCustomersCodeWithItsSettingAndInstructions() {
        signIn()
        val activity = startMain().get()
        val fullscreen = activity.nav(R.id.fullscreenFragmentContainer)
        // Brightness before the QR screen opens, to check it is restored on leaving.
        val brightness = activity.window.attributes.screenBrightness

        activity.click(R.id.qrCodeButton)
        assertEquals(R.id.QRCodeFragment, fullscreen.currentDestination?.id)
        val image = activity.findViewById<ImageView>(R.id.qrCodeImageView)
        // The image is filled after a server call, so one idle pass is not enough.
        waitUntil { image.drawable != null }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // The code spans the display width less 64 px; a 320 px wide display would give a 256 px
        // bitmap.
        assertEquals(activity.resources.displayMetrics.widthPixels - 64, bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Decoding the drawn pixels with ZXing checks that the image carries the customer's code
        // value, not merely that an image is there.
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals("QR-1001", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        assertNull(activity.window.decorView.findViewWithTag<View>("loadingOverlay"))
        // While the code shows, the window is at full brightness, 1f.
        assertEquals(1f, activity.window.attributes.screenBrightness)

        // The switch writes through to settingsManager as soon as it is clicked.
        activity.click(R.id.homescreenQRSwitch)
        assertTrue(component.settingsManager.showQRCodeOnUnlock)

        activity.click(R.id.carparkInstructionsButton)
        assertEquals(R.id.carParkInstructionsFragment, fullscreen.currentDestination?.id)
        activity.back()
        assertEquals(R.id.QRCodeFragment, fullscreen.currentDestination?.id)
        activity.back()
        assertEquals(R.id.emptyFragment, fullscreen.currentDestination?.id)
        // Once popped back to emptyFragment, the fullscreen container's view is GONE so it no
        // longer covers the tabs.
        assertEquals(View.GONE, activity.supportFragmentManager.findFragmentById(R.id.fullscreenFragmentContainer)!!.requireView().visibility)
        assertEquals(brightness, activity.window.attributes.screenBrightness)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutAnActiveQrCodeTheScreenStopsLoadingAndShowsNone() {
        // The stub server's data is edited before sign-in, so the first customer's first QR code
        // comes back inactive.
        val alex = api.server.data.getAsJsonArray("customers")[0].asJsonObject
        alex.getAsJsonArray("qrCodes")[0].asJsonObject.addProperty("isActive", false)
        signIn()
        val activity = startMain().get()

        activity.click(R.id.qrCodeButton)
        // The request runs off the main thread, so wait for the loading overlay to be removed.
        waitUntil { activity.window.decorView.findViewWithTag<View>("loadingOverlay") == null }
        // The as? cast gives null both for no drawable and for a non-bitmap one, so either passes.
        assertNull((activity.findViewById<ImageView>(R.id.qrCodeImageView).drawable as? BitmapDrawable)?.bitmap)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun offlineScreenShowsWhileTheConnectionIsDownAndOnEachResume() {
        signIn()
        val controller = startMain()
        val activity = controller.get()
        val offline = activity.nav(R.id.offlineStateContainer)
        // The current network and its info are kept so the connection can be put back later in the
        // test.
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        val network = manager.activeNetwork!!
        val networkInfo = manager.activeNetworkInfo
        assertEquals(R.id.emptyFragment, offline.currentDestination?.id)

        // Dropping the connection takes two steps: clear the active network info, then tell every
        // registered callback the network is lost.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        idle()
        assertEquals(R.id.offlineInformationFragment, offline.currentDestination?.id)

        // Restoring reverses both steps: the saved info is set back and every callback hears
        // onAvailable.
        connectivity.setActiveNetworkInfo(networkInfo)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        idle()
        assertEquals(R.id.emptyFragment, offline.currentDestination?.id)

        // no callback while paused: the check on resume finds the connection gone
        controller.pause()
        connectivity.setActiveNetworkInfo(null)
        controller.resume()
        idle()
        assertEquals(R.id.offlineInformationFragment, offline.currentDestination?.id)
    }

    @Test
    fun aTokenTheServerRefusesEndsTheSessionAndOpensLogin() {
        signIn()
        // A token the stub server refuses, so the QR screen's request fails as unauthorised.
        component.userManager.authToken = "ended-session"
        val activity = startMain().get()

        activity.click(R.id.qrCodeButton)
        // The refusal arrives from a background call, so wait for the activity to finish.
        waitUntil { activity.isFinishing }
        assertNull(component.userManager.authToken)
        // The login screen is the last start; the PIN lock started on launch comes before it.
        val login = activity.started().last()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // It is not asked for PIN login, since the session has ended.
        assertFalse(login.getBooleanExtra("showPINLogin", false))
    }

    @Test
    fun withoutATokenMainActivityOpensLoginAndStopsThere() {
        // No signIn here, so the user manager holds no token when the activity starts.
        val activity = startMain().get()

        assertTrue(activity.isFinishing)
        val started = activity.started()
        // Exactly one activity is started, LoginActivity with the PIN flag set, and nothing else.
        assertEquals(1, started.size)
        assertEquals(LoginActivity::class.java.name, started[0].component?.className)
        assertTrue(started[0].getBooleanExtra("showPINLogin", false))
    }

    @Test
    fun returnToTheForegroundAsksForThePinThenShowsTheQrCodeWhenSet() {
        signIn()
        val controller = startMain()
        val activity = controller.get()
        val fullscreen = activity.nav(R.id.fullscreenFragmentContainer)
        // Launch already locks, and started() empties the queue, so the check after the return
        // sees only new starts.
        assertTrue(activity.started().single().isPinLogin())
        assertEquals(R.id.emptyFragment, fullscreen.currentDestination?.id)

        // Set before going to the background so that the return opens the QR screen beneath the
        // PIN lock.
        component.settingsManager.showQRCodeOnUnlock = true
        // Pause and stop, then restart and resume, make the round trip to the background that the
        // activity reacts to.
        controller.pause().stop()
        controller.restart().resume()
        idle()
        assertTrue(activity.started().single().isPinLogin())
        assertEquals(R.id.QRCodeFragment, fullscreen.currentDestination?.id)
    }

    @Test
    fun returnFromAScreenStartedForAResultAsksForNoPin() {
        signIn()
        val controller = startMain()
        val activity = controller.get()
        // Empties the queue of the PIN lock started on launch.
        activity.started()

        // as the payment screens are started
        val payment = Intent("uk.co.eldavik.flexipass.test.PAYMENT")
        // Any request code will do; what matters is that the activity went through
        // startActivityForResult before it stopped.
        activity.startActivityForResult(payment, 7)
        controller.pause().stop()
        controller.restart().resume()
        idle()
        // Only the payment intent was started: no PIN login followed the return.
        assertEquals(listOf(payment.action), activity.started().map { it.action })
    }

    @Test
    fun aVersionBelowTheMinimumShowsTheUpdateScreen() {
        // The server's minimum Android version is raised to 1.5 before sign-in, so the app's
        // version falls below it.
        api.server.data.getAsJsonObject("appConfiguration").getAsJsonObject("android").addProperty("minVersion", "1.5")
        signIn()
        val activity = startMain().get()
        val fullscreen = activity.nav(R.id.fullscreenFragmentContainer)
        // The configuration comes from the server, so wait for the update screen.
        waitUntil { fullscreen.currentDestination?.id == R.id.appUpdateRequiredFragment }
        assertTrue(activity.findViewById<TextView>(R.id.messageTextView).text.contains("1.5"))

        // Empties the queue so the store intent is the only start that follows.
        activity.started()
        activity.click(R.id.upgradeButton)
        val store = activity.started().single()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link ends with the app's own package id.
        assertTrue(store.dataString!!.endsWith("?id=" + activity.packageName))

        // The code stays reachable from the update screen, and back returns to the update screen.
        activity.click(R.id.openCodeButton)
        assertEquals(R.id.QRCodeFragment, fullscreen.currentDestination?.id)
        activity.back()
        assertEquals(R.id.appUpdateRequiredFragment, fullscreen.currentDestination?.id)
        // nothing under the update screen to go back to
        activity.back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aQuickTapOutsideTheFocusedFieldHidesTheKeyboard() {
        signIn()
        val activity = startMain().get()
        // The home tab's current view gets an EditText so there is a field to focus.
        val home = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        val field = EditText(activity)
        home.addView(field, ViewGroup.LayoutParams(200, 100))
        idle()
        val keyboard = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(field) // Robolectric keeps the activity's current focus apart
        activity.getSystemService(InputMethodManager::class.java).showSoftInput(field, 0)
        // The touch point is 100 px right of the field's top-left corner and 300 px below it,
        // which is 200 px under the bottom of its 200 by 100 px box.
        val outside = IntArray(2).also { field.getLocationOnScreen(it) }.let { floatArrayOf(it[0] + 100f, it[1] + 300f) }

        // One touch at that point: ACTION_DOWN, a real wait of the given length, then ACTION_UP
        // with the same down time.
        fun touch(hold: Duration) {
            val down = SystemClock.uptimeMillis()
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, outside[0], outside[1], 0))
            Thread.sleep(hold.toMillis()) // the activity times the touch by the wall clock
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, outside[0], outside[1], 0))
        }

        // A 300 ms hold leaves the keyboard and focus alone.
        touch(Duration.ofMillis(300))
        assertTrue(keyboard.isSoftInputVisible)
        assertTrue(field.hasFocus())
        // A tap with no hold hides the keyboard and clears the field's focus.
        touch(Duration.ZERO)
        assertFalse(keyboard.isSoftInputVisible)
        assertFalse(field.hasFocus())
    }

    @Test
    fun afterSignInTheSuccessModalShowsAndClosesOnce() {
        signIn()
        val activity = startMain(showLoginSuccess = true).get()
        val modal = activity.nav(R.id.modalFragmentContainer)
        assertEquals(R.id.modalSuccessfulFragment, modal.currentDestination?.id)
        assertEquals(activity.getString(R.string.sign_in_successful),
            activity.findViewById<TextView>(R.id.messageTextField).text.toString())

        // A tap on the modal's outer container closes it at once.
        activity.click(R.id.outerContainer)
        assertEquals(R.id.emptyFragment, modal.currentDestination?.id)
        // the timer runs out later and leaves the closed modal alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(R.id.emptyFragment, modal.currentDestination?.id)
        // the customer has confirmed marketing preferences: nothing more opens
        assertEquals(R.id.emptyFragment, activity.nav(R.id.fullscreenFragmentContainer).currentDestination?.id)
    }

    @Test
    fun theSuccessModalClosesByItselfAfterThreeSeconds() {
        signIn()
        val activity = startMain(showLoginSuccess = true).get()
        val modal = activity.nav(R.id.modalFragmentContainer)

        // At 2.9 s the modal is still open, and the next 100 ms reaches 3 s, when it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(R.id.modalSuccessfulFragment, modal.currentDestination?.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(R.id.emptyFragment, modal.currentDestination?.id)
    }
}
