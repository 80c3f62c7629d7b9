/*
 * Converts an emphasis in dp to a whole-pixel elevation, and marks the view selected whenever it
 * is raised.
 */
package viewutils

import android.view.View
import kotlin.math.roundToInt

object ViewStyling {
    /** Raises an option by emphasis dp and marks it selected; 0 lays it flat again. */
    @JvmStatic
    fun setEmphasis(view: View, emphasis: Float) {
        view.isSelected = emphasis > 0f
        // For example, 4 dp at density 2.625 is 10.5, which rounds to 11 px.
        view.elevation = (emphasis * view.resources.displayMetrics.density).roundToInt().toFloat()
    }
}
