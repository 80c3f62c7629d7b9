/*
 * A ParcelHolder with no fields and a shared EMPTY instance; its parcel form is a single int, read
 * back through an IndexedCreator with index 25.
 */
package app.network

import android.os.Parcel
import android.os.Parcelable
import parcels.IndexedCreator

class EmptyParcel : ParcelHolder {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // There is no state to write, so a fixed 1 is written.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val EMPTY = EmptyParcel()

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyParcel> = IndexedCreator(25) as Parcelable.Creator<EmptyParcel>
    }
}
