/*
 * Sorts Instant error codes into recoverable and non-recoverable. The single stateless object maps
 * every enum constant explicitly.
 */
package com.pspdfkit.internal.instant.utilities

import com.pspdfkit.instant.exceptions.InstantErrorCode

internal object InstantErrorCodeUtils {
    /**
     * Returns true if the error is recoverable.
     *
     * @param errorCode The error code to check.
     * @return `true` if the error is recoverable.
     */
    fun isRecoverableError(errorCode: InstantErrorCode): Boolean =
        when (errorCode) {
            // The when is an expression with no else branch, so every InstantErrorCode constant
            // must be listed. A constant added to the enum stops compilation here until it is
            // classified. Only REQUEST_FAILED yields true; for example, DATABASE_ERROR and UNKNOWN
            // both yield false.
            InstantErrorCode.ALREADY_AUTHENTICATING,
            InstantErrorCode.ALREADY_SYNCING,
            InstantErrorCode.ATTACHMENT_ALREADY_TRANSFERRED,
            InstantErrorCode.ATTACHMENT_NOT_LOADED,
            InstantErrorCode.ATTACHMENT_TRANSFER_IN_PROGRESS,
            InstantErrorCode.AUTHENTICATION_FAILED,
            InstantErrorCode.DATABASE_ERROR,
            InstantErrorCode.INVALID_CUSTOM_DATA,
            InstantErrorCode.INVALID_JSON_STRUCTURE,
            InstantErrorCode.INVALID_JWT,
            InstantErrorCode.INVALID_REQUEST,
            InstantErrorCode.INVALID_SERVER_DATA,
            InstantErrorCode.NO_SUCH_ATTACHMENT,
            InstantErrorCode.NO_SUCH_ATTACHMENT_TRANSFER,
            InstantErrorCode.OLD_CLIENT,
            InstantErrorCode.OLD_SERVER,
            InstantErrorCode.PAYLOAD_SIZE_LIMIT_EXCEEDED,
            InstantErrorCode.READ_FAILED,
            InstantErrorCode.SERVER_UUID_PENDING,
            InstantErrorCode.UNKNOWN,
            InstantErrorCode.UNMANAGED_ANNOTATION,
            InstantErrorCode.USER_CANCELLED,
            InstantErrorCode.USER_MISMATCH,
            InstantErrorCode.WRITE_FAILED,
            -> false

            // REQUEST_FAILED is the only code treated as recoverable.
            InstantErrorCode.REQUEST_FAILED -> true
        }
}
