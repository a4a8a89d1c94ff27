// Stand-in: the NTP clock library's sync listener (the library is not served).
package app.clock

/** Told how each request to an NTP host ended. */
interface KronosLogger {
    fun onSuccess(host: String, responseTimeMs: Long)

    fun onError(host: String, throwable: Throwable)
}
