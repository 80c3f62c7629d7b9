package api

import com.google.gson.JsonParser
import retrofit2.HttpException

/** Runs a call of the API; a refusal fails with the server's message. */
suspend fun <T> apiCall(call: suspend () -> T): Result<T> = try {
    Result.success(call())
} catch (e: HttpException) {
    val message = e.response()?.errorBody()?.string()
        ?.let { runCatching { JsonParser.parseString(it).asJsonObject.get("message").asString }.getOrNull() }
    Result.failure(Exception(message ?: e.message(), e))
} catch (e: java.io.IOException) {
    Result.failure(e)
}
