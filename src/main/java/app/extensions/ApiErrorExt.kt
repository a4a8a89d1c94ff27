package app.extensions

import com.solvirel.api.ApiResponse

/** Whether the server refused the request's body as too large (HTTP 413). */
fun ApiResponse.isContentTooLarge(): Boolean = !isSuccessful && failure?.errorCode == 413
