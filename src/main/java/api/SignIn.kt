/*
 * Turns a Retrofit login response into either a stored session or an error string.
 */
package api

import com.google.gson.JsonParser
import java.io.IOException
import managers.UserManager
import retrofit2.Response
import uk.co.eldavik.flexipass.login.models.LoginResponse

/**
 * Runs a login call. On success the customer and the session token it answered with are stored
 * and the result is null; else it is the server's message, or "Failed to login" without one.
 */
suspend fun signIn(userManager: UserManager, login: suspend () -> Response<LoginResponse>): String? {
    val response = try {
        login()
    } catch (e: IOException) {
        // Only I/O failures are caught here; cancellation and other exceptions reach the caller.
        return "Failed to login"
    }
    val customer = response.body()?.data
    val token = response.headers()[ApiClient.SESSION_HEADER]
    // All three conditions must hold: a 2xx status without a customer or without the header still
    // counts as a failed login.
    if (response.isSuccessful && customer != null && token != null) {
        userManager.signIn(customer, token)
        return null
    }
    // For a 2xx response that lacks data, the error body is null, so the fixed fallback text is
    // returned.
    return response.errorMessage() ?: "Failed to login"
}

/** The message of a call the server refused, if it gave one. */
fun Response<*>.errorMessage(): String? = errorBody()?.string()
    ?.let { runCatching { JsonParser.parseString(it).asJsonObject.get("message").asString }.getOrNull() }
