package app.reader.errors

/**
 * reason and contentAvailabilityStatus are optional; failureInformation is always required.
 */
class ProcessingError(
    message: String?,
    cause: Throwable?,
    failureInformation: FailureInformation,
    val reason: DrmErrorReason? = null,
    val contentAvailabilityStatus: ContentAvailabilityStatus? = null,
) : DataException(message, cause, failureInformation)
