/*
 * Adapts a block with no arguments to the (requestKey, result) listener shape and ignores both
 * arguments.
 */
package callbacks

import android.os.Bundle

/** Fragment-result listener that runs its block when the verification modal reports back. */
class VerificationCallback(private val block: () -> Unit) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) = block()
}
