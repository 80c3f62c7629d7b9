/*
 * Pairs a numeric response code with a QR code that may be absent.
 */
package uk.co.eldavik.flexipass.main.models

data class QRCodeResponse(
    var code: Int,
    var data: QRCode?
)
