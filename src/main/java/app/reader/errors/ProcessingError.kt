package app.reader.errors

/**
 * reason and status are optional; failureInformation is always required.
 */
class ProcessingError(
    message: String?,
    cause: Throwable?,
    failureInformation: FailureInformation,
    val reason: ProcessingReason? = null,
    val status: ContentAvailabilityStatus? = null,
) : DataException(message, cause, failureInformation)
