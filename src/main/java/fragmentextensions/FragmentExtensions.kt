/*
 * Shows a long toast, or nothing when the fragment has no context.
 */
package fragmentextensions

import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.showToast(message: String) {
    Toast.makeText(context ?: return, message, Toast.LENGTH_LONG).show()
}
