/*
 * Converts a suspending API call into a Result. HTTP refusals and I/O failures become failures,
 * while any other exception, coroutine cancellation included, still propagates.
 */
package api

import retrofit2.HttpException

/** Runs a call of the API; a refusal fails with the server's message. */
suspend fun <T> apiCall(call: suspend () -> T): Result<T> = try {
    Result.success(call())
} catch (e: HttpException) {
    Result.failure(Exception(e.response()?.errorMessage() ?: e.message(), e))
} catch (e: java.io.IOException) {
    Result.failure(e)
}
