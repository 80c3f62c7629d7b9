/*
 * Shared helpers for the Robolectric tests. ApiServerRule starts a stub server per test and sets
 * the base URL property to it; MainActivityRule builds MainActivity instances and tears them all
 * down after the test. The top-level functions launch the app as the home screen does, drain the
 * main looper, poll until background work has landed, and sign a customer in. signIn calls the
 * real login endpoint through the app's client, so the server rule must already be running.
 */
package uk.co.eldavik.flexipass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import api.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import stubserver.ApiServer
import uk.co.eldavik.flexipass.main.MainActivity

/** A fresh API server from stubs/server for each test, with the app's base URL pointed at it. */
class ApiServerRule : ExternalResource() {
    /**
     * A var because a test may replace it, for example with a new server on the same port, and
     * after then stops whichever server is current.
     */
    lateinit var server: ApiServer

    override fun before() {
        server = ApiServer.start(0)
        System.setProperty("flexipass.api.base.url", server.baseUrl())
    }

    override fun after() {
        server.stop()
    }
}

/** MainActivities a test starts; each is closed after it (one left started stays on the EventBus). */
class MainActivityRule : ExternalResource() {
    /**
     * Every controller started in this test, kept so after can close them all.
     */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    /**
     * setup takes the activity through create, start, resume and visible; idle then runs the work
     * posted during those steps.
     */
    fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controllers += it; idle() }

    /** The last one made again, as a rotation does. */
    fun recreate(): MainActivity = controllers.last().recreate().get().also { idle() }

    /**
     * Each controller is paused, stopped and destroyed, in the order it was started.
     */
    override fun after() = controllers.forEach { it.pause().stop().destroy() }
}

/** The layout listeners on the activity's content view, read from the framework's own list. */
fun Activity.layoutListenerCount(): Int =
    ReflectionHelpers.getField<Any?>(findViewById<View>(android.R.id.content).viewTreeObserver, "mOnGlobalLayoutListeners")
        ?.let { ReflectionHelpers.callInstanceMethod<Int>(it, "size") } ?: 0

/** Starts the activity that the manifest names as the launcher, as the home screen would. */
fun launchApp(): Activity {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // The !! fails the test at once if the manifest names no launcher activity.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
}

/** Runs what the main looper has queued, timers included, until it is idle. */
fun idle() {
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lets background work (calls to the server) finish: idles the main looper until the check holds. */
fun waitUntil(timeoutMs: Long = 10_000, check: () -> Boolean) {
    // A wall-clock deadline, since server calls do not advance with the looper's clock.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        // The check runs after each idle and before the deadline test, so a check that already
        // holds returns after one pass even with a zero timeout.
        if (check()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        // The pause gives background threads time to post their results to the main looper.
        Thread.sleep(20)
    }
}

/** Signs in through the app's own API client and stores the customer and token as sign-in does. */
fun signIn(email: String = "alex@example.com", password: String = "Passw0rd!") = runBlocking {
    val component = MainApplication.appComponent
    // A blocking call to the stub server's login endpoint; a missing body or session header fails
    // the test through !!.
    val response = component.apiClientProvider.get().login(mapOf("emailAddress" to email, "password" to password))
    // The customer data and the token from the ApiClient.SESSION_HEADER response header are stored
    // together.
    component.userManager.signIn(response.body()!!.data, response.headers()[ApiClient.SESSION_HEADER]!!)
}
