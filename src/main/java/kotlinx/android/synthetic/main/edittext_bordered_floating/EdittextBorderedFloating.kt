/*
 * Extension properties on View that find the views of the edittext_bordered_floating layout by id,
 * searching again on each access. Called on the root of one included instance, they reach that
 * instance's children. Called on a common ancestor of several instances, findViewById returns the
 * first match it meets.
 */
package kotlinx.android.synthetic.main.edittext_bordered_floating

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import uk.co.eldavik.flexipass.R

// The views of edittext_bordered_floating, looked up in the view that holds the layout.

val View.textTitle: TextView get() = findViewById(R.id.textTitle)
val View.editText: EditText get() = findViewById(R.id.editText)
val View.errorTextView: TextView get() = findViewById(R.id.errorTextView)
val View.underFieldHintTextView: TextView get() = findViewById(R.id.underFieldHintTextView)
val View.visibilityImageView: ImageView get() = findViewById(R.id.visibilityImageView)
val View.rightImageView: ImageView get() = findViewById(R.id.rightImageView)
val View.backgroundLayout: FrameLayout get() = findViewById(R.id.backgroundLayout)
val View.floatingView: View get() = findViewById(R.id.floatingView)
