/*
 * Holds a list of preferred card brands as a Parcelable, writing them as a count followed by each
 * brand's name. Android unparcels it through CREATOR, an IndexedCreator built with index 24.
 */
package app.network

import android.os.Parcel
import android.os.Parcelable
import cards.CardBrand
import parcels.IndexedCreator

data class EligibleNetworks(
    @JvmField val preferredNetworks: List<CardBrand>
) : ParcelHolder {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Eligible(preferredNetworks=$preferredNetworks)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so a reader knows how many strings follow; an empty list writes
        // only 0.
        out.writeInt(preferredNetworks.size)
        for (i in preferredNetworks) {
            out.writeString(i.name)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EligibleNetworks> = IndexedCreator(24) as Parcelable.Creator<EligibleNetworks>
    }
}
