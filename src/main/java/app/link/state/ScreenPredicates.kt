/*
 * Single-argument predicates chosen by mode: mode 0 tests one screen entry, and any other mode
 * runs SerializerUtils.applyPredicate over a section's entries using the mode-0 instance.
 */
package app.link.state

import kotlin.jvm.internal.Lambda
import app.paymentsheet.Section
import screens.ScreenEntry
import serialization.SerializerUtils

class ScreenPredicates(arity: Int, val mode: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                // A null entry yields false rather than throwing.
                val entry = p1 as ScreenEntry?
                entry != null && entry.selected
            }
            else -> {
                val currentScreen = p1 as Section
                SerializerUtils.applyPredicate(currentScreen.entries(), isEntrySelected)
            }
        }
    }

    companion object {

        /**
         * Used by hasSelectedEntry as the test applied to each entry.
         */
        val isEntrySelected = ScreenPredicates(1, 0)

        val hasSelectedEntry = ScreenPredicates(1, 1)
    }
}
