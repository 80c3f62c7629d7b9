/*
 * Supplies display values for CameraFragment lazily, one per __case: the Display, its real
 * metrics, its rotation, its pixel size, and S.k_2 of the host activity. Cases 1 to 3 read the
 * fragment's lazyDisplay and lazyDisplayMetrics instead of querying the activity again.
 */
package app.camera

import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display

class DisplayLambda(
    val caller: CameraFragment,
    val __case: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (__case) {
            0 -> {
                // Activity.getDisplay() exists only from API 30 (R); below that, or when it
                // returns null, the window manager's default display is used.
                val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) caller.hostActivity.getDisplay() else null
                return (if (display == null) caller.hostActivity.getWindowManager().getDefaultDisplay() else display)
            }
            1 -> {
                val metrics = DisplayMetrics()
                (caller.lazyDisplay.value as Display).getRealMetrics(metrics)
                return metrics
            }
            2 -> return (caller.lazyDisplay.value as Display).getRotation()
            3 -> {
                val realMetrics = caller.lazyDisplayMetrics.value as DisplayMetrics
                return Size(realMetrics.widthPixels, realMetrics.heightPixels)
            }
            else -> return S.k_2(caller.hostActivity)
        }
    }
}
