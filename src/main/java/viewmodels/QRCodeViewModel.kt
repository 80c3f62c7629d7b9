/*
 * Fetches the customer's QR code id from the API and draws it into a square bitmap off the main
 * thread, publishing success or failure in qrCode. It also exposes the show-on-unlock setting
 * stored in SettingsManager.
 */
package viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import managers.SettingsManager
import qrcode.qrCodeBitmap

class QRCodeViewModel(private val apiClient: ApiClient, private val settingsManager: SettingsManager) : ViewModel() {
    /** The customer's QR code as drawn: null until the API has answered, then the bitmap or the failure. */
    val qrCode = MutableStateFlow<Result<Bitmap>?>(null)

    /** Open the QR code screen each time the app is unlocked. */
    var showQRCodeOnUnlock: Boolean
        get() = settingsManager.showQRCodeOnUnlock
        set(value) {
            settingsManager.showQRCodeOnUnlock = value
        }

    /** Asks the API for the customer's QR code and draws it size pixels square. */
    suspend fun renderQRCode(size: Int) {
        qrCode.value = runCatching {
            // A response without an id becomes a failure, and drawing runs on Dispatchers.Default.
            // A second render keeps the previous result until the new one replaces it.
            val qrCodeId = apiClient.getQRCode().data?.qrCodeId ?: error("The customer has no QR code")
            withContext(Dispatchers.Default) { qrCodeBitmap(qrCodeId, size) }
        }
    }
}
