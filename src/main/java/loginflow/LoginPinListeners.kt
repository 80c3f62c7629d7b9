/*
 * Gives the PIN login screen its per-field validators, Delete handlers, a posted focus task and a
 * Back handler. The four validators share pinTyped, which only triggers the screen's PIN check.
 */
package loginflow

import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import extensions.ViewExtensions
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.login.fragments.LoginPinFragment

// The PIN screen's listeners. A digit typed in any field moves on to the first empty field, or
// checks the PIN once all four hold one.

class Pin1ValidateListener(private val fragment: LoginPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

class Pin2ValidateListener(private val fragment: LoginPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

class Pin3ValidateListener(private val fragment: LoginPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

class Pin4ValidateListener(private val fragment: LoginPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

/**
 * For example, "" returns false without a check, while "7" runs validatePin and returns true. The
 * result tells whether the field now holds a digit.
 */
private fun pinTyped(fragment: LoginPinFragment, text: String): Boolean {
    if (text.isNotEmpty()) LoginPinFragment.validatePin(fragment)
    return text.isNotEmpty()
}

/** Delete in an empty second field goes back to the first. */
class Pin2KeyListener(private val fragment: LoginPinFragment, private val which: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Returns false in every case, so the key is never consumed and the field still handles
        // it.
        if (ViewExtensions.isDeleteOnEmpty(view, keyCode, event)) fragment.focusPin(2)
        return false
    }
}

/** Delete in an empty third field goes back to the second. */
class Pin3KeyListener(private val fragment: LoginPinFragment, private val which: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (ViewExtensions.isDeleteOnEmpty(view, keyCode, event)) fragment.focusPin(3)
        return false
    }
}

/** Focuses the first field (posted, once the screen has settled). */
class FocusPinRunnable(private val fragment: LoginPinFragment, private val which: Int) : Runnable {
    override fun run() {
        // If the view is missing, the safe call skips the focus request.
        fragment.findViewCached(R.id.pin1Field)?.requestFocus()
    }
}

/** Back on the PIN screen leaves the app as it is, locked: it never goes past the PIN. */
class BackPressCallback(private val fragment: LoginPinFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Moving the task back keeps the activity and its state, where finish would end them. The
        // callback is enabled from construction.
        fragment.requireActivity().moveTaskToBack(true)
    }
}
