/*
 * Shows MainActivity's nav bar for shared screen code, and does nothing for any other activity.
 */
package ui

import androidx.fragment.app.FragmentActivity
import uk.co.eldavik.flexipass.main.MainActivity

object ViewUtils {
    /** The Home tab shows with MainActivity's nav bar. */
    @JvmStatic
    fun configureActivity(activity: FragmentActivity) {
        (activity as? MainActivity)?.showNavBar()
    }
}
