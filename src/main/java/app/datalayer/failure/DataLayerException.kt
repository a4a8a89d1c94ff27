package app.datalayer.failure

/**
 * Carries structured failure details; errorCause also becomes the Exception cause.
 */
internal class DataLayerException(
    message: String?,
    val information: DataLayerFailureInformation?,
    val errorCause: Throwable? = null,
) : Exception(message, errorCause)
