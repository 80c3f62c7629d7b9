/*
 * Pads the activity's content view by the system bar insets whenever insets are dispatched,
 * replacing any padding it had.
 */
package activityextensions

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps the activity's content clear of the status and navigation bars. */
fun Activity.applyWindowInsets() {
    val content = findViewById<View>(android.R.id.content)
    ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
    // Requests a dispatch now, so the padding applies without waiting for the next change.
    ViewCompat.requestApplyInsets(content)
}
