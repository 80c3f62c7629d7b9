package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class GetPassesResponse (

    var code: Int,

    var data: MutableList<CustomerPass>

        ) : Parcelable{

    /**
     * Reads in the order writeToParcel writes: code, then count, then passes. An empty list
     * round-trips as a count of 0.
     */
    private constructor(

        parcel: Parcel

    ) : this(

        parcel.readInt(),

        // Passes are stored as a count followed by each pass, without per-item null markers
        parcel.readInt().let { size ->
            ArrayList<CustomerPass>(size).apply {
                repeat(size) { add(parcelableCreator<CustomerPass>().createFromParcel(parcel)) }
            }
        }

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(code)

        parcel.writeInt(data.size)

        // Each pass follows the count with no per-item marker. The reader loops exactly count
        // times, so the count must match the number of passes written.
        for( pass in data ){

            pass.writeToParcel(parcel,flags)

        }

    }

    override fun describeContents(): Int {

        return 0

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GetPassesResponse> {
            override fun createFromParcel(parcel: Parcel) = GetPassesResponse(parcel)

            override fun newArray(size: Int) = arrayOfNulls<GetPassesResponse>(size)
        }

    }

}
