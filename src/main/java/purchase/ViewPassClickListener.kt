/*
 * Routes a success-screen click by kind; only kind 0 is handled, and any other kind does nothing.
 */
package purchase

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import uk.co.eldavik.flexipass.main.fragments.search.PurchaseSuccessFragment

/** Click listeners of the purchase success screen, one case per caller. */
class ViewPassClickListener(private val fragment: PurchaseSuccessFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // View pass: as Back, the Home tab on the new pass, and the purchase screens close
            0 -> if (!fragment.handleBackPress()) NavHostFragment.findNavController(fragment).popBackStack()
        }
    }
}
