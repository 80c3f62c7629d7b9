/*
 * Holds the current activity in a reference object shared with the code that built the tracker,
 * and clears that reference when the held activity is destroyed. On clearing, it removes itself
 * from the application's lifecycle callbacks.
 */
package app.bridge

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.jvm.internal.Ref

class ActivityTracker(
    @JvmField val activityRef: Ref.ObjectRef<Activity?>,
    @JvmField val owner: PaymentSheetController,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityRef.element = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Only the end of the activity held counts: an older one's end leaves the newer in place.
        if (activity !== activityRef.element) return
        activityRef.element = null
        // The application is reached through the owner's context activity, so if that is null the
        // tracker stays registered.
        owner.context.activity?.application?.unregisterActivityLifecycleCallbacks(this)
    }
}
