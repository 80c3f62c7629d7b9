package uk.co.eldavik.flexipass.main.models.main

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import uk.co.eldavik.flexipass.main.models.CarPark
import uk.co.eldavik.flexipass.main.models.Product

data class PassRenewal(

    var isPassValid: Boolean,

    var productDTO: Product,

    var siteDTO: CarPark

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Booleans are stored as ints with 1 for true, and the reader treats any non-zero as true.
        // Product and CarPark follow inline, so reads must keep this order.
        parcel.writeInt(if (isPassValid) 1 else 0)

        productDTO.writeToParcel(parcel, flags)

        siteDTO.writeToParcel(parcel, flags)

    }

    override fun describeContents(): Int {

        return 0

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PassRenewal> {

            override fun createFromParcel(parcel: Parcel) = PassRenewal(

                parcel.readInt() != 0,

                parcelableCreator<Product>().createFromParcel(parcel),

                CarPark.CREATOR.createFromParcel(parcel)

            )

            override fun newArray(size: Int) = arrayOfNulls<PassRenewal>(size)

        }

    }

}
