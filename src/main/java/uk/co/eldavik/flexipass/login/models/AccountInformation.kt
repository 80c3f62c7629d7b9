/*
 * Carries an account reference and account number, packed into and unpacked from a Parcel by hand
 * so the pair can be passed between Android components.
 */
package uk.co.eldavik.flexipass.login.models

import android.os.Parcel
import android.os.Parcelable

data class AccountInformation(
    var accountReference: String,
    var accountNumber: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.accountReference)
        out.writeString(this.accountNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountInformation> {
        /**
         * Strings are read back in the order writeToParcel wrote them; the non-null assertions
         * throw if a null string is read back.
         */
        override fun createFromParcel(parcel: Parcel): AccountInformation {
            return AccountInformation(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AccountInformation?> {
            return arrayOfNulls(size)
        }
    }
}
