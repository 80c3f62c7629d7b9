/*
 * Carries an integer code and a list of CarPark items through a Parcel. writeToParcel writes the
 * code, then the list length, then each item's own fields. The private constructor reads the code,
 * then the length, then rebuilds that many items through CarPark.CREATOR.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable

data class ParkingsSearchResponse(
    var code: Int,
    var data: List<CarPark>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ParkingsSearchResponse> {
        override fun createFromParcel(parcel: Parcel): ParkingsSearchResponse {
            return ParkingsSearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<ParkingsSearchResponse?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ArrayList<CarPark>().apply {
            val size = parcel.readInt()
            repeat(size) {
                this.add(CarPark.CREATOR.createFromParcel(parcel))
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeInt(data.size)
        // No type marker is written for each item, so CarPark's writeToParcel and createFromParcel
        // must consume the same fields.
        data.forEach { carPark ->
            carPark.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
