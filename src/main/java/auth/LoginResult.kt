/*
 * A value type recording which auth flow ran and how it ended.
 */
package auth

import loginflow.AuthType

/** What one sign-in or sign-up with the identity provider ended in; the token only on success. */
data class LoginResult(val type: AuthType, val token: String?, val status: Status) {
    /**
     * Cancellation is kept apart from failure, so callers can tell them apart.
     */
    enum class Status { SUCCESS, FAILURE, CANCELLED }
}
