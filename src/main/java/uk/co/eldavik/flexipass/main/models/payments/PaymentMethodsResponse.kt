/*
 * Pairs a code with an optional list of PaymentMethods. Parcelling writes the code, a presence
 * flag, then the size and each item, and the constructor reads them back in that order.
 */
package uk.co.eldavik.flexipass.main.models.payments

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PaymentMethodsResponse(
	var code: Int,
	var data: MutableList<PaymentMethod>?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		// A leading 0 marks a missing list, otherwise the size and the items follow
		if (parcel.readInt() == 0) {
			null
		} else {
			val size = parcel.readInt()
			// The size read sets the capacity; a size of 0 yields an empty list, not null.
			val list = ArrayList<PaymentMethod>(size)
			repeat(size) { list.add(PaymentMethod.CREATOR.createFromParcel(parcel)) }
			list
		}
	) {
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(code)
		val data = this.data
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The size goes before the items so the reader knows how many to read.
			parcel.writeInt(data.size)
			for (method in data) {
				method.writeToParcel(parcel, flags)
			}
		}
	}
	
	override fun describeContents(): Int {
		return 0
	}
	
	companion object CREATOR : Parcelable.Creator<PaymentMethodsResponse> {
		override fun createFromParcel(parcel: Parcel): PaymentMethodsResponse {
			return PaymentMethodsResponse(parcel)
		}
		
		override fun newArray(size: Int): Array<PaymentMethodsResponse?> {
			return arrayOfNulls(size)
		}
	}
}
