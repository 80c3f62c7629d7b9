/*
 * Parcelable, serializable footer model with an optional disclaimer and up to three optional
 * actions. FooterSerializer builds it through the mask constructor, so any field it did not read
 * becomes null. writeToParcel writes each action behind a presence flag for ModelCreator(3) to
 * read back, and equality and hash cover all four fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import serialization.SerialModel

@SerialModel
class Footer(val disclaimer: String?, val primaryCta: GenericInfoAction?, val secondaryCta: GenericInfoAction?, val belowCta: GenericInfoAction?) : Parcelable {
    // Used by the serializer; index is the bit mask of the elements that were read.
    constructor(index: Int, disclaimer: String?, primaryCta: GenericInfoAction?, secondaryCta: GenericInfoAction?, belowCta: GenericInfoAction?) : this(
        if ((index and 1) == 0) null else disclaimer,
        if ((index and 2) == 0) null else primaryCta,
        if ((index and 4) == 0) null else secondaryCta,
        if ((index and 8) == 0) null else belowCta
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val result: Boolean
        when {
            this === other -> {
                result = true
            }
            other !is Footer -> {
                result = false
            }
            this.disclaimer != other.disclaimer -> {
                result = false
            }
            this.primaryCta != other.primaryCta -> {
                result = false
            }
            this.secondaryCta != other.secondaryCta -> {
                result = false
            }
            this.belowCta != other.belowCta -> {
                result = false
            }
            else -> {
                result = true
            }
        }
        return result
    }

    /**
     * Folds the four hashes with factor 31, counting null as 0. For example, a footer with only a
     * disclaimer whose hash is h gives h × 29791, and an all-null footer gives 0.
     */
    override fun hashCode(): Int {
        var result: Int = (this.disclaimer?.hashCode() ?: 0) * 31
        result = (result + (this.primaryCta?.hashCode() ?: 0)) * 31
        result = (result + (this.secondaryCta?.hashCode() ?: 0)) * 31
        return result + (this.belowCta?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Footer(disclaimer=${this.disclaimer}, primaryCta=${this.primaryCta}, secondaryCta=${this.secondaryCta}, belowCta=${this.belowCta})"
    }

    /**
     * Writes the disclaimer string first, then for each action in turn a 0 if it is absent, or a 1
     * followed by the action's own fields. Reading back must follow exactly this order and flag
     * scheme.
     */
    override fun writeToParcel(destination: Parcel, flags: Int) {
        destination.writeString(this.disclaimer)
        if (this.primaryCta == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            this.primaryCta.writeToParcel(destination, flags)
        }
        if (this.secondaryCta == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            this.secondaryCta.writeToParcel(destination, flags)
        }
        if (this.belowCta == null) {
            destination.writeInt(0)
        } else {
            destination.writeInt(1)
            this.belowCta.writeToParcel(destination, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Footer> = ModelCreator(3)
    }
}
