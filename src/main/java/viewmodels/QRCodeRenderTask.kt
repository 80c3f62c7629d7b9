/*
 * Adapts renderQRCode to a suspending function of a scope, which it ignores, drawing at the size
 * given.
 */
package viewmodels

import kotlinx.coroutines.CoroutineScope

/** Draws the customer's QR code at size pixels, for QRCodeFragment. */
class QRCodeRenderTask(private val viewModel: QRCodeViewModel, private val size: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.renderQRCode(size)
}
