/*
 * Declares the billing operations the app depends on, covering acknowledging, consuming, updating,
 * launching and querying purchases, plus product and offer lookups, together with the typed
 * exceptions they raise. Five of the operations return a single GooglePlayPurchase, and their
 * @Throws lists name the BillingException subtypes each one may raise. Each BillingException keeps
 * an optional response code and debug message copied from a BillingResult. toBillingError turns
 * those into a SubscriptionError. PurchasesUpdatedListener is the callback shape for purchase
 * updates delivered alongside a BillingResult.
 */
package billing

import app.reader.errors.SubscriptionError
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

interface BillingRepository {
    @Throws(BillingException.UnacknowledgedQueryException::class)
    suspend fun queryUnacknowledgedPurchases(): List<GooglePlayPurchase>
    suspend fun acknowledgePurchase(purchaseToken: String): Int
    suspend fun queryProductDetails(productHandle: String): ProductDetails
    /**
     * This is the only non-suspend operation, so it must answer synchronously; purchaseToken is
     * nullable, so a lookup without a token is allowed.
     */
    fun getObfuscatedAccountId(
        purchaseToken: String?,
        productId: String
    ): String

    /**
     * Unlike consume, history, launch and offer lookups, updatePurchase does not list
     * NoCurrentPurchasesException.
     */
    @Throws(
        BillingException.ConnectionException::class,
        BillingException.MissingObfuscatedIdException::class,
        BillingException.EmptyOfferDetailsException::class
    )
    suspend fun updatePurchase(
        oldPurchaseToken: String,
        newProductId: String,
        isUpgrade: Boolean
    ): GooglePlayPurchase

    @Throws(
        BillingException.ConnectionException::class,
        BillingException.NoCurrentPurchasesException::class,
        BillingException.MissingObfuscatedIdException::class,
        BillingException.EmptyOfferDetailsException::class
    )
    suspend fun consumePurchase(
        purchaseToken: String,
        obfuscatedAccountId: String
    ): GooglePlayPurchase

    @Throws(
        BillingException.ConnectionException::class,
        BillingException.NoCurrentPurchasesException::class,
        BillingException.MissingObfuscatedIdException::class,
        BillingException.EmptyOfferDetailsException::class
    )
    suspend fun queryPurchaseHistory(
        productType: String,
        obfuscatedAccountId: String
    ): GooglePlayPurchase

    suspend fun delayFor(duration: Long)
    suspend fun getCurrentPurchases(): String

    @Throws(
        BillingException.ConnectionException::class,
        BillingException.NoCurrentPurchasesException::class,
        BillingException.MissingObfuscatedIdException::class,
        BillingException.EmptyOfferDetailsException::class
    )
    suspend fun launchBillingFlow(
        productId: String,
        obfuscatedAccountId: String
    ): GooglePlayPurchase

    @Throws(
        BillingException.ConnectionException::class,
        BillingException.NoCurrentPurchasesException::class,
        BillingException.MissingObfuscatedIdException::class,
        BillingException.EmptyOfferDetailsException::class
    )
    suspend fun queryOfferDetails(
        productId: String,
        basePlanId: String
    ): GooglePlayPurchase

    /**
     * message goes to Exception. responseCode and debugMessage are private and read only by
     * toBillingError, and both stay null for subtypes built without a BillingResult.
     */
    sealed class BillingException(
        message: String,
        private val responseCode: Int? = null,
        private val debugMessage: String? = null
    ) : Exception(message) {

        /**
         * Subtypes that take a BillingResult copy its responseCode and debugMessage, so
         * toBillingError can branch on the code.
         */
        class ProductDetailsQueryException(productId: String, billingResult: BillingResult) :
            BillingException("Unable to query product details for $productId", billingResult.responseCode, billingResult.debugMessage)

        class UserCancelledException(result: BillingResult) :
            BillingException("User Cancelled Google Play Billing Flow", result.responseCode, result.debugMessage)

        class ConnectionException(result: BillingResult) :
            BillingException("Unable to start connection with billing client", result.responseCode, result.debugMessage)

        /**
         * This subtype is built from a string of purchases rather than a BillingResult, so its
         * responseCode is null and toBillingError yields a CodedError with a null code.
         */
        class UnacknowledgedPurchaseException(purchasesString: String) :
            BillingException(
                message = "Unable to find unacknowledged purchase with purchased purchaseState in $purchasesString"
            )

        class UnacknowledgedQueryException(result: BillingResult) :
            BillingException(
                message = "Something went wrong querying unacknowledged purchases",
                responseCode = result.responseCode,
                debugMessage = result.debugMessage
            )

        /**
         * Object subtypes are singletons. Every throw reuses one instance, whose stack trace is
         * the one captured when the object was first created.
         */
        object EmptyProductDetailsException :
            BillingException("ProductDetails were empty or null in GooglePlayBillingRepo")

        class BillingConfigException(result: BillingResult) :
            BillingException("Unable to fetch Google Play billing config", result.responseCode, result.debugMessage)

        class AcknowledgementFailedException(purchaseToken: String, result: BillingResult) :
            BillingException(
                message = "Google Play Billing Acknowledgement failed - token: $purchaseToken",
                responseCode = result.responseCode, debugMessage = result.debugMessage
            )

        object MissingOrderIdException : BillingException("Purchase doesn't contain an order ID")
        object InvalidProductSkuException : BillingException("Purchase contains a null or blank product SKU")
        /**
         * These two separate an empty list from a null list when either arrives with an OK result
         * code.
         */
        object EmptyPurchasesException : BillingException("Purchases were returned empty with OK result code")
        object NullPurchasesException : BillingException("Purchases were returned null with OK result code")

        class AcknowledgeTokenException(purchaseToken: String, billingResult: BillingResult) :
            BillingException(
                message = "Unable to connect while acknowledging purchase token $purchaseToken",
                responseCode = billingResult.responseCode, debugMessage = billingResult.debugMessage
            )

        /**
         * This is the one subtype that toBillingError treats specially when the code is 3.
         */
        class ProductQueryConnectionException(productId: String, billingResult: BillingResult) :
            BillingException(
                message = "Unable to connect while querying product Details $productId",
                responseCode = billingResult.responseCode, debugMessage = billingResult.debugMessage
            )

        object MissingObfuscatedIdException :
            BillingException(
                "No Obfuscated Account Id is provided or found in GooglePlayBillingRepo"
            )

        object EmptyOfferDetailsException : BillingException("SubscriptionOfferDetails were null or empty")

        object NoCurrentPurchasesException : BillingException("No current purchases available")

        class ObfuscatedIdUpdateException(
            obfuscatedAccountId: String,
            billingResult: BillingResult
        ) : BillingException(
            "Unable to update purchase - Obfuscated Account Id: $obfuscatedAccountId",
            responseCode = billingResult.responseCode, debugMessage = billingResult.debugMessage
        )

        /**
         * The result is chosen by responseCode first and by subtype second. For example, a
         * ProductQueryConnectionException whose code is 3 gives ApiErrorDetails, while a
         * ConnectionException with code 3 gives CodedError. Code 2 gives NoInternetError whatever
         * the subtype, and a null code falls through to the else branch.
         */
        fun toBillingError(): Exception {
            return when (responseCode) {

                // item already owned
                7 -> SubscriptionError.AlreadyOwnedError(
                    message = message,
                    errorCode = responseCode,
                    detail = debugMessage
                )

                // billing unavailable: ApiErrorDetails only for a connection failure
                // while querying product details, CodedError otherwise
                3 -> {
                    // The this check only matters inside the code-3 branch; other codes ignore the
                    // subtype.
                    when (this) {
                        is ProductQueryConnectionException -> {
                            SubscriptionError.ApiErrorDetails(
                                message = message,
                                errorCode = responseCode,
                                detail = debugMessage
                            )
                        }
                        else -> {
                            SubscriptionError.CodedError(
                                message = message,
                                errorCode = responseCode,
                                detail = debugMessage
                            )
                        }
                    }
                }

                // service unavailable
                2 -> {
                    // NoInternetError is returned as is, so the message, code and debug text are
                    // dropped.
                    SubscriptionError.NoInternetError
                }

                else -> {
                    // This branch also catches a null responseCode, passing null as errorCode.
                    SubscriptionError.CodedError(
                        message = message,
                        errorCode = responseCode,
                        detail = debugMessage
                    )
                }
            }
        }
    }

    /**
     * Because this is a fun interface, a lambda taking the BillingResult and a nullable purchase
     * list can be passed wherever the listener is expected.
     */
    fun interface PurchasesUpdatedListener {
        fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
    }

    /**
     * Holds purchase fields as strings, plus purchaseTime as a Long; data class equality compares
     * all six.
     */
    data class GooglePlayPurchase(
        val orderId: String,
        val packageName: String,
        val productId: String,
        val purchaseToken: String,
        val purchaseTime: Long,
        val signature: String
    )
}
