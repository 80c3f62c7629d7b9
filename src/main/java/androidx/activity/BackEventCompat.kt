/*
 * Wraps a platform BackEvent by copying its touch position, progress and swipe edge into read-only
 * fields once, when constructed.
 */
package androidx.activity

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {
    @JvmField
    val touchX: Float = a_2.a.d(backEvent)

    @JvmField
    val touchY: Float = a_2.a.e(backEvent)

    @JvmField
    val progress: Float = a_2.a.b(backEvent)

    @JvmField
    val swipeEdge: Int = a_2.a.c(backEvent)

    override fun toString(): String {
        return "BackEventCompat{touchX=$touchX, touchY=$touchY, progress=$progress, swipeEdge=$swipeEdge}"
    }
}
