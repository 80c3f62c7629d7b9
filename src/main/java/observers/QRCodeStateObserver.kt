/*
 * Collects the QR code screen's qrCode flow and shows each non-null result.
 */
package observers

import android.widget.ImageView
import extensions.removeLoadingOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.QRCodeFragment

/** Shows the QR code once the API has answered, and takes the loading overlay away. */
class QRCodeStateObserver(private val fragment: QRCodeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // filterNotNull skips the unset state. For a failed Result, getOrNull gives null, which
        // clears the image, and the overlay is still removed.
        fragment.getViewModel().qrCode.filterNotNull().collect { result ->
            fragment.removeLoadingOverlay()
            (fragment.findCachedView(R.id.qrCodeImageView) as? ImageView)?.setImageBitmap(result.getOrNull())
        }
    }
}
