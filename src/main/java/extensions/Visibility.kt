/*
 * Maps a boolean onto VISIBLE or GONE; a GONE view takes up no space.
 */
package extensions

import android.view.View

/** Shows the view, or takes it out of the layout. */
fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
