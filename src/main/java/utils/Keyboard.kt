/*
 * Hides or shows the soft keyboard for a view through the input method service; a null view does
 * nothing, and hiding passes no flags.
 */
package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the keyboard from the view's window. */
fun hideKeyboard(view: View?) {
    view ?: return
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Shows the keyboard for the view (a text field). */
fun showKeyboard(view: View?) {
    view ?: return
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
