/*
 * Parcelable, serializable action model with a required id and label and an optional icon.
 * GenericInfoActionSerializer uses the mask constructor, which rejects input that lacks either
 * required field, while the plain constructor builds an action directly. writeToParcel writes the
 * fields in an order that ModelCreator(4) must read back.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import images.Icon
import serialization.SerialModel
import serialization.internal.SerialHelper

@SerialModel
class GenericInfoAction : Parcelable {
    val id: String
    val label: String
    val icon: Icon?

    // Used by the serializer; index is the bit mask of the elements that were read.
    constructor(index: Int, icon: Icon?, id: String?, label: String?) {
        // Bits 1 and 2 (id and label) must both be set. An index of 3 or 7 passes, while 5, with
        // only id and icon, fails because 5 and 3 is 1.
        if (3 != (index and 3)) {
            SerialHelper.throwMissingFields(index, 3, GenericInfoActionSerializer.descriptor)
        }
        this.id = id!!
        this.label = label!!
        // The icon is kept only when bit 4 is set; otherwise it is null, whatever value was
        // passed.
        if ((index and 4) == 0) {
            this.icon = null
        } else {
            this.icon = icon
        }
    }

    constructor(icon: Icon?, id: String, label: String) {
        this.id = id
        this.label = label
        this.icon = icon
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val result: Boolean
        when {
            this === other -> {
                result = true
            }
            other !is GenericInfoAction -> {
                result = false
            }
            this.id != other.id -> {
                result = false
            }
            this.label != other.label -> {
                result = false
            }
            this.icon != other.icon -> {
                result = false
            }
            else -> {
                result = true
            }
        }
        return result
    }

    override fun hashCode(): Int {
        val result: Int = HashUtil.combine(this.id.hashCode() * 31, 31, this.label)
        return result + (this.icon?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "GenericInfoAction(id=${this.id}, label=${this.label}, icon=${this.icon})"
    }

    /**
     * Writes id, then label, then 0 for no icon, or 1 followed by the icon's own fields.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(this.id)
        destination.writeString(this.label)
        val icon = this.icon
        if (icon == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            icon.writeToParcel(destination, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericInfoAction> = ModelCreator(4)
    }
}
