/*
 * Carries optional edits to a customer's first name, last name, mobile number and marketing
 * preferences, and flattens them into an Android Parcel so the request can be passed between
 * components. A Parcel stores no field names, so the secondary constructor must read the fields in
 * exactly the order writeToParcel writes them. CREATOR is the hook Android calls to rebuild an
 * instance.
 */
package uk.co.eldavik.flexipass.main.models.customer

import android.os.Parcel
import android.os.Parcelable
import uk.co.eldavik.flexipass.login.models.MarketingPreferences

data class UpdateCustomerRequest(var firstName: String? = null,
                                 var lastName: String? = null,
                                 var mobileNumber: String? = null,
                                 var marketingPreferences: MarketingPreferences? = null) : Parcelable{
    /**
     * Reads the three strings in write order. The preferences are rebuilt only when the flag
     * written before them is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else MarketingPreferences.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(mobileNumber)
        // A leading 0/1 flag marks whether the preferences follow
        val preferences = marketingPreferences
        if (preferences == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preferences.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateCustomerRequest> = object : Parcelable.Creator<UpdateCustomerRequest> {
            override fun createFromParcel(parcel: Parcel): UpdateCustomerRequest = UpdateCustomerRequest(parcel)
            override fun newArray(size: Int): Array<UpdateCustomerRequest?> = arrayOfNulls(size)
        }
    }
}
