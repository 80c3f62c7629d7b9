/*
 * Bundle arguments of the PIN and card screens, where each toBundle writes the keys its fromBundle
 * reads. The three card screens all carry one PaymentMethod under "paymentMethod" and read it back
 * through one shared helper, while the PIN screen carries an optional string.
 */
package ui

import android.os.Bundle
import androidx.navigation.NavArgs
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod

// The arguments of the profile's PIN and card screens.

/** pin: on the confirming screen, the new PIN as first typed. */
data class ProfileNewPinFragmentArgs(val pin: String? = null) : NavArgs {
    /**
     * A null pin, as on the first entry screen, reads back as null.
     */
    fun toBundle() = Bundle().apply { putString("pin", pin) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ProfileNewPinFragmentArgs(bundle.getString("pin"))
    }
}

/**
 * Sets the PaymentMethod class loader before reading; a bundle without the card throws at !!.
 */
private fun Bundle.paymentMethod(): PaymentMethod =
    apply { classLoader = PaymentMethod::class.java.classLoader }.getParcelable("paymentMethod")!!

/**
 * The card the details screen shows.
 */
data class PaymentMethodDetailsArgs(@JvmField val paymentMethod: PaymentMethod) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("paymentMethod", paymentMethod) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PaymentMethodDetailsArgs(bundle.paymentMethod())
    }
}

/**
 * The card the delete confirmation is about.
 */
data class PaymentMethodConfirmDeleteFragmentArgs(@JvmField val paymentMethod: PaymentMethod) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("paymentMethod", paymentMethod) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PaymentMethodConfirmDeleteFragmentArgs(bundle.paymentMethod())
    }
}

/** paymentMethod: the card whose passes move. */
data class PaymentMethodUnlinkSubscriptionFragmentArgs(@JvmField val paymentMethod: PaymentMethod) : NavArgs {
    fun toBundle() = Bundle().apply { putParcelable("paymentMethod", paymentMethod) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PaymentMethodUnlinkSubscriptionFragmentArgs(bundle.paymentMethod())
    }
}
