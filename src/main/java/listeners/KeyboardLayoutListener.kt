/*
 * Watches every layout pass of the window and works out from the visible frame whether the
 * keyboard is up. When it changes from shown to hidden, the search field's focus is cleared.
 */
package listeners

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.EditText
import androidx.fragment.app.Fragment
import uk.co.eldavik.flexipass.R

/** When the keyboard closes, the search field gives up its focus, which folds the share-location panel. */
class KeyboardLayoutListener(private val window: Window, private val fragment: Fragment) : ViewTreeObserver.OnGlobalLayoutListener {
    private var keyboardShown = false

    override fun onGlobalLayout() {
        val decor = window.decorView
        // getWindowVisibleDisplayFrame fills the rect with the part of the window that system
        // windows such as the keyboard leave uncovered.
        val visible = Rect().also { decor.getWindowVisibleDisplayFrame(it) }
        // the keyboard takes more than a quarter of the window
        val shown = decor.height - visible.height() > decor.height / 4
        // For example, a decor of 2000 px with 1200 px visible gives 800 > 500, which counts as
        // shown; 1900 visible gives 100, which counts as hidden. The field is cleared only on the
        // change from shown to hidden. A missing view or field is skipped.
        if (keyboardShown && !shown) fragment.view?.findViewById<EditText>(R.id.searchEditText)?.clearFocus()
        keyboardShown = shown
    }
}
