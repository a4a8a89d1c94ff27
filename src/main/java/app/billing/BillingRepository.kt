/*
 * Wraps a Play Billing client in coroutine suspend functions for subscription work: connecting,
 * querying purchases and product details, acknowledging tokens, reading the billing country code
 * and launching purchase or replacement flows. Each public suspend method first connects if the
 * client is not connected, throwing its own BillingException on failure. It then suspends on one
 * asynchronous client callback that resumes the continuation once, guarded by cont.isActive.
 * Purchase flows get their result through one mutable listener: the client forwards updates to
 * purchaseUpdateListener, and acknowledgePurchaseAsync replaces that listener before each launch
 * so the outcome settles the pending continuation through handlePurchases. The four flow entry
 * points differ only in the replacement mode and trial flag they pass to the private
 * acknowledgePurchase.
 */
package app.billing

import android.app.Application
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.features.DevSettingsRepository
import app.features.FeatureFlag
import billing.BillingRepository.BillingException
import billing.BillingRepository.GooglePlayPurchase
import billing.BillingRepository.PurchasesUpdatedListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.StandInBilling
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.solvirel.app.ActivityLifecycleMonitor
import com.solvirel.dataia.worker.GooglePlayAcknowledgePurchaseWorker
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implements billing.BillingRepository on top of a single billingClient, which is built once per
 * instance and shared by every method.
 */
class BillingRepository(
    private val application: Application,
    private val devSettingsRepository: DevSettingsRepository,
) : billing.BillingRepository {

    /**
     * Holds one listener at a time, and each new flow replaces the previous one. Purchase updates
     * therefore reach only the continuation of the flow that was started most recently.
     */
    var purchaseUpdateListener: PurchasesUpdatedListener? = null
        private set

    /**
     * The listener lambda reads purchaseUpdateListener when the callback fires, not at build time,
     * so a listener set later still receives updates. While the field is null, updates are
     * dropped.
     */
    val billingClient: BillingClient = StandInBilling.newBuilder(application)
        .setListener { billingResult, purchases ->
            purchaseUpdateListener?.onPurchasesUpdated(billingResult, purchases)
        }
        .enablePendingPurchases()
        .build()

    fun setPurchaseListener(listener: PurchasesUpdatedListener) {
        purchaseUpdateListener = listener
    }

    /**
     * Called as billingClient.isConnected(). Callers check it both before and after
     * startConnection, so an OK setup result is not enough on its own to count as connected.
     */
    private val isConnected: BillingClient.() -> Boolean = {
        connectionState == BillingClient.ConnectionState.CONNECTED
    }

    /**
     * Response code 0 is the only code treated as success by every check that uses this property.
     */
    private val BillingResult.isBillingResultOk: Boolean
        get() = responseCode == 0

    /**
     * Called only from queryUnacknowledgedPurchases, which connects first. The query's result code
     * is ignored, so whatever list the callback delivers is filtered as it is.
     */
    private suspend fun queryActiveSubscriptions(): List<GooglePlayPurchase> {
        return suspendCancellableCoroutine { cont ->
            val params = QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()

            billingClient.queryPurchasesAsync(params) { _, purchases ->
                // Keep only purchased subscriptions that are not acknowledged yet
                val result = purchases.filter {
                    // Example: of three purchases (state 1 acknowledged, state 1 unacknowledged,
                    // state 2 unacknowledged), only the second is kept.
                    it.purchaseState == 1 && !it.isAcknowledged
                }.map {
                    // orderId!! and products[0] assume that every kept purchase has an order id
                    // and at least one product. A null order id throws NullPointerException inside
                    // the callback instead of resuming the continuation.
                    GooglePlayPurchase(
                        it.orderId!!,
                        it.packageName,
                        it.products[0],
                        it.purchaseToken,
                        it.purchaseTime,
                        it.signature,
                    )
                }

                // Resuming a continuation that has already completed or been cancelled would
                // throw. The guard turns a late callback into a no-op, and the same pattern is
                // used at every resume in this class.
                if (cont.isActive) {
                    cont.resume(result)
                }
            }
        }
    }

    /**
     * Prefers currentActivity and falls back to topActivity. The flow's outcome does not come back
     * here; it arrives through the client listener.
     */
    private fun launchBillingFlow(params: BillingFlowParams) {
        val activity = ActivityLifecycleMonitor.getInstance().currentActivity
            ?: ActivityLifecycleMonitor.getInstance().topActivity
        billingClient.launchBillingFlow(activity, params)
    }

    private fun acknowledgePurchaseAsync(cont: CancellableContinuation<GooglePlayPurchase>, obfuscatedAccountId: String) {
        setPurchaseListener { billingResult, purchases ->
            when (billingResult.responseCode) {
                0 -> {
                    handlePurchases(purchases, cont)
                }

                1 -> {
                    if (cont.isActive) {
                        cont.resumeWithException(BillingException.UserCancelledException(billingResult))
                    }
                }

                else -> {
                    if (cont.isActive) {
                        cont.resumeWithException(
                            BillingException.ObfuscatedIdUpdateException(
                                obfuscatedAccountId = obfuscatedAccountId,
                                billingResult = billingResult,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs its checks in order, and the first one that fails resumes with its exception. Only the
     * first purchase in state 1 that is not acknowledged is used. Example: a list holding one such
     * purchase with a null orderId ends with MissingOrderIdException.
     */
    fun handlePurchases(purchases: List<Purchase>?, continuation: CancellableContinuation<GooglePlayPurchase>) {
        if (purchases == null) {
            if (continuation.isActive) continuation.resumeWithException(BillingException.NullPurchasesException)
            return
        }
        if (purchases.isEmpty()) {
            if (continuation.isActive) continuation.resumeWithException(BillingException.EmptyPurchasesException)
            return
        }
        // If every purchase is already acknowledged or in another state, the exception carries the
        // whole list as text.
        val purchase = purchases.find { it.purchaseState == 1 && !it.isAcknowledged }
        if (purchase == null) {
            if (continuation.isActive) continuation.resumeWithException(BillingException.UnacknowledgedPurchaseException(purchases.toString()))
            return
        }
        val orderId = purchase.orderId
        if (orderId == null) {
            if (continuation.isActive) continuation.resumeWithException(BillingException.MissingOrderIdException)
            return
        }
        // getOrNull(0) turns an empty products list into InvalidProductSkuException rather than an
        // index error. A blank id is treated the same way.
        val productId = purchase.products.getOrNull(0)
        if (productId.isNullOrBlank()) {
            if (continuation.isActive) continuation.resumeWithException(BillingException.InvalidProductSkuException)
            return
        }
        if (continuation.isActive) {
            continuation.resume(
                GooglePlayPurchase(
                    orderId,
                    purchase.packageName,
                    productId,
                    purchase.purchaseToken,
                    purchase.purchaseTime,
                    purchase.signature,
                ),
            )
        }
    }

    /**
     * Replaces the subscription that holds oldProductId with newProductId. It returns only when
     * the purchase listener resumes the continuation, that is, after the user finishes or cancels
     * the flow.
     */
    private suspend fun acknowledgePurchase(
        newProductId: String,
        oldProductId: String,
        prorationMode: Int,
        allowTrial: Boolean,
    ): GooglePlayPurchase {
        // First run checks
        if (!billingClient.isConnected()) {
            // Suspends until the startConnection callback delivers a setup result.
            val billingResult = suspendCancellableCoroutine<BillingResult> { cont ->
                billingClient.startConnection(
                    BillingResultCallback(cont),
                )
            }
            // A non-zero setup code, or a client still not connected, fails the call before any
            // query runs.
            if (!billingResult.isBillingResultOk || !billingClient.isConnected()) {
                throw BillingException.ConnectionException(billingResult)
            }
        }

        // Then run main payload and return the result
        return suspendCancellableCoroutine { cont ->
            val purchases = runBlocking { fetchPurchases("subs") }
            // The first subscription listing oldProductId is the one replaced. A throw inside this
            // block propagates to the caller before any listener is installed.
            val purchase = purchases.firstOrNull { it.products.contains(oldProductId) }
                ?: throw BillingException.NoCurrentPurchasesException
            val token = purchase.purchaseToken
            // The account id stored on the existing purchase is reused for the new flow. A
            // purchase without one fails before the flow starts.
            val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
                ?: throw BillingException.MissingObfuscatedIdException

            // Installed before the product query and the launch, so the listener is already in
            // place when Play reports the result.
            acknowledgePurchaseAsync(cont, obfuscatedAccountId)

            // runBlocking holds the current thread until the product details arrive, because this
            // block is not a suspend context.
            val productDetails = runBlocking { queryProductDetails(newProductId) }
            // Trial offers are picked only when allowTrial is true, and the fallback rules are in
            // chooseOfferToken.
            val offerToken = chooseOfferToken(productDetails, allowTrial)

            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()

            // The old token together with prorationMode makes the flow a replacement of the
            // existing subscription. The mode value comes unchanged from the caller.
            val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(token)
                .setSubscriptionReplacementMode(prorationMode)
                .build()

            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParams))
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setSubscriptionUpdateParams(updateParams)
                .build()

            launchBillingFlow(flowParams)
        }
    }

    /**
     * Any non-zero query code becomes NoCurrentPurchasesException, so a failed query and a missing
     * purchase look alike to callers.
     */
    private suspend fun fetchPurchases(skuType: String): List<Purchase> {
        if (!billingClient.isConnected()) {
            val result = suspendCancellableCoroutine<BillingResult> { cont ->
                billingClient.startConnection(
                    BillingResultCallback(cont),
                )
            }
            if (!result.isBillingResultOk || !billingClient.isConnected()) {
                throw BillingException.ConnectionException(result)
            }
        }

        return suspendCancellableCoroutine { cont ->
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(skuType)
                    .build(),
            ) { billingResult, purchases ->
                if (billingResult.responseCode == 0) {
                    if (cont.isActive) cont.resume(purchases)
                } else {
                    if (cont.isActive) cont.resumeWithException(BillingException.NoCurrentPurchasesException)
                }
            }
        }
    }

    /**
     * Picks the first offer whose "trial" tag presence equals allowTrial, and otherwise falls back
     * to the first offer of any kind. Example: with offers [A tagged trial, B untagged], false
     * picks B and true picks A. With only [B], true finds no match and falls back to B. A null or
     * empty offer list throws EmptyOfferDetailsException.
     */
    private fun chooseOfferToken(productDetails: ProductDetails, allowTrial: Boolean): String {
        val offers = productDetails.subscriptionOfferDetails
        val offerToken = offers
            ?.firstOrNull { offer ->
                offer.offerTags.contains("trial") == allowTrial
            }
            ?.offerToken ?: productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        return offerToken ?: throw BillingException.EmptyOfferDetailsException
    }

    /**
     * A connection failure here surfaces as UnacknowledgedQueryException rather than
     * ConnectionException.
     */
    override suspend fun queryUnacknowledgedPurchases(): List<GooglePlayPurchase> {
        if (!billingClient.isConnected()) {
            val result = suspendCancellableCoroutine<BillingResult> { cont ->
                billingClient.startConnection(
                    BillingResultCallback(cont),
                )
            }
            if (!result.isBillingResultOk || !billingClient.isConnected()) {
                throw BillingException.UnacknowledgedQueryException(result)
            }
        }
        return queryActiveSubscriptions()
    }

    /**
     * On success the returned value is always 0, because any other acknowledgement code throws
     * AcknowledgementFailedException carrying the token.
     */
    override suspend fun acknowledgePurchase(purchaseToken: String): Int {
        if (!billingClient.isConnected()) {
            val result = suspendCancellableCoroutine<BillingResult> { cont ->
                billingClient.startConnection(
                    BillingResultCallback(cont),
                )
            }
            if (!result.isBillingResultOk || !billingClient.isConnected()) {
                throw BillingException.AcknowledgeTokenException(
                    purchaseToken = purchaseToken,
                    billingResult = result,
                )
            }
        }

        return suspendCancellableCoroutine { cont ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
            billingClient.acknowledgePurchase(params.build()) { billingResult ->
                if (billingResult.responseCode == 0) {
                    if (cont.isActive) cont.resume(billingResult.responseCode)
                } else {
                    if (cont.isActive) {
                        cont.resumeWithException(
                            BillingException.AcknowledgementFailedException(
                                purchaseToken,
                                billingResult,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Queries a single subscription product and uses only the first entry of the returned list. An
     * empty list gives EmptyProductDetailsException, and a non-zero code gives
     * ProductDetailsQueryException with the id.
     */
    override suspend fun queryProductDetails(productId: String): ProductDetails {
        if (!billingClient.isConnected()) {
            val result = suspendCancellableCoroutine<BillingResult> { cont ->
                billingClient.startConnection(
                    BillingResultCallback(cont),
                )
            }
            if (!result.isBillingResultOk || !billingClient.isConnected()) {
                throw BillingException.ProductQueryConnectionException(
                    productId = productId,
                    billingResult = result,
                )
            }
        }

        return suspendCancellableCoroutine { cont ->
            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("subs")
                    .build(),
            )
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                if (billingResult.isBillingResultOk) {
                    val productDetails = productDetailsList.getOrNull(0)
                    if (productDetails != null) {
                        if (cont.isActive) cont.resume(productDetails)
                    } else {
                        if (cont.isActive) cont.resumeWithException(BillingException.EmptyProductDetailsException)
                    }
                } else {
                    if (cont.isActive) {
                        cont.resumeWithException(
                            BillingException.ProductDetailsQueryException(
                                productId = productId,
                                billingResult = billingResult,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a string from sku and packageName without calling the billing client or connecting. A
     * null sku is embedded as the text "null".
     */
    override fun getObfuscatedAccountId(sku: String?, packageName: String): String {
        return "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
    }

    /**
     * A blank account id is rejected before any connection attempt. The flow carries no
     * SubscriptionUpdateParams, so no existing purchase token is replaced.
     */
    override suspend fun updatePurchase(obfuscatedAccountId: String, productId: String, allowTrial: Boolean): GooglePlayPurchase {
        if (obfuscatedAccountId.isBlank()) {
            throw BillingException.MissingObfuscatedIdException
        }

        if (!billingClient.isConnected()) {
            val result = suspendCancellableCoroutine<BillingResult> { cont ->
                billingClient.startConnection(
                    BillingResultCallback(cont),
                )
            }
            if (!result.isBillingResultOk || !billingClient.isConnected()) {
                throw BillingException.ConnectionException(result)
            }
        }

        // Same order as acknowledgePurchase: install the listener, fetch details on a blocked
        // thread, choose an offer, then launch.
        return suspendCancellableCoroutine { cont ->
            acknowledgePurchaseAsync(cont, obfuscatedAccountId)

            val productDetails = runBlocking {
                queryProductDetails(productId)
            }
            val offerToken = chooseOfferToken(productDetails, allowTrial)
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()

            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParams))
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build()

            launchBillingFlow(flowParams)
        }
    }

    /**
     * Picks the replacement mode from whether the product changes. Example: "a" to "a" passes 3,
     * and "a" to "b" passes 2. Trial offers are never preferred here.
     */
    override suspend fun consumePurchase(productId: String, oldProductId: String): GooglePlayPurchase {
        val prorationMode = if (oldProductId == productId) {
            3
        } else {
            2
        }
        return acknowledgePurchase(
            newProductId = productId,
            oldProductId = oldProductId,
            prorationMode = prorationMode,
            allowTrial = false,
        )
    }

    /**
     * Passes the same arguments as launchBillingFlow(productId, oldProductId), so the two behave
     * identically.
     */
    override suspend fun queryPurchaseHistory(productId: String, oldProductId: String): GooglePlayPurchase {
        return acknowledgePurchase(
            newProductId = productId,
            oldProductId = oldProductId,
            prorationMode = 3,
            allowTrial = true,
        )
    }

    /**
     * Does not suspend for the delay. It enqueues periodic work that first runs after
     * delayInMillis, then repeats at the same interval whenever the network is connected.
     * WorkManager raises periods below its minimum of fifteen minutes.
     */
    override suspend fun delayFor(delayInMillis: Long) {
        val request = PeriodicWorkRequest.Builder(
            GooglePlayAcknowledgePurchaseWorker::class.java,
            delayInMillis,
            TimeUnit.MILLISECONDS,
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setInitialDelay(delayInMillis, TimeUnit.MILLISECONDS)
            .addTag("Google Play Acknowledgement Work Tag")
            .build()

        // The unique name with UPDATE means a repeat call updates the already scheduled work
        // instead of adding a second job.
        WorkManager.getInstance(application)
            .enqueueUniquePeriodicWork("Google Play Acknowledgement Work Tag", ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    /**
     * Resolves to a country code, not a purchase list. The connection is made before the dev-flag
     * check, so a connection failure throws even when the flag is on.
     */
    override suspend fun getCurrentPurchases(): String {
        if (!billingClient.isConnected()) {
            val result = suspendCancellableCoroutine<BillingResult> { cont ->
                billingClient.startConnection(
                    BillingResultCallback(cont),
                )
            }
            if (!result.isBillingResultOk || !billingClient.isConnected()) {
                throw BillingException.BillingConfigException(result)
            }
        }

        return suspendCancellableCoroutine { cont ->
            if (devSettingsRepository.isEnabled(FeatureFlag.FakeGooglePlayCountryCode)) {
                val countryCode = devSettingsRepository.getValue(FeatureFlag.FakeGooglePlayCountryCode)
                if (cont.isActive) cont.resume(countryCode)
                // Leaves the block right after resuming with the flag's value, so the real config
                // query is never started.
                return@suspendCancellableCoroutine
            }

            val params = GetBillingConfigParams.newBuilder()
            // Any non-zero code or a null config results in BillingConfigException.
            billingClient.getBillingConfigAsync(params.build()) { billingResult, billingConfig ->
                if (billingResult.isBillingResultOk && billingConfig != null) {
                    if (cont.isActive) cont.resume(billingConfig.countryCode)
                } else {
                    if (cont.isActive) {
                        cont.resumeWithException(
                            BillingException.BillingConfigException(billingResult),
                        )
                    }
                }
            }
        }
    }

    /**
     * Mode 3 with trials allowed, which is the same call that queryPurchaseHistory makes.
     */
    override suspend fun launchBillingFlow(productId: String, oldProductId: String): GooglePlayPurchase {
        return acknowledgePurchase(
            newProductId = productId,
            oldProductId = oldProductId,
            prorationMode = 3,
            allowTrial = true,
        )
    }

    /**
     * The only entry point that passes mode 6, and it never prefers trial offers.
     */
    override suspend fun queryOfferDetails(productId: String, oldProductId: String): GooglePlayPurchase {
        return acknowledgePurchase(
            newProductId = productId,
            oldProductId = oldProductId,
            prorationMode = 6,
            allowTrial = false,
        )
    }
}
