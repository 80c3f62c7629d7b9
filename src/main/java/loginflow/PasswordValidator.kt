/*
 * Wraps the shared password check as a String-to-Boolean function for field validators.
 */
package loginflow

import validation.TextValidators

/** Field validator (onValidate) of a password field. */
object PasswordValidator : (String) -> Boolean {
    override fun invoke(text: String) = TextValidators.isValidPassword(text)
}
