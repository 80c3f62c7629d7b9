package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

/**
 * The data model for a disable reason.
 * @property id the id of the disable reason.
 * @property value the text of the disable reason.
 * @property isSelected defines whether the reason is selected.
 */
data class DisableReason(
    var id: String,
    var value: String,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * The non-null assertions hold for parcels written by writeToParcel, since id and value are
     * never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
        // Stored as 1 when selected and 0 otherwise; any nonzero value reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisableReason> {
        override fun createFromParcel(parcel: Parcel): DisableReason {
            return DisableReason(parcel)
        }

        override fun newArray(size: Int): Array<DisableReason?> {
            return arrayOfNulls(size)
        }
    }
}
