/*
 * Builds and shows an AlertDialog from plain strings, adding a second button only when negative is
 * not null.
 */
package extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Asks the user: the positive button runs onPositive, the negative one (if any) onNegative. */
fun Fragment.showAlertDialog(
    title: String,
    message: String,
    positive: String,
    negative: String? = null,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {}
) {
    // requireContext throws if the fragment is not attached, so call this only while it is.
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { _, _ -> onPositive() }
        .apply { if (negative != null) setNegativeButton(negative) { _, _ -> onNegative() } }
        .show()
}
