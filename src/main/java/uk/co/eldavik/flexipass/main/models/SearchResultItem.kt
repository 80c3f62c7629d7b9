/*
 * Wraps a SearchResult with the SearchSource it came from. The result's own three strings are
 * written first, then the source's enum name.
 */
package uk.co.eldavik.flexipass.main.models

import android.os.Parcel
import android.os.Parcelable

data class SearchResultItem(var searchResult: SearchResult, var source: SearchSource) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        searchResult.writeToParcel(dest, flags)
        // The enum is stored by name, not ordinal, so reordering the constants does not change
        // what is read back.
        dest.writeString(source.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultItem> =
            object : Parcelable.Creator<SearchResultItem> {
                override fun createFromParcel(parcel: Parcel): SearchResultItem {
                    val searchResult = SearchResult.CREATOR.createFromParcel(parcel)
                    val source = parcel.readString()?.let {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // constant.
                        SearchSource.valueOf(it)
                    }

                    // A null string from the parcel leaves source null, and !! then throws.
                    return SearchResultItem(searchResult, source!!)
                }

                override fun newArray(size: Int): Array<SearchResultItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
