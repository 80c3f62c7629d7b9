/*
 * Holds the outcome of turning off renewal: whether the pass was deleted and, optionally, the pass
 * itself, and lets it travel as a Parcel. writeToParcel writes the deleted flag first, then a
 * presence flag, then the pass. The Parcel constructor reads them back in that exact order.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class DisableRenewalDataResponse(var passDeleted: Boolean, var pass: CustomerPass?) :
    Parcelable {
    /**
     * parcelableCreator looks up CustomerPass's creator by its type. A presence flag of 0 leaves
     * pass null and reads nothing further.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcelableCreator<CustomerPass>().createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (passDeleted) 1 else 0)
        // A leading 0/1 flag marks whether the pass follows
        val customerPass = pass
        if (customerPass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerPass.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisableRenewalDataResponse> =
            object : Parcelable.Creator<DisableRenewalDataResponse> {
                override fun createFromParcel(parcel: Parcel): DisableRenewalDataResponse =
                    DisableRenewalDataResponse(parcel)

                override fun newArray(size: Int): Array<DisableRenewalDataResponse?> =
                    arrayOfNulls(size)
            }
    }
}
