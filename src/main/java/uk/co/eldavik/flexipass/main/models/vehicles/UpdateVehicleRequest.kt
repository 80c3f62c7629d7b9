/*
 * Bundles the fields for updating one vehicle (id, vrm, friendly name and two boolean settings)
 * and flattens them into a Parcel.
 */
package uk.co.eldavik.flexipass.main.models.vehicles

import android.os.Parcel
import android.os.Parcelable

data class UpdateVehicleRequest(var id: String,
                                var vrm: String,
                                var friendlyName: String,
                                var defaultEnabled: Boolean,
                                var autoPayEnabled: Boolean) : Parcelable {
    /**
     * Reads three strings and then two ints in the order writeToParcel writes them; any nonzero
     * int reads as true, and a null string throws from the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(vrm)
        parcel.writeString(friendlyName)
        // Booleans are stored as 1 or 0 because they go through writeInt.
        parcel.writeInt(if (defaultEnabled) 1 else 0)
        parcel.writeInt(if (autoPayEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateVehicleRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateVehicleRequest {
            return UpdateVehicleRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpdateVehicleRequest?> {
            return arrayOfNulls(size)
        }
    }
}
