/*
 * Models subscription failures as a sealed DataException hierarchy that always passes null cause
 * and null failure information. Fixed cases are singletons, data classes carry raw error text or a
 * product handle, and CodedError subclasses keep an optional code and detail.
 */
package app.reader.errors

sealed class SubscriptionError(message: String? = null) : DataException(message, null, null) {
    /**
     * Open so that the three coded subclasses share errorCode and detail. Only the message goes to
     * the superclass, so code and detail are readable only from these properties.
     */
    open class CodedError(message: String?, val errorCode: Int?, val detail: String?) :
        SubscriptionError(message)

    object NotLoggedInError : SubscriptionError("User is not logged in")
    object NoInternetError : SubscriptionError("No internet error")
    object UnspecifiedProblem : SubscriptionError()
    object UnspecifiedFailure : SubscriptionError()
    object UnspecifiedError : SubscriptionError()

    /**
     * Builds the message from errorCode and message, so a null in either shows as the text null.
     */
    class GooglePlayNotificationError(errorCode: Int?, message: String?) : SubscriptionError(
        "Solvirel Backend was unable to create a subscription from Google Play server notification fast enough or at all - errorCode: $errorCode - message: $message"
    )

    data class UnknownError(val error: String?) :
        SubscriptionError(error)

    data class InvalidProductHandleError(val productHandle: String) :
        SubscriptionError("Subscription product handle is invalid $productHandle")

    class ApiError(message: String?, errorCode: Int?, detail: String?) : CodedError(message, errorCode, detail)
    class ApiErrorDetails(message: String?, errorCode: Int?, detail: String?) : CodedError(message, errorCode, detail)
    class AlreadyOwnedError(message: String?, errorCode: Int?, detail: String?) : CodedError(message, errorCode, detail)
}
