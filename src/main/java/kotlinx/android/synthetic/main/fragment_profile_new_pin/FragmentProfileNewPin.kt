/*
 * Extension properties on any Fragment that look up the fragment_profile_new_pin views in the
 * fragment's view, with a fresh findViewById on every read.
 */
package kotlinx.android.synthetic.main.fragment_profile_new_pin

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import uk.co.eldavik.flexipass.R
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText

// The views of fragment_profile_new_pin, looked up in the fragment's view.

val Fragment.pin1Field: FloatingBorderedEditText get() = requireView().findViewById(R.id.pin1Field)
/**
 * requireView throws IllegalStateException when the fragment has no view, so read these properties
 * only while the fragment's view exists. pin1Field to pin4Field are four separate views, each with
 * its own lookup.
 */
val Fragment.pin2Field: FloatingBorderedEditText get() = requireView().findViewById(R.id.pin2Field)
val Fragment.pin3Field: FloatingBorderedEditText get() = requireView().findViewById(R.id.pin3Field)
val Fragment.pin4Field: FloatingBorderedEditText get() = requireView().findViewById(R.id.pin4Field)
val Fragment.newPinBackButton: ImageButton get() = requireView().findViewById(R.id.newPinBackButton)
val Fragment.titleTextView: TextView get() = requireView().findViewById(R.id.titleTextView)
val Fragment.pinErrorField: TextView get() = requireView().findViewById(R.id.pinErrorField)
val Fragment.newPinNavBar: View get() = requireView().findViewById(R.id.newPinNavBar)
