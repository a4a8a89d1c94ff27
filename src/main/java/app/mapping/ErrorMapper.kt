/*
 * Translates throwables from the data layer, billing, networking, storage and the reader into the
 * app's own error types and throws them. Every mapper that returns Nothing either throws a mapped
 * error or rethrows a CancellationException unchanged. The access and DRM mappers handle their
 * special failure sources first and hand everything else to mapApiError, the common fallback.
 * toErrorInfo turns a DataLayerFailureInformation into FailureInformation for each path that wraps
 * a DataLayerException. toErrorReason instead produces SubscriptionError values for purchase
 * flows.
 */
package app.mapping

import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.reader.errors.ContentAvailabilityStatus
import app.reader.errors.DataException
import app.reader.errors.DocumentDeletedException
import app.reader.errors.DocumentRedeemException
import app.reader.errors.DrmErrorReason
import app.reader.errors.FailureInformation
import app.reader.errors.FailureInformation.FailureSource
import app.reader.errors.ProcessingError
import app.reader.errors.ServiceException
import app.reader.errors.SubscriptionError
import app.reader.errors.ThirdPartyAuthError
import app.reader2.ReaderRepository.ReaderException
import auth.thirdparty.ThirdPartyAuthRepository.ThirdPartyAuthException
import billing.BillingRepository.BillingException
import billing.BillingRepository.BillingException.AcknowledgeTokenException
import billing.BillingRepository.BillingException.AcknowledgementFailedException
import billing.BillingRepository.BillingException.ConnectionException
import billing.BillingRepository.BillingException.EmptyProductDetailsException
import billing.BillingRepository.BillingException.EmptyPurchasesException
import billing.BillingRepository.BillingException.MissingObfuscatedIdException
import billing.BillingRepository.BillingException.NullPurchasesException
import billing.BillingRepository.BillingException.ObfuscatedIdUpdateException
import billing.BillingRepository.BillingException.ProductDetailsQueryException
import billing.BillingRepository.BillingException.ProductQueryConnectionException
import billing.BillingRepository.BillingException.UnacknowledgedPurchaseException
import billing.BillingRepository.BillingException.UnacknowledgedQueryException
import com.solvirel.api.ApiRequestException
import drm2.AccessDenialReason
import java.io.IOException
import java.io.SyncFailedException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.sql.SQLDataException
import java.sql.SQLException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException

/**
 * Only DataLayerException is inspected by failure source; every branch of that first when throws,
 * so the second when is reached only for other throwables. A DataLayerException with null
 * information lands in the else branch and goes to mapApiError.
 */
fun Throwable.mapAccessError(): Nothing {
    if (this is DataLayerException) {
        val information = this.information
        when (information?.source) {

            DataLayerFailureInformation.FailureSource.ACCESS_TOKEN -> {
                // Picks the availability status whose code equals the access token error code;
                // when none matches, status stays null and the error is thrown without one.
                val status = ContentAvailabilityStatus.values().firstOrNull {
                    information.accessTokenErrorCode == it.code
                }

                throw ProcessingError(
                    "Access Token Not Granted",
                    this,
                    information.toErrorInfo(),
                    contentAvailabilityStatus = status
                )
            }

            DataLayerFailureInformation.FailureSource.DRM -> {
                // Copies each AccessDenialReason to the DrmErrorReason of the same name; a missing
                // drmError gives a null reason.
                val drmReason: DrmErrorReason? = when (information.drmError) {
                    AccessDenialReason.CURRENT_ACCESS_INAPPROPRIATE -> {
                        DrmErrorReason.CURRENT_ACCESS_INAPPROPRIATE
                    }
                    AccessDenialReason.GENERIC -> {
                        DrmErrorReason.GENERIC
                    }
                    AccessDenialReason.GRACE_PERIOD_ENDED -> {
                        DrmErrorReason.GRACE_PERIOD_ENDED
                    }
                    AccessDenialReason.MIN_CLIENT_VERSION -> {
                        DrmErrorReason.MIN_CLIENT_VERSION
                    }
                    AccessDenialReason.NO_ACCESS -> {
                        DrmErrorReason.NO_ACCESS
                    }
                    AccessDenialReason.NO_DRM_OFFLINE_SECONDS -> {
                        DrmErrorReason.NO_DRM_OFFLINE_SECONDS
                    }
                    AccessDenialReason.OLD_DRM -> {
                        DrmErrorReason.OLD_DRM
                    }
                    null -> {
                        null
                    }
                }

                throw ProcessingError(
                    "DRM Access Not Granted",
                    this,
                    information.toErrorInfo(),
                    drmReason
                )
            }
                // Uses the failure information's own message and cause, not this exception, and
                // passes on whether the redeem failure can be recovered from.
                DataLayerFailureInformation.FailureSource.DOCUMENT_REDEEM -> {
                throw DocumentRedeemException(
                    information.message,
                    information.cause,
                    information.toErrorInfo(),
                    information.isDocumentRedeemRecoverableFailure
                )
            }
            DataLayerFailureInformation.FailureSource.API -> {
                // A deleted document is thrown as a bare DocumentDeletedException with no cause or
                // failure details; other API failures fall through to the generic mapping.
                if (information.documentDeletedFailure) {
                    throw DocumentDeletedException()
                }
                mapApiError()
            }
            else -> {
                mapApiError()
            }
        }
    }

    // ClassCastException is reported as a document of the wrong content type and NPE as a missing
    // document; both become ProcessingError, and anything else goes to mapApiError.
    when (this) {
        is ClassCastException -> throw ProcessingError(
            "Can't transform retrieved SolvirelDocument into the desired Content Type. Check Document Type.",
            this,
            FailureInformation(
                source = FailureSource.DOMAIN_PARAMETER,
                message = this.message
            )
        )
        is NullPointerException, is KotlinNullPointerException -> throw ProcessingError(
            "Solvirel Document was Not Found, or transformation experienced unexpected NPE.",
            this,
            FailureInformation(
                source = FailureSource.UNKNOWN,
                message = this.message
            )
        )

        else -> mapApiError()
    }
}

/**
 * Any ReaderException is reported as a loading timeout carrying only its message; other throwables
 * become UnknownException with the original's message and its cause rather than the original
 * itself.
 */
fun Throwable.mapEpubError(): Nothing {
    when (this) {
        is ReaderException -> {
            throw ServiceException.LoadingTimeoutException(this.message)
        }
        else -> {
            throw ServiceException.UnknownException(
                "Epub loading failed with unknown error : ${this.message}",
                this.cause
            )
        }
    }
}

/**
 * Maps a billing or data-layer failure to the corresponding [SubscriptionError] and throws it.
 */
fun Throwable.toErrorReason(): Nothing {
    // Each listed billing subtype is dispatched to its own toBillingError; a BillingException
    // subtype not listed here ends in the final else as UnknownError. A CancellationException is
    // rethrown as is instead of being wrapped, so cancellation keeps propagating.
    throw when (this) {
        is ObfuscatedIdUpdateException -> this.toBillingError()
        is AcknowledgeTokenException -> this.toBillingError()
        is ProductQueryConnectionException -> this.toBillingError()
        is ConnectionException -> this.toBillingError()
        is AcknowledgementFailedException -> this.toBillingError()
        is ProductDetailsQueryException -> this.toBillingError()
        is UnacknowledgedQueryException -> this.toBillingError()
        is EmptyProductDetailsException -> this.toBillingError()
        is MissingObfuscatedIdException -> this.toBillingError()
        is EmptyPurchasesException -> this.toBillingError()
        is NullPurchasesException -> this.toBillingError()
        is UnacknowledgedPurchaseException -> this.toBillingError()
        is BillingException.UserCancelledException -> SubscriptionError.UnspecifiedProblem
        is DataLayerException -> {
            // A null information or failureInformation does not count as a connection error, so it
            // yields UnknownError.
            if (this.information?.failureInformation?.isConnectionError == true) {
                SubscriptionError.NoInternetError
            } else {
                SubscriptionError.UnknownError(this.message)
            }
        }
        is CancellationException -> throw this
        is ApiRequestException -> {
            // Only a request-data code of 5 maps to UnspecifiedError; any other code, or no
            // request data at all, gives UnknownError with this exception's message.
            this.failureInformation.data?.let { requestData ->
                when (requestData.code) {
                    5 -> {
                        SubscriptionError.UnspecifiedError
                    }

                    else -> SubscriptionError.UnknownError(this.message)
                }
            } ?: SubscriptionError.UnknownError(this.message)
        }
        else -> SubscriptionError.UnknownError(this.message)
    }
}

/**
 * Unlike mapAccessError, only the DOCUMENT_REDEEM source gets its own error here; ACCESS_TOKEN and
 * DRM failures go through mapApiError and become DataException.
 */
fun Throwable.mapDrmError(): Nothing {
    when (this) {
        is DataLayerException -> {
            val information = this.information
            when (information?.source) {
                DataLayerFailureInformation.FailureSource.DOCUMENT_REDEEM -> {
                    throw DocumentRedeemException(
                        information.message,
                        information.cause,
                        information.toErrorInfo(),
                        information.isDocumentRedeemRecoverableFailure
                    )
                }
                else -> mapApiError()
            }
        }
        else -> mapApiError()
    }
}

/**
 * Branch order matters: SocketTimeoutException, SocketException, UnknownHostException and
 * SSLException are all IOException subclasses, so they must be matched before the IOException
 * branch or they would be reported as disk-full local storage errors. CancellationException is
 * rethrown unchanged so coroutine cancellation is not turned into a data error. For
 * ApiRequestException exactly one of isUnableToReachServer and isServerReturnedError is true,
 * chosen by its connection-error flag. A DataLayerException with no information gets
 * FailureInformation(true).
 */
fun Throwable.mapApiError(): Nothing {
    when (this) {
        is DataLayerException -> throw app.reader.errors.DataException(
            this.message,
            this.errorCause,
            this.information?.toErrorInfo() ?: FailureInformation(true)
        )
        is ApiRequestException -> throw app.reader.errors.DataException(
            this.message,
            this,
            FailureInformation(
                isUnableToReachServer = this.failureInformation.isConnectionError,
                isServerReturnedError = !this.failureInformation.isConnectionError,
                source = FailureSource.API,
                message = this.message,
                cause = this
            )
        )
        is SocketTimeoutException,
        is SocketException,
        is SSLException -> throw app.reader.errors.DataException(
            this.message,
            this,
            FailureInformation(
                isUnableToReachServer = true,
                source = FailureSource.API,
                message = this.message,
                cause = this
            )
        )
        is UnknownHostException -> throw app.reader.errors.DataException(
            this.message,
            this,
            FailureInformation(
                isUnableToReachServer = true,
                source = FailureSource.API,
                message = this.message,
                cause = this
            )
        )
        is SQLException,
        is SQLDataException -> throw app.reader.errors.DataException(
            "Data Layer cannot retrieve database information",
            this,
            FailureInformation(
                source = FailureSource.LOCAL_STORAGE,
                message = this.message,
                cause = this
            )
        )
        is CancellationException -> throw this
        is IOException,
        is SyncFailedException -> throw app.reader.errors.DataException(
            this.message,
            this,
            FailureInformation(
                source = FailureSource.LOCAL_STORAGE,
                message = this.message,
                cause = this,
                isDiskFullError = true
            )
        )
        is OutOfMemoryError -> throw app.reader.errors.DataException(
            this.message,
            this,
            FailureInformation(
                isOutOfMemoryError = true,
                message = this.message,
                cause = this,
                source = FailureSource.LOCAL_STORAGE
            )
        )
        else -> throw app.reader.errors.DataException(
            this.message,
            this,
            FailureInformation(
                isUnknownError = true
            )
        )
    }
}

/**
 * Only the navigated-away case of third-party auth gets its own error; anything else becomes a
 * DataException with just the message, no cause and no failure information.
 */
fun Throwable.mapFallbackError(): Nothing {
    when (this) {
        is ThirdPartyAuthException.UserNavigatedAwayException -> throw ThirdPartyAuthError.AuthNavigatedAwayError
        else -> throw DataException(this.message, null, null)
    }
}

internal fun DataLayerFailureInformation.toErrorInfo(): FailureInformation {

    // The when has no else, so it must name every source constant; adding one to
    // DataLayerFailureInformation.FailureSource stops this from compiling until it is mapped.
    // DATABASE is the only source renamed, to LOCAL_STORAGE.
    val source = when (source) {
        DataLayerFailureInformation.FailureSource.ACCESS_TOKEN -> FailureSource.ACCESS_TOKEN
        DataLayerFailureInformation.FailureSource.DRM -> FailureSource.DRM
        DataLayerFailureInformation.FailureSource.DOCUMENT_REDEEM -> FailureSource.DOCUMENT_REDEEM
        DataLayerFailureInformation.FailureSource.API -> FailureSource.API
        DataLayerFailureInformation.FailureSource.DATABASE -> FailureSource.LOCAL_STORAGE
        DataLayerFailureInformation.FailureSource.GOOGLE -> FailureSource.GOOGLE
        DataLayerFailureInformation.FailureSource.ADYEN -> FailureSource.ADYEN
    }
    // Reason codes 5 and 1 count as an unreachable server, 3 as an error returned by the server
    val isUnableToReachServer = this.isUnableToReachServer ||
        this.failureInformation?.reasonCode == 5 ||
        this.failureInformation?.reasonCode == 1
    // The two flags are independent: reasonCode 3 with isUnableToReachServer already true gives
    // both true, and a null failureInformation leaves only the stored isUnableToReachServer, with
    // isServerReturnedError false.
    val isServerReturnedError = (this.failureInformation?.reasonCode == 3)

    return FailureInformation(
        isUnknownError = isErrorGeneric,
        message = message,
        cause = cause,
        isUnableToReachServer = isUnableToReachServer,
        isServerReturnedError = isServerReturnedError,
        source = source
    )
}
