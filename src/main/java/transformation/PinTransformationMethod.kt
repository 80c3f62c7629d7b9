/*
 * Overrides PasswordTransformationMethod's text-change hook with nothing, so the newly typed
 * character is never marked to show briefly.
 */
package transformation

import android.text.method.PasswordTransformationMethod

/** Masks each PIN digit as soon as it is typed (never showing the last one for a moment). */
class PinTransformationMethod : PasswordTransformationMethod() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
