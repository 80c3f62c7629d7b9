/*
 * Shows a popup that asks whether to save or discard pending marketing-preference changes and
 * reports the answer through the Fragment Result API. Both buttons go through closeWithResult,
 * which sends a bundle whose boolean "saveChanges" is true for save and false for discard, under
 * the request key taken from the navigation arguments.
 */
package uk.co.eldavik.flexipass.main.fragments.marketing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import marketing.MarketingSavePreferencesPopupFragmentArgs
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.view.DarkButton

class MarketingSavePreferencesPopupFragment : Fragment() {
    /**
     * args.key has to match the key the caller listens on, which is "confirmChangesKey" when
     * opened from the edit screen.
     */
    val args: MarketingSavePreferencesPopupFragmentArgs by navArgs()

    // Reports the choice under the request key passed in the arguments, then closes the popup
    fun closeWithResult(saveChanges: Boolean) {
        val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.modalFragmentContainer) as NavHostFragment
        // The result is set on the modal NavHostFragment, the same host the caller registered its
        // listener on.
        navHostFragment.setFragmentResult(args.key, bundleOf("saveChanges" to saveChanges))
        // The result is set even if the view is already gone, but the popup is then not popped.
        view?.let { Navigation.findNavController(it).popBackStack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_marketing_save_preferences_popup, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<DarkButton>(R.id.saveButton).setOnClickListener {
            closeWithResult(true)
        }

        view.findViewById<Button>(R.id.discardButton).setOnClickListener {
            closeWithResult(false)
        }
    }

    companion object
}
