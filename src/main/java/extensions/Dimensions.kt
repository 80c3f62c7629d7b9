package extensions

import android.content.res.Resources

/** This many dp in pixels, at the screen's density. */
fun Int.dpToPx(): Int = Math.round(this * Resources.getSystem().displayMetrics.density)
