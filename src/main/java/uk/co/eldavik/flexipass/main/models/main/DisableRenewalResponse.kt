/*
 * Wraps a numeric code and the renewal data reply. It parcels them as the code followed by the
 * data's own fields.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class DisableRenewalResponse(
    var code: Int,
    var data: DisableRenewalDataResponse
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        DisableRenewalDataResponse.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * data is written inline with no presence flag, so it can never be null. The constructor reads
     * it straight back through DisableRenewalDataResponse.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisableRenewalResponse> =
            object : Parcelable.Creator<DisableRenewalResponse> {
                override fun createFromParcel(parcel: Parcel): DisableRenewalResponse =
                    DisableRenewalResponse(parcel)

                override fun newArray(size: Int): Array<DisableRenewalResponse?> =
                    arrayOfNulls(size)
            }
    }
}
