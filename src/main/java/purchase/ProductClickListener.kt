/*
 * Records a tapped product as the fragment's choice, marks only it selected, redraws the list and
 * enables Continue.
 */
package purchase

import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.search.FlexiPassFragment
import uk.co.eldavik.flexipass.main.models.Product

/** Chooses the product tapped (shown selected); Continue can then go on. */
class ProductClickListener(private val fragment: FlexiPassFragment) : (Product) -> Unit {
    override fun invoke(product: Product) {
        fragment.selectedProduct = product
        // Uses ==, so the previous choice is unmarked in the same pass.
        fragment.products?.forEach { it.isSelected = it == product }
        fragment.adapter?.notifyDataSetChanged()
        fragment.findCachedView(R.id.continueButton)?.isEnabled = true
    }
}
