/*
 * Collectors that watch a marketing view model's saved flow, one for each preferences screen. All
 * three go through collectSaves, which removes the loading overlay and then runs a screen-specific
 * step on success or shows a toast on failure. The main and customize screens then open the
 * confirmation with OPTED_OUT or OPTED_IN. The confirmation screen instead updates itself in
 * place.
 */
package marketingflow

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import extensions.removeLoadingOverlay
import fragmentextensions.showToast
import kotlinx.coroutines.CoroutineScope
import marketingviewmodels.MainMarketingPreferencesViewModel
import marketingviewmodels.MarketingPreferencesViewModel
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.main.fragments.marketing.MainMarketingPreferencesFragment
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingConfirmPreferencesFragment
import uk.co.eldavik.flexipass.main.fragments.marketing.MarketingCustomizePerferencesFragment

/** Each save of the view model: the overlay goes; then onSaved, or a message that it failed. */
suspend fun Fragment.collectSaves(viewModel: MarketingPreferencesViewModel, onSaved: () -> Unit) {
    // The overlay is removed for both outcomes. collect runs until the calling coroutine is
    // cancelled. Because saved has no replay, an outcome emitted while nothing is collecting is
    // never seen here.
    viewModel.saved.collect { saved ->
        removeLoadingOverlay()
        if (saved) onSaved() else showToast(getString(R.string.marketing_not_saved))
    }
}

/**
 * Navigates within this fragment's own graph and passes the outcome as
 * MarketingConfirmPreferencesArgs.
 */
private fun Fragment.showConfirmation(preference: GdprMarketingPreference) {
    findNavController().navigate(R.id.action_showMarketingConfirmPreferences,
        MarketingConfirmPreferencesArgs(preference).toBundle())
}

/** The opt-out is saved: the confirmation follows. */
class MainMarketingPreferencesCollector(private val fragment: MainMarketingPreferencesFragment) :
    suspend (CoroutineScope) -> Unit {
    /**
     * viewModel.value is cast to the main view model, and the cast throws if it holds another
     * type.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.collectSaves(fragment.viewModel.value as MainMarketingPreferencesViewModel) {
            fragment.showConfirmation(GdprMarketingPreference.OPTED_OUT)
        }
}

/** The answers are saved: the confirmation follows. */
class MarketingCustomizePreferencesCollector(private val fragment: MarketingCustomizePerferencesFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.collectSaves(fragment.getViewModel()) {
            fragment.showConfirmation(GdprMarketingPreference.OPTED_IN)
        }
}

/** The opt-out from the confirmation is saved: the screen now confirms that. */
class MarketingConfirmPreferencesCollector(private val fragment: MarketingConfirmPreferencesFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.collectSaves(fragment.getViewModel()) {
            // The choice is switched to OPTED_OUT before invalidateAll, so the rebinding shows the
            // opted-out state.
            fragment.getViewModel().gdprMarketingPreference = GdprMarketingPreference.OPTED_OUT
            fragment.binding.invalidateAll()
        }
}
