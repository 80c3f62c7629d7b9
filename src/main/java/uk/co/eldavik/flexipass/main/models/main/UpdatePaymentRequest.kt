/*
 * Holds an old and a new payment method id, a target string and an optional list of plan ids, and
 * parcels the four fields in one fixed order.
 */
package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable

data class UpdatePaymentRequest(
	var oldPaymentMethodId: String,
	var newPaymentMethodId: String,
	var target: String = ChangePlansTarget.ALL_PLANS.string,
	var planIds: List<String>? = null
) : Parcelable {
	/**
	 * Reads must follow writeToParcel's order; the three strings are asserted non-null, while
	 * planIds may come back null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.createStringArrayList()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(oldPaymentMethodId)
		parcel.writeString(newPaymentMethodId)
		parcel.writeString(target)
		parcel.writeStringList(planIds)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<UpdatePaymentRequest> {
		override fun createFromParcel(parcel: Parcel): UpdatePaymentRequest {
			return UpdatePaymentRequest(parcel)
		}

		override fun newArray(size: Int): Array<UpdatePaymentRequest?> {
			return arrayOfNulls(size)
		}
	}
}
