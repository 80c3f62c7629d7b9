package stubserver

import com.google.gson.JsonObject

/** The server's in-memory state, for a test to arrange what the server holds. */
val ApiServer.data: JsonObject
    get() = state
