/*
 * Maps a Stripe card brand to the drawable icon shown for it.
 */
package cards

import com.stripe.android.model.CardBrand
import uk.co.eldavik.flexipass.R

/** The icon of each card brand the app shows. */
object CardBranding {
    /**
     * Only Visa, Mastercard and American Express have icons; every other brand returns null.
     */
    @JvmStatic
    fun getResIdForCard(cardBrand: CardBrand): Int? = when (cardBrand) {
        CardBrand.Visa -> R.drawable.ic_card_visa
        CardBrand.MasterCard -> R.drawable.ic_card_mastercard
        CardBrand.AmericanExpress -> R.drawable.ic_card_amex
        else -> null
    }
}
