package cards

import com.stripe.android.model.CardBrand
import uk.co.eldavik.flexipass.R

object CardBrandImages {
    /** The picture of a card of this brand; none for a brand not known. */
    @JvmStatic
    fun toCardResource(brand: CardBrand): Int? = if (brand == CardBrand.Unknown) null else R.drawable.ic_card
}
