// Stand-in for the survey SDK's failed HTTP response (the SDK is not served).
package com.talsano.surveys.infrastructure.network

class HttpException(val code: Int, message: String?) : Exception("HTTP $code: $message") {
    val isInternalServerError: Boolean
        get() = code in 500..599
}
