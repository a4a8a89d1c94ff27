package app.datalayer.failure

import com.solvirel.api.FailureInformation
import drm2.AccessDenialReason

/**
 * Only source is required; other fields default to false, null or 0, so a failure sets just those
 * that apply to it.
 */
internal data class DataLayerFailureInformation(
    /**
     * If set to [true], it means that error happened, but is not recognized as any known.
     */
    val isErrorGeneric: Boolean = false,
    /**
     * Message description for this kind of failure.
     */
    val message: String? = null,
    /**
     * Original exception that caused this failure, if any.
     */
    val cause: Throwable? = null,
    /**
     * Contains the API failure information, if this failure is caused by it.
     */
    val failureInformation: FailureInformation? = null,
    /**
     * Contains the DRM error, if this failure is caused by it.
     */
    val drmError: AccessDenialReason? = null,
    /**
     * Contains representation of the failure code by Access Token, if this exception is caused by it.
     */
    val accessTokenErrorCode: Int = 0,
    val isUnableToReachServer: Boolean = false,
    val isDocumentRedeemRecoverableFailure: Boolean = false,
    val documentDeletedFailure: Boolean = false,
    /**
     * Used for distinguishing the original source of failure.
     */
    val source: FailureSource,
) {

    /**
     * Identifies which layer produced the failure, independent of which optional fields are
     * filled.
     */
    enum class FailureSource {
        API,
        DATABASE,
        DRM,
        ACCESS_TOKEN,
        ADYEN,
        GOOGLE,
        DOCUMENT_REDEEM,
    }
}
