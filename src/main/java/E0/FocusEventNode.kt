/*
 * Passes each focus event straight to callback, which must be assigned before the first event
 * arrives.
 */
package E0

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState

class FocusEventNode : Modifier.Node(), FocusEventModifierNode {
    lateinit var callback: (FocusState) -> Unit

    /**
     * Forwards every event, repeated states included.
     */
    override fun onFocusEvent(value: FocusState) {
        callback(value)
    }
}
