/*
 * Watches each page the checkout WebView starts loading and turns the API's checkout result
 * addresses into navigation.
 */
package purchase

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import uk.co.eldavik.flexipass.MainApplication
import uk.co.eldavik.flexipass.R

/**
 * Follows the checkout page: the page sends the browser to the API server's checkout/success
 * address once paid (the success screen opens) or to checkout/cancel (back to the review).
 */
class CheckoutWebViewClient(private val fragment: Fragment) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The prefix is rebuilt on every page start from the app component's apiBaseUrl. Matching
        // uses startsWith, so anything after "success" or "cancel", such as a query string, still
        // matches.
        val checkout = MainApplication.appComponent.apiBaseUrl + "checkout/"
        val navController = NavHostFragment.findNavController(fragment)
        when {
            // Success opens the success screen with the review item read from this fragment's
            // PurchaseCheckoutArgs. Neither branch calls super, so only other pages get the
            // default handling.
            url.startsWith(checkout + "success") -> navController.navigate(R.id.action_purchaseCheckoutWebviewFragment_to_purchaseSuccessFragment,
                PurchaseSuccessFragmentArgs(PurchaseCheckoutArgs.fromBundle(fragment.requireArguments()).reviewItem).toBundle())
            // Cancel pops this screen off the back stack and returns to the previous one.
            url.startsWith(checkout + "cancel") -> navController.popBackStack()
            else -> super.onPageStarted(view, url, favicon)
        }
    }
}
