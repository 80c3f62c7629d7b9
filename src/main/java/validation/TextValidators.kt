/*
 * Checks sign-in fields: the whole e-mail must match Android's address pattern, and a password's
 * length counts every character, spaces included.
 */
package validation

import android.util.Patterns

/** The checks of what is typed into the sign-in fields. */
object TextValidators {
    @JvmStatic
    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /** A password has at least 8 characters. */
    @JvmStatic
    fun isValidPassword(text: String): Boolean = text.length >= 8
}
