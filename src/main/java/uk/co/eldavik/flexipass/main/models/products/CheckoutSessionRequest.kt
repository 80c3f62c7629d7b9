/*
 * Bundles the fields of a checkout session request and flattens them into a Parcel and back.
 * writeToParcel writes a count-prefixed list of search key and value pairs, then the other fields
 * in a fixed order. createFromParcel must read them in exactly that order, so any new field needs
 * matching changes in both methods.
 */
package uk.co.eldavik.flexipass.main.models.products

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import java.util.LinkedHashMap

data class CheckoutSessionRequest(
    var search:Map<String,String> = emptyMap(),
    var productId:String,
    var carParkId:Int,
    var startDate: Date,
    var salesChannel: String = "mobile",
    var autoRenew:Boolean = true,
    var mobile:Boolean = true
) : Parcelable


{
    companion object CREATOR : Parcelable.Creator<CheckoutSessionRequest>

    {

        override fun createFromParcel(parcel: Parcel): CheckoutSessionRequest {
            // Example: a two-entry search map reads 2 here, then key, value, key, value, and only
            // then productId.
            var mapLength = parcel.readInt()
            var search = LinkedHashMap<String,String>(mapLength)
            for (i in 0 until mapLength){
                search[parcel.readString()!!] = parcel.readString()!!
            }

            return CheckoutSessionRequest(search,parcel.readString()!!,parcel.readInt(),parcel.readSerializable() as Date, parcel.readString()!!,parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CheckoutSessionRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(search.count())
        for(key in search.keys){
            out.writeString(key)
            out.writeString(search[key])
        }
        out.writeString(productId)
        out.writeInt(carParkId)
        out.writeSerializable(startDate)
        out.writeString(salesChannel)
        // Booleans travel as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if(autoRenew) 1 else 0)
        out.writeInt(if(mobile) 1 else 0)
    }
}
