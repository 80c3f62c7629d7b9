/*
 * Holds one vehicle record and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel writes the eleven fields in constructor order, and CREATOR reads them
 * back in that same order, so both must change together.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Vehicle(
    var vrm: String,
    var friendlyName: String,
    var defaultEnabled: Boolean,
    var autoPayEnabled: Boolean,
    var vehicleType: String,
    var vehicleMake: String ,
    var vehicleModel: String,
    var vehicleColor: String,
    var vehicleFuelType: Int,
    var dateAdded: Date,
    var id: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vrm)
        out.writeString(friendlyName)
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (defaultEnabled) 1 else 0)
        out.writeInt(if (autoPayEnabled) 1 else 0)
        out.writeString(vehicleType)
        out.writeString(vehicleMake)
        out.writeString(vehicleModel)
        out.writeString(vehicleColor)
        out.writeInt(vehicleFuelType)
        // The Date goes as a Serializable and is cast back to Date on read.
        out.writeSerializable(dateAdded)
        out.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            // Each read must match the write order; every string is forced non-null with !!, so a
            // null string in the parcel throws here.
            return Vehicle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as Date,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }

}
