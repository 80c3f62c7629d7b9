/*
 * Models a saved card: stored fields plus derived display values (icon, masked number, expiry
 * text). Parcelling writes and reads all eight fields in one order. Equality uses paymentMethodId
 * alone, so copies differing only in isSelected or isDefault still match.
 */
package uk.co.eldavik.flexipass.main.models.payments

import android.os.Parcel
import android.os.Parcelable

import cards.CardBranding
import com.stripe.android.model.CardBrand

import java.time.LocalDate

data class PaymentMethod(
	var paymentMethodId: String,
	var expirationMonth: Int,
	var expirationYear: Int,
	var lastFourDigits: String,
	var brand: String,
	var isDefault: Boolean,
	var subscriptionCount: Int,
	var isSelected: Boolean = false
) : Parcelable {
	
	val cardBrand: CardBrand get() = CardBrand.fromCode(brand)
	
	/**
	 * Falls back to 0 when CardBranding has no resource for the brand.
	 */
	val cardIcon: Int get() = CardBranding.getResIdForCard(cardBrand) ?: 0
	
	val cardDisplayTitle: String get() = "${cardBrand.displayName} **** $lastFourDigits"
	
	val cardDisplayDescriptionTitle: String get() = "**** **** **** $lastFourDigits"
	
	val expiresSoon: Boolean
		get() {
			val currentDate = LocalDate.now()
			// True only when both the current year and month equal the expiry values, so an
			// earlier month of the expiry year gives false.
			return currentDate.year == expirationYear && currentDate.monthValue == expirationMonth
		}
	
	val expiryDate: String
		get() {
			// Month 3 becomes "03" before the slash and year are appended.
			val paddedMonth = String.format("%02d", expirationMonth)
			return "$paddedMonth/$expirationYear"
		}
	
	/**
	 * Booleans come back as ints compared to 0, matching the 1/0 that writeToParcel writes.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readInt() != 0,
		parcel.readInt(),
		parcel.readInt() != 0
	)
	
	companion object CREATOR : Parcelable.Creator<PaymentMethod> {
		// Id of the placeholder entry; since equality is by id, any two placeholders are equal.
		val ADD_CARD_ITEM_ID = "add_card_item_id"
		override fun createFromParcel(parcel: Parcel): PaymentMethod {
			return PaymentMethod(parcel)
		}
		
		override fun newArray(size: Int): Array<PaymentMethod?> {
			return arrayOfNulls(size)
		}
		
		/*
		Creates the "Add new card/payment method" item.
		 */
		fun addCardPaymentItem() = PaymentMethod(ADD_CARD_ITEM_ID, 1, 1, "", "", false, 0)
	}
	
	override fun equals(other: Any?): Boolean {
		// Null or any other type gives false through the safe cast.
		return (other as? PaymentMethod)?.paymentMethodId == paymentMethodId
	}
	
	// Equality is by id only, so the hash is too
	override fun hashCode(): Int {
		return paymentMethodId.hashCode()
	}
	
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(paymentMethodId)
		parcel.writeInt(expirationMonth)
		parcel.writeInt(expirationYear)
		parcel.writeString(lastFourDigits)
		parcel.writeString(brand)
		parcel.writeInt(if (isDefault) 1 else 0)
		parcel.writeInt(subscriptionCount)
		parcel.writeInt(if (isSelected) 1 else 0)
	}
	
	override fun describeContents(): Int {
		return 0
	}
}
