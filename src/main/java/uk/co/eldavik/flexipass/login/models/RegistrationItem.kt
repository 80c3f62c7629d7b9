/*
 * Collects sign-up form values, all nullable, with flags defaulting to false. It turns them into a
 * RegistrationRequest once the required ones are present. It also parcels them as ten strings
 * followed by four ints, and writeToParcel and createFromParcel must keep that order in step.
 */
package uk.co.eldavik.flexipass.login.models

import android.os.Parcel
import android.os.Parcelable

data class RegistrationItem(
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var addressLine1: String? = null,
    var addressLine2: String? = null,
    var addressLine3: String? = null,
    var town: String? = null,
    var postcode: String? = null,
    var mobileNumber: String? = null,
    var password: String? = null,
    var sendPromotions: Boolean = false,
    var ncpTermsAndConditions: Boolean = false,
    var parkPassTermsAndConditions: Boolean = false,
    var privacyPolicy: Boolean = false
) : Parcelable {
    ///
    /// Build the request object needed to register for an account
    ///
    fun toRegistrationRequest(): RegistrationRequest? {
        // Each required value is copied into a local val so the non-null smart cast holds for the
        // var property. The first null among first name, last name, email, mobile number and
        // password makes the method return null.
        val firstName: String? = this.firstName
        if (firstName == null) return null

        val lastName: String? = this.lastName
        if (lastName == null) return null

        val email: String? = this.email
        if (email == null) return null

        val mobileNumber: String? = this.mobileNumber
        if (mobileNumber == null) return null

        val password: String? = this.password
        if (password == null) return null

        // Address lines, town and postcode pass through even when null. The slots given null and 0
        // take nothing from this item.
        val address = Address(
            this.addressLine1,
            this.addressLine2,
            this.addressLine3,
            this.town,
            null,
            this.postcode,
            null,
            0
        )

        // The arguments are positional and follow RegistrationRequest's constructor, not this
        // class. For example, password precedes mobileNumber, and privacyPolicy precedes
        // parkPassTermsAndConditions.
        return RegistrationRequest(
            firstName,
            lastName,
            email,
            password,
            mobileNumber,
            address,
            null,
            this.sendPromotions,
            this.ncpTermsAndConditions,
            this.privacyPolicy,
            this.parkPassTermsAndConditions
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(addressLine1)
        out.writeString(addressLine2)
        out.writeString(addressLine3)
        out.writeString(town)
        out.writeString(postcode)
        out.writeString(mobileNumber)
        out.writeString(password)
        // Booleans are written as 1 for true and 0 for false, in declaration order.
        out.writeInt(if (sendPromotions) 1 else 0)
        out.writeInt(if (ncpTermsAndConditions) 1 else 0)
        out.writeInt(if (parkPassTermsAndConditions) 1 else 0)
        out.writeInt(if (privacyPolicy) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RegistrationItem> {
        override fun createFromParcel(parcel: Parcel): RegistrationItem {
            // Reads values back in the order they were written. Null strings stay null, and any
            // non-zero int means true.
            return RegistrationItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RegistrationItem?> {
            return arrayOfNulls(size)
        }
    }
}
