/*
 * Defines a closed set of service failures: a loading timeout carrying only a message, and an
 * unknown failure carrying message and cause.
 */
package app.reader.errors

sealed class ServiceException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    data class LoadingTimeoutException(override val message: String?) : ServiceException(message)

    data class UnknownException(
        override val message: String?,
        override val cause: Throwable?
    ) : ServiceException(message, cause)
}
