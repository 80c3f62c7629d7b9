/*
 * Loaded data or an error message; Error, being Resource<Nothing>, fits any Resource<T>.
 */
package results

/** A value loaded from the server, or why it could not be. */
sealed class Resource<out T> {
    class Success<out T>(@JvmField val data: T) : Resource<T>()

    class Error(val message: String) : Resource<Nothing>()
}
