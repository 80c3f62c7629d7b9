/*
 * Listeners for the four PIN fields of PIN creation. Each OnPinNValidate passes its field's text
 * to the shared pinTyped, so all four fields behave the same. The two key listeners react to
 * Delete pressed in an empty field by moving focus through the fragment's focusPinField.
 */
package loginflow

import android.view.KeyEvent
import android.view.View
import extensions.ViewExtensions
import uk.co.eldavik.flexipass.login.fragments.RegisterPinFragment

// PIN creation's listeners. A digit typed in any field moves on to the first empty field, or
// takes the PIN once all four hold one; a field emptied says that all four digits are needed.

class OnPin1Validate(private val fragment: RegisterPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

class OnPin2Validate(private val fragment: RegisterPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

class OnPin3Validate(private val fragment: RegisterPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

class OnPin4Validate(private val fragment: RegisterPinFragment) : (String) -> Boolean {
    override fun invoke(text: String) = pinTyped(fragment, text)
}

/**
 * Any non-empty text triggers onPinComplete, and empty text shows the mandatory-PIN error. The
 * returned flag tells the caller whether the field's text is acceptable, so an emptied field
 * reports false.
 */
private fun pinTyped(fragment: RegisterPinFragment, text: String): Boolean {
    if (text.isEmpty()) RegisterPinFragment.showPinMandatoryError(fragment)
    else RegisterPinFragment.onPinComplete(fragment)
    return text.isNotEmpty()
}

/** Delete in an empty second field goes back to the first. */
class FieldKeyListener(private val fragment: RegisterPinFragment, private val which: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (ViewExtensions.isDeleteOnEmpty(view, keyCode, event)) fragment.focusPinField(2)
        // Returning false leaves the key event unconsumed, so the field's own Delete handling
        // still runs after the focus change.
        return false
    }
}

/** Delete in an empty fourth field goes back to the third. */
class PinFieldKeyListener(private val fragment: RegisterPinFragment, private val which: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (ViewExtensions.isDeleteOnEmpty(view, keyCode, event)) fragment.focusPinField(4)
        // As above, the event is not consumed, so the view still processes the Delete key itself.
        return false
    }
}
