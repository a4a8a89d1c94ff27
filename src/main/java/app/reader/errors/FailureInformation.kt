package app.reader.errors

/**
 * All flags default to false and only source must be given, so one instance can set several flags.
 */
data class FailureInformation(
    val isErrorGeneric: Boolean = false,
    val message: String? = null,
    val cause: Throwable? = null,
    val isUnableToReachServer: Boolean = false,
    val serverReturnedError: Boolean = false,
    val serverSaysInvalidData: Boolean = false,
    val serverJSonParseFailed: Boolean = false,
    val isLocalStorageUnavailable: Boolean = false,
    val isDeviceOutOfMemory: Boolean = false,
    val source: FailureSource
) {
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
