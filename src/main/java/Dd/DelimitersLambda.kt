/*
 * Acts as a two-argument function object whose behaviour is fixed by kind at construction. Kinds 0
 * and 1 search a CharSequence from a start index for the next delimiter and return Pair(index,
 * matched length), or null when nothing matches. Any other kind draws a ContentBlock into the
 * Composer passed as first, passing ignoreCase along as a flag. The fields are read on every call
 * and never changed, so one instance can be invoked any number of times.
 */
package Dd

import androidx.compose.runtime.Composer
import blocks.ContentBlock
import render.ComposeRenderer

/**
 * Dispatches on kind; delimiters must be a CharArray for 0, a List<String> for 1 and a
 * ContentBlock otherwise, or the cast throws.
 */
class DelimitersLambda(
    @JvmField val kind: Int,
    @JvmField val delimiters: Any?,
    @JvmField val ignoreCase: Boolean,
) : kotlin.jvm.internal.Lambda<Any?>(2), (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val text = first as CharSequence
            val startIndex = (second as Number).toInt()
            // For example, delimiters ['-', ':'] on "a:b-c" from index 0 give index 1, so the
            // result is (1, 1); with no match the result is null.
            val idx = text.indexOfAny(delimiters as CharArray, startIndex, ignoreCase)
            // Length is always 1 because every delimiter here is a single char.
            if (idx >= 0) Pair(idx, 1) else null
        }
        1 -> {
            val text = first as CharSequence
            val startIndex = (second as Number).toInt()
            val strings = delimiters as List<String>
            // A case-sensitive search for exactly one string takes the indexOf path below.
            // ignoreCase or any other list size takes the scan, and an empty list scans to the end
            // and finds nothing.
            val result = if (ignoreCase || strings.size != 1) {
                val len = text.length
                // A negative start is clamped to 0, and idx runs up to len inclusive so an empty
                // delimiter can still match at the end.
                val start = if (startIndex < 0) 0 else startIndex
                var r: Pair<Int, String>? = null
                var idx = start
                outer@ while (idx <= len) {
                    // The earliest index wins; at one index the first string in list order wins,
                    // so ["ab", "a"] on "xab" gives (1, 2).
                    for (delim in strings) {
                        // regionMatches is false when the delimiter would run past the end of
                        // text, so a delimiter longer than what remains never matches there.
                        if (delim.regionMatches(0, text, idx, delim.length, ignoreCase)) {
                            r = Pair(idx, delim)
                            break@outer
                        }
                    }
                    idx++
                }
                r
            } else {
                val s = strings.single()
                val idx = text.indexOf(s, startIndex)
                if (idx < 0) null else Pair(idx, s)
            }
            // Reports the match index and the matched length.
            result?.let { Pair(it.first, it.second.length) }
        }
        else -> {
            val composer = first as Composer
            // Skips this group when nothing changed since the last composition.
            if (((second as Number).toInt() and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                ComposeRenderer.renderContent(delimiters as ContentBlock, ignoreCase, composer, 8)
            }
            Unit
        }
    }
}
