/*
 * Holds a user's four required contact strings and carries them across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so the two methods must change together.
 */
package uk.co.eldavik.flexipass.login.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains the users first name,last name, email address and mobile number.
 */
data class PersonalDetails(
    var firstName: String,
    var lastName: String,
    var emailAddress: String,
    var mobileNumber: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(emailAddress)
        out.writeString(mobileNumber)
    }

    companion object CREATOR : Parcelable.Creator<PersonalDetails> {
        override fun createFromParcel(parcel: Parcel): PersonalDetails {
            // Each readString() is asserted non-null with !!, so a parcel that holds a null or too
            // few strings throws instead of building an object.
            return PersonalDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PersonalDetails?> {
            return arrayOfNulls(size)
        }
    }
}
