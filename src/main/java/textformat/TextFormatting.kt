/*
 * Turns a server value into display text, capitalising only its first character; an empty value
 * stays empty.
 */
package textformat

object TextFormatting {
    /** A value as the server names it, for display: "apple_pay" reads "Apple pay". */
    fun formatDisplayText(text: String): String = text.replace('_', ' ').replaceFirstChar { it.uppercase() }
}
