/*
 * Extension properties on any Fragment that find the fragment_purchase_webview_review views by id
 * in its view, searching again on every read. Four names repeat those declared for
 * fragment_purchase_review, so only one of the two packages can be imported in a file.
 */
package kotlinx.android.synthetic.main.fragment_purchase_webview_review

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.view.DarkButton

// The views of fragment_purchase_webview_review, looked up in the fragment's view.

val Fragment.textView: TextView get() = requireView().findViewById(R.id.textView)
val Fragment.continueButton: DarkButton get() = requireView().findViewById(R.id.continueButton)
val Fragment.optionsTitle: TextView get() = requireView().findViewById(R.id.optionsTitle)
val Fragment.subtitle: TextView get() = requireView().findViewById(R.id.subtitle)
val Fragment.addVehicleButton: Button get() = requireView().findViewById(R.id.addVehicleButton)
val Fragment.carparkInstructionsButton: Button get() = requireView().findViewById(R.id.carparkInstructionsButton)
