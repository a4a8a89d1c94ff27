package app.reader.errors

/**
 * Redeeming a document failed; [recoverable] tells whether trying again may succeed.
 */
class DocumentRedeemException(
    message: String?,
    cause: Throwable?,
    failureInformation: FailureInformation?,
    val recoverable: Boolean
) : DataException(message, cause, failureInformation)
