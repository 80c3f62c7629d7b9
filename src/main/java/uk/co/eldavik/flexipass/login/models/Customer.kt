/*
 * Groups a customer's address, personal details, QR codes, account information, vehicles and
 * marketing preferences, and converts them to and from an Android Parcel. writeToParcel writes the
 * fields in a fixed order, hands each nested object to its own writeToParcel, and writes each
 * list's size before its items. CREATOR.createFromParcel reads the values back in exactly that
 * order, so any change to one side must be matched on the other.
 */
package uk.co.eldavik.flexipass.login.models

import android.os.Parcel
import android.os.Parcelable

import uk.co.eldavik.flexipass.main.models.QRCode
import uk.co.eldavik.flexipass.main.models.Vehicle

data class Customer(
    var customerId: String,
    var address: Address,
    var personalDetails: PersonalDetails,
    var qrCodes: List<QRCode>,
    var accountInformation: AccountInformation,
    var vehicles: List<Vehicle>,
    var confirmedMarketingPreferences: Boolean = true,
    var marketingPreferences: MarketingPreferences
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(customerId)
            address.writeToParcel(this, flags)
            personalDetails.writeToParcel(this, flags)
            // The size written here tells the reader how many QRCode entries follow. An empty list
            // writes 0 and reads back as an empty list.
            writeInt(qrCodes.size)
            qrCodes.forEach { it.writeToParcel(this, flags) }
            accountInformation.writeToParcel(this, flags)
            writeInt(vehicles.size)
            vehicles.forEach { it.writeToParcel(this, flags) }
            // The flag is stored as an int, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            writeInt(if (confirmedMarketingPreferences) 1 else 0)
            marketingPreferences.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Customer> {
        override fun createFromParcel(parcel: Parcel): Customer {
            return parcel.run {
                Customer(
                    readString()!!,
                    Address.CREATOR.createFromParcel(parcel),
                    PersonalDetails.CREATOR.createFromParcel(parcel),
                    List(readInt()) {
                        QRCode.CREATOR.createFromParcel(parcel)
                    },
                    AccountInformation.CREATOR.createFromParcel(parcel),
                    mutableListOf<Vehicle>().apply {
                        repeat(readInt()) {
                            add(Vehicle.CREATOR.createFromParcel(parcel))
                        }
                    },
                    readInt() != 0,
                    MarketingPreferences.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }
    }
}
