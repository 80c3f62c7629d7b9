package app.dordevik.session

import app.dordevik.model.SynchronizeSessionResponse

/**
 * Policy that never asks for the session to be fetched again.
 */
internal object NoReFetch : SessionRefetchPolicy {
    override fun shouldReFetch(response: SynchronizeSessionResponse): Boolean {
        return false
    }

    /**
     * Equality is by type, so every NoReFetch compares equal; the fixed hashCode stays consistent
     * with that.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is NoReFetch
    }

    override fun hashCode(): Int {
        return -1660633189
    }

    override fun toString(): String {
        return "None"
    }
}
