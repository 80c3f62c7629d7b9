/*
 * Stores five contact-channel flags and writes them to a Parcel as five ints, one per flag, in
 * declaration order. createFromParcel reads them back in that same order, so reordering either
 * side would swap channels.
 */
package uk.co.eldavik.flexipass.login.models

import android.os.Parcel
import android.os.Parcelable

data class MarketingPreferences(
    var email: Boolean,
    var phone: Boolean,
    var sms: Boolean,
    var post: Boolean,
    var pushNotifications: Boolean
) : Parcelable {

    /**
     * True only when all five flags are false. For example, if only sms is true, this gives false.
     */
    val allDisabled: Boolean
        get() = !email && !phone && !sms && !post && !pushNotifications

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(if (email) 1 else 0)
            writeInt(if (phone) 1 else 0)
            writeInt(if (sms) 1 else 0)
            writeInt(if (post) 1 else 0)
            writeInt(if (pushNotifications) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MarketingPreferences> {
        override fun createFromParcel(parcel: Parcel): MarketingPreferences {
            // The arguments are positional: the reads fill email, phone, sms, post and
            // pushNotifications, in that order.
            return MarketingPreferences(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MarketingPreferences?> {
            return arrayOfNulls(size)
        }
    }
}
