/*
 * Sets up the app-wide singletons and reports foreground and background changes by counting
 * started activities. onCreate stores this instance and builds the AppComponent before any
 * activity runs, so the companion's Instance, appComponent and applicationContext are only usable
 * after it. A listener set on stateListener hears FOREGROUND when the count rises from zero and
 * BACKGROUND when it falls back to zero.
 */
package uk.co.eldavik.flexipass

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import injection.AppComponent

class MainApplication : Application() {

    enum class AppState { FOREGROUND, BACKGROUND }

    /** Told each time the app comes to the foreground or goes to the background. */
    var stateListener: ((AppState) -> Unit)? = null

    /**
     * Number of activities between onStart and onStop; e.g. A starts (1), B starts (2), A stops
     * (1), so no event fires.
     */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        Instance = this
        appComponent = AppComponent(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // The post-increment compares the old count, so only the step from 0 to 1 reports
                // FOREGROUND.
                if (startedActivities++ == 0) stateListener?.invoke(AppState.FOREGROUND)
            }

            override fun onActivityStopped(activity: Activity) {
                // A configuration change restarts the activity without leaving the app.
                if (--startedActivities == 0 && !activity.isChangingConfigurations) {
                    stateListener?.invoke(AppState.BACKGROUND)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object accessor {
        var Instance: MainApplication? = null

        lateinit var appComponent: AppComponent

        /**
         * The non-null assertion throws NullPointerException if this is read before onCreate has
         * set Instance.
         */
        val applicationContext: Context
            get() = Instance!!
    }
}
