package app.datalayer.failure

/**
 * Carries structured failure details; originalCause also becomes the Exception cause.
 */
internal class DataLayerException(
    message: String,
    val information: DataLayerFailureInformation,
    val originalCause: Throwable? = null,
) : Exception(message, originalCause)
