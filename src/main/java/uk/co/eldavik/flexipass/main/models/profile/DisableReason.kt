/*
 * Holds one reason with an active flag and a checked flag that defaults to false, and flattens it
 * into a Parcel field by field so it can be rebuilt in the same order.
 */
package uk.co.eldavik.flexipass.main.models.profile

import android.os.Parcel
import android.os.Parcelable

data class DisableReason(var id: String,
                         var reason: String,
                         var active: Boolean,
                         var checked: Boolean = false) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a null string in the
     * parcel throws here because of the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0)

    // Reasons are identified by their id alone
    override fun equals(other: Any?): Boolean = (other as? DisableReason)?.id == id

    /**
     * Hashes only the id so that it agrees with equals in sets and maps.
     */
    override fun hashCode(): Int = id.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(reason)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DisableReason> {
        override fun createFromParcel(parcel: Parcel): DisableReason = DisableReason(parcel)

        override fun newArray(size: Int): Array<DisableReason?> = arrayOfNulls(size)

    }
}
