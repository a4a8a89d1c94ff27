package app.reader.errors

/**
 * All flags default to false and source to UNKNOWN, so one instance can set several flags.
 */
data class FailureInformation(
    val isUnknownError: Boolean = false,
    val message: String? = null,
    val cause: Throwable? = null,
    val isUnableToReachServer: Boolean = false,
    val isServerReturnedError: Boolean = false,
    val serverSaysInvalidData: Boolean = false,
    val serverJSonParseFailed: Boolean = false,
    val isDiskFullError: Boolean = false,
    val isOutOfMemoryError: Boolean = false,
    val source: FailureSource = FailureSource.UNKNOWN
) {
    val unableToReachServer: Boolean get() = isUnableToReachServer

    enum class FailureSource {
        API,
        LOCAL_STORAGE,
        DOMAIN_PARAMETER,
        DRM,
        ACCESS_TOKEN,
        UNKNOWN, ADYEN, GOOGLE,
        DOCUMENT_REDEEM
    }
}
