/*
 * Holds a QR code id and whether it is active. It is parcelled by hand as an int flag followed by
 * the id, and createFromParcel reads them back in that order.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable

data class QRCode(
    var isActive: Boolean,
    var qrCodeId: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(qrCodeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QRCode> = object : Parcelable.Creator<QRCode> {
            override fun createFromParcel(parcel: Parcel): QRCode {
                val active = parcel.readInt() != 0
                // qrCodeId is non-null when written, so !! only throws on a parcel that
                // writeToParcel did not produce.
                val qrcodeId = parcel.readString()!!

                return QRCode(active, qrcodeId)
            }

            override fun newArray(size: Int): Array<QRCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
