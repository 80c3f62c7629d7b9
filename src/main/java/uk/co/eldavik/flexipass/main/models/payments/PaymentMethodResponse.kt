/*
 * Pairs a code with an optional PaymentMethod and parcels them, writing a 1/0 flag before the
 * method so a null data value survives the round trip.
 */
package uk.co.eldavik.flexipass.main.models.payments

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodResponse(
	var code: Int,
	var data: PaymentMethod?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		// A leading 0 marks missing data
		if (parcel.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(parcel)
	) {
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(code)
		val data = this.data
		if (data == null) {
			// The constructor reads this flag first and reads no method fields when it is 0.
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			data.writeToParcel(parcel, flags)
		}
	}
	
	override fun describeContents(): Int {
		return 0
	}
	
	companion object CREATOR : Parcelable.Creator<PaymentMethodResponse> {
		override fun createFromParcel(parcel: Parcel): PaymentMethodResponse {
			return PaymentMethodResponse(parcel)
		}
		
		override fun newArray(size: Int): Array<PaymentMethodResponse?> {
			return arrayOfNulls(size)
		}
	}
}
