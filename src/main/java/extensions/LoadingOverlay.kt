/*
 * Blocks a screen during work by adding a full-size layer with a centred spinner, found again by
 * its tag. attachLoadingOverlay adds the layer and removeLoadingOverlay takes it out, so every
 * attach needs a later remove.
 */
package extensions

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import uk.co.eldavik.flexipass.R

/**
 * Both functions find the overlay by this tag alone, so no other view under the searched roots may
 * carry it.
 */
private const val OVERLAY_TAG = "loadingOverlay"

/**
 * Covers the container (by default the activity's content) with a translucent layer and a
 * spinner that takes every touch until removeLoadingOverlay. A second call keeps the one overlay.
 */
@JvmOverloads
fun Fragment.attachLoadingOverlay(container: ViewGroup? = null, transparent: Boolean = false) {
    val activity = activity ?: return
    val parent = container ?: activity.findViewById(android.R.id.content) ?: return
    if (parent.findViewWithTag<View>(OVERLAY_TAG) != null) return
    val overlay = FrameLayout(activity).apply {
        tag = OVERLAY_TAG
        // Being clickable, the layer consumes touches so views beneath it can't be pressed, even
        // when transparent is set.
        isClickable = true
        if (!transparent) setBackgroundColor(ContextCompat.getColor(activity, R.color.translucent_background_color))
        addView(ProgressBar(activity), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    parent.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}

/** Removes the overlay from the activity's content and from the fragment's own view. */
fun Fragment.removeLoadingOverlay() {
    // Each root's search covers its descendants, and the overlay is taken out of whichever parent
    // actually holds it.
    listOfNotNull(activity?.findViewById(android.R.id.content), view as? ViewGroup).forEach { root ->
        root.findViewWithTag<View>(OVERLAY_TAG)?.let { (it.parent as ViewGroup).removeView(it) }
    }
}
