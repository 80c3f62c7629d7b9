/*
 * Carries the inputs for an end-date calculation and moves them through a Parcel and back. The
 * parcel constructor must read the fields in exactly the order writeToParcel writes them, or
 * values land in the wrong properties.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable
import config.FeatureFlags

/**
 * customCheckout falls back to the feature flag when a caller leaves it out.
 */
data class CalculateEndDateRequest constructor(
    var startDate: String,
    var productId: String,
    var isFirstAutoRenew: Boolean,
    var customCheckout: Boolean = FeatureFlags.isEnabled()
): Parcelable {
    /**
     * Each string read is asserted non-null, so a missing string throws here. Booleans come back
     * from ints, where any non-zero value is true.
     */
    constructor (parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(productId)
        parcel.writeInt(if(isFirstAutoRenew) 1 else 0)
        parcel.writeInt(if(customCheckout) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalculateEndDateRequest> {
        override fun createFromParcel(parcel: Parcel): CalculateEndDateRequest {
            return CalculateEndDateRequest(parcel)
        }

        override fun newArray(size: Int): Array<CalculateEndDateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
