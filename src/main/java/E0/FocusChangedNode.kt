/*
 * Wraps a focus listener so that onChange hears only real changes: value keeps the last state
 * delivered, and onFocusEvent compares each new state against it.
 */
package E0

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState

class FocusChangedNode : Modifier.Node(), FocusEventModifierNode {
    /**
     * Must be assigned before the first focus event arrives, or reading it throws.
     */
    lateinit var onChange: (FocusState) -> Unit

    @JvmField
    var value: FocusState? = null

    /**
     * Repeated identical states are dropped; the first event always passes because value starts
     * null.
     */
    override fun onFocusEvent(value: FocusState) {
        if (this.value != value) {
            this.value = value
            onChange(value)
        }
    }
}
