/*
 * Extension properties on any Fragment that look up the fragment_register_terms views in its view,
 * with findViewById on each read.
 */
package kotlinx.android.synthetic.main.fragment_register_terms

import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.view.DarkButton

// The views of fragment_register_terms, looked up in the fragment's view.

val Fragment.ncpTermsCheckBox: CheckBox get() = requireView().findViewById(R.id.ncpTermsCheckBox)
val Fragment.parkPassTermsCheckBox: CheckBox get() = requireView().findViewById(R.id.parkPassTermsCheckBox)
val Fragment.privacyPolicyCheckBox: CheckBox get() = requireView().findViewById(R.id.privacyPolicyCheckBox)
val Fragment.promotionCheckBox: CheckBox get() = requireView().findViewById(R.id.promotionCheckBox)
/**
 * Each read repeats the search and calls requireView, which throws once the fragment's view is
 * gone, so keep a local reference when a callback uses a view several times.
 */
val Fragment.nextButton: DarkButton get() = requireView().findViewById(R.id.nextButton)
val Fragment.closeButton: Button get() = requireView().findViewById(R.id.closeButton)
