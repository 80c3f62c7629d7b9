/*
 * Describes a request to stop a pass renewing, holding the pass id, the chosen reason strings and
 * a free-text comment. It packs them into a Parcel in that order.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class DisableRenewalRequest(
    var passId: String,
    var disableReasons: List<String>,
    var comment: String
) : Parcelable {
    /**
     * The !! assertions mean a Parcel holding a null string or list here throws instead of
     * producing a request. createStringArrayList pairs with writeStringList below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passId)
        parcel.writeStringList(disableReasons)
        parcel.writeString(comment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisableRenewalRequest> =
            object : Parcelable.Creator<DisableRenewalRequest> {
                override fun createFromParcel(parcel: Parcel): DisableRenewalRequest = DisableRenewalRequest(parcel)
                override fun newArray(size: Int): Array<DisableRenewalRequest?> = arrayOfNulls(size)
            }
    }
}
