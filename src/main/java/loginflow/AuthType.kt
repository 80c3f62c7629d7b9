/*
 * Two constants, SIGN_IN and SIGN_UP, for code that must pick between signing in and signing up.
 */
package loginflow

enum class AuthType { SIGN_IN, SIGN_UP }
