/*
 * Extension properties on any Fragment that find the fragment_purchase_review views in its view.
 * They search again on each read and throw from requireView when no view exists.
 */
package kotlinx.android.synthetic.main.fragment_purchase_review

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.view.DarkButton

// The views of fragment_purchase_review, looked up in the fragment's view.

val Fragment.continueButton: DarkButton get() = requireView().findViewById(R.id.continueButton)
/**
 * continueButton, optionsTitle, subtitle and addVehicleButton are also declared on every Fragment
 * for fragment_purchase_webview_review, so a file must import only its own layout's package or the
 * names clash.
 */
val Fragment.addVehicleButton: Button get() = requireView().findViewById(R.id.addVehicleButton)
val Fragment.addCardButton: Button get() = requireView().findViewById(R.id.addCardButton)
val Fragment.changeCardButton: Button get() = requireView().findViewById(R.id.changeCardButton)
val Fragment.termsTextView: TextView get() = requireView().findViewById(R.id.termsTextView)
val Fragment.optionsTitle: TextView get() = requireView().findViewById(R.id.optionsTitle)
val Fragment.subtitle: TextView get() = requireView().findViewById(R.id.subtitle)
/**
 * Nothing ties these properties to a fragment that inflated this layout; on another layout,
 * findViewById finds no view with the id.
 */
val Fragment.editCardImageView: ImageView get() = requireView().findViewById(R.id.editCardImageView)
val Fragment.editCardNumberTextView: TextView get() = requireView().findViewById(R.id.editCardNumberTextView)
val Fragment.editCardExpiryTextView: TextView get() = requireView().findViewById(R.id.editCardExpiryTextView)
val Fragment.addCardContainer: View get() = requireView().findViewById(R.id.addCardContainer)
val Fragment.editCardContainer: View get() = requireView().findViewById(R.id.editCardContainer)
