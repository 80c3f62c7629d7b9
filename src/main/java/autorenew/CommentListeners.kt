/*
 * Wires up the disable-auto-renew comment field: the filter caps its length, and the watcher
 * copies each edit into the view model.
 */
package autorenew

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import uk.co.eldavik.flexipass.main.fragments.main.DisableAutoRenewFeedbackFragment

/** A comment takes at most 200 characters. */
object CommentInputFilter : InputFilter by InputFilter.LengthFilter(200)

/** Hands the comment to the view model as it is typed and re-checks Disable. */
class CommentTextWatcher(private val fragment: DisableAutoRenewFeedbackFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Runs after every edit, so the view model holds the whole current text; if the binding
        // has no view model, the assignment is skipped.
        fragment.binding.viewModel?.comment = s.toString()
        // Called only after the comment is stored, so the button check sees the latest text.
        DisableAutoRenewFeedbackFragment.updateDisableButton(fragment)
    }
}
