/*
 * Runs a Google Play subscription purchase from start to finish and returns a StartResult of
 * Success, Idle, Loading or Failure. It shows a blocking spinner and checks the session. It
 * settles any purchase still waiting for acknowledgement, then either signs in for a new purchase
 * or changes the current order. After that it polls until membership is active, refreshes state
 * and analytics, and unlocks the referring document. Each return path hides the spinner, either
 * directly or through unlockDocument. Every failure except cancellation is turned into analytics
 * events, a log entry, an alert dialog and a Failure result.
 */
package app.cases

import app.analytics.events.FlowTracking
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.LocaleSettings
import app.data.NavigationController
import app.document.state.UnlockDocumentContract
import app.model.AnalyticsEvent
import app.model.AnalyticsKey
import app.model.LibraryEvent
import app.model.GooglePlayBillingPurchaseEntity
import app.model.MembershipInfoEntity
import app.model.PaymentPlanEntity
import app.model.PostPurchaseNavigationData
import app.model.ResponseKey
import app.model.ScreenName
import app.model.SubscriptionPlan
import app.model.SubscriptionStatus4 as SubscriptionStatus
import app.model.UiMessage
import app.reader.errors.DataException
import app.reader.errors.SubscriptionError
import app.subscription.AccountIdHasher
import app.subscription.SubscriptionFlow
import billing.purchase.PurchaseResult
import billing.purchase.StartEvents
import ch.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * The collaborators are injected and held for the object's lifetime; logger is handed to
 * BaseUseCase, and the class methods reach it from there.
 */
class SubscribeGooglePlayCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val navigator: NavigationController,
    logger: Logger2,
    private val appController: LocaleSettings,
    private val caseToCheckUnacknowledgedPurchases: PurchaseResult,
    private val caseToLogFlowEvent: FlowTracking,
    private val caseToUnlockDocument: UnlockDocumentContract,
) : BaseUseCase<StartEvents.StartInput, StartEvents.StartResult>(logger), StartEvents {

    /**
     * The fallback result is Loading, the same value subscribe returns when it catches
     * SubscriptionError.UnspecifiedProblem.
     */
    override val fallback = StartEvents.StartResult.Loading

    /**
     * The name doubles as the className passed to SubscriptionFlow.handleSubscribeResult.
     */
    override val name: String = TAG

    /**
     * Delegates straight to subscribe, so both entry points behave the same.
     */
    override suspend fun execute(
        input: StartEvents.StartInput
    ): StartEvents.StartResult = subscribe(input)

    suspend fun subscribe(
        input: StartEvents.StartInput
    ): StartEvents.StartResult {
        try {
            // The spinner cannot be cancelled, so the catch block, the Idle branch and
            // unlockDocument each hide it before leaving.
            navigator.navigateTo(
                NavigationDestinations.LoadingSpinner(
                    dataGateway.formatString("LOADING"),
                    isCancelable = false,
                ),
            )
            dataGateway.fetchConfig()
            // If isTablet() returns false, the flow stops here with NotLoggedInError and goes to
            // the catch block before any purchase call.
            if (!dataGateway.isTablet()) {
                throw SubscriptionError.NotLoggedInError
            }
            val membershipInfo = dataGateway.getSessionManager()?.membershipInfo
            // If the session is null or has no plan with the requested productHandle, this throws
            // IllegalStateException, and the catch block reports it as a Failure.
            val selectedPlan = findSelectedPlan(input)
            // Stores the current plan before purchasing, taken from the session read on the line
            // above.
            dataGateway.setDownloadQueue(
                PostPurchaseNavigationData(membershipInfo?.currentPlan),
            )
            val purchaseOutcome = caseToCheckUnacknowledgedPurchases.launch(
                Unit,
            )
            // An Acknowledged outcome ends the flow early: the document is unlocked and that
            // outcome's membership info becomes the result. Expired goes to the catch block, and
            // every other outcome goes on to a new purchase.
            when (purchaseOutcome) {
                is PurchaseResult.PurchaseOutcome.Expired -> {
                    throw Exception("User is not logged in during acknowledgement")
                }

                is PurchaseResult.PurchaseOutcome.Acknowledged -> {
                    unlockDocument(input.referringDocId, input.source)
                    return StartEvents.StartResult.Success(purchaseOutcome.membershipInfo)
                }

                else -> Unit
            }
            val productHandle = input.productHandle
            // A plan with at least one trial day (for example trialDaysCount = 7) gives true,
            // which signIn receives only on the new-purchase branch.
            val hasUnlocks = findSelectedPlan(input).trialDaysCount > 0
            val existingOrder = dataGateway.fetchExperiments()
            var isV2Upgrade = false
            // There are three cases. With no existing order, a new purchase is started under a
            // hashed account id. If both the existing order and the next plan already use the
            // requested product, nothing is bought and Idle is returned. Otherwise the existing
            // order is changed.
            val membershipResponse = if (existingOrder == null) {
                val obfuscatedId = getObfuscatedId()
                dataGateway.signIn(
                    obfuscatedId,
                    productHandle,
                    hasUnlocks,
                )
            } else if (existingOrder.productHandle == productHandle &&
                membershipInfo?.nextPlan?.productHandle == productHandle
            ) {
                navigator.navigateTo(
                    NavigationDestinations.HideLoadingSpinner,
                )
                return StartEvents.StartResult.Idle
            } else {
                // A null product handle on the existing order is reported with the requested
                // handle, not the missing one.
                val orderHandle = existingOrder.productHandle
                    ?: throw SubscriptionError.InvalidProductHandleError(productHandle)
                // isV2Upgrade is true when moving to PLUS_V2 or when leaving LEGACY. It picks
                // updatePassword over registerDevice below, and it is later passed to
                // setAnalyticsEnabled.
                isV2Upgrade = selectedPlan.planType == SubscriptionPlan.PLUS_V2 ||
                        membershipInfo?.planType == SubscriptionPlan.LEGACY
                val isOnTrial = membershipInfo?.status ==
                        SubscriptionStatus.TRIAL
                // The two inner branches differ only in the trailing flag, which matches whether
                // the member is currently on TRIAL.
                if (isOnTrial) {
                    if (isV2Upgrade) dataGateway.updatePassword(
                        productHandle,
                        orderHandle,
                        true,
                    )
                    else dataGateway.registerDevice(productHandle, orderHandle, true)
                } else {
                    if (isV2Upgrade) dataGateway.updatePassword(
                        productHandle,
                        orderHandle,
                        false,
                    )
                    else dataGateway.registerDevice(
                        productHandle, orderHandle, false
                    )
                }
            }
            // Blocks until the new membership is MEMBER or TRIAL, or until retries run out. The
            // success side effects below run only after that.
            val membershipInfoEntity = fetchGooglePlaySubscription(
                input = input,
                membershipResponse = membershipResponse,
            )
            refreshSubscriptionState()
            recordDocumentAdded(input.referringDocId)
            caseToLogFlowEvent.launch(
                FlowTracking.FlowEvent(
                    eventName = "SUBSCRIBE_SUCCESS_GOOGLE",
                    flowData = input.flowData,
                ),
            )
            analytics.logEvent(
                "SUBSCRIPTION_COMPLETE_STATUS",
                mapOf(
                    ResponseKey.SUCCESS.value to true,
                ),
            )
            // For a fresh purchase isV2Upgrade stays false, so this passes false.
            dataGateway.setAnalyticsEnabled(isV2Upgrade)
            dataGateway.setPrivacyMode(true)
            showSubscriptionSuccessDialog(
                memberPlanType = selectedPlan.planType,
                previousPlanType = if (existingOrder == null) null else membershipInfo?.planType,
            )
            unlockDocument(
                docId = input.referringDocId,
                screenName = input.source,
            )
            return StartEvents.StartResult.Success(membershipInfoEntity)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            navigator.navigateTo(
                NavigationDestinations.HideLoadingSpinner,
            )
            // UnspecifiedProblem is handled quietly: no analytics, no log and no dialog, only the
            // hidden spinner and a Loading result.
            if (e is SubscriptionError.UnspecifiedProblem) {
                return StartEvents.StartResult.Loading
            }
            // CodedError adds its code and detail. For example, the message becomes "Failed to
            // subscribe Google Play - msg - 42 - detail".
            val errorMessage = if (e is SubscriptionError.CodedError) {
                "Failed to subscribe Google Play - ${e.message} - ${e.errorCode} - ${e.detail}"
            } else {
                "Failed to subscribe Google Play - ${e.message}"
            }
            analytics.logEvent(
                "SUBSCRIBE_PROCESS_ERROR",
                mapOf(
                    ResponseKey.EXCEPTION_MESSAGE.value to errorMessage,
                ),
            )
            analytics.logEvent(
                "SUBSCRIPTION_COMPLETE_STATUS",
                mapOf(
                    ResponseKey.SUCCESS.value to false,
                ),
            )
            // Failures to reach the server skip the error log only; the analytics events and the
            // dialog still happen.
            val ignoredError = e is DataException &&
                    e.failureInformation?.unableToReachServer == true
            if (!ignoredError) {
                logger.error(
                    tag = TAG,
                    message = errorMessage,
                    exception = e,
                )
            }
            showPurchaseError(e)
            return StartEvents.StartResult.Failure(e)
        }
    }

    /**
     * Eligible and convertible plans are merged and duplicates removed, and the first plan whose
     * productHandle matches wins.
     */
    private fun findSelectedPlan(
        input: StartEvents.StartInput,
    ): PaymentPlanEntity {
        val cachedInfo = dataGateway.getSessionManager()
        if (cachedInfo != null) {
            val allPlans = (cachedInfo.eligiblePlans +
                    cachedInfo.convertiblePlans).distinct()
            return allPlans.firstOrNull {
                it.productHandle == input.productHandle
            } ?: throw IllegalStateException(
                "No plan selected for subscribing",
            )
        }
        throw IllegalStateException("No plan selected for subscribing")
    }

    /**
     * Joins five values with "|", giving userId|settingsValue|localeVersion|baseUrl|country, where
     * country comes from the default JVM locale. It hashes the UTF-8 bytes of that string. A blank
     * digest aborts the purchase, because the digest is passed to signIn as the account id.
     */
    private fun getObfuscatedId(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(dataGateway.getUserId())
        stringBuilder.append("|")
        stringBuilder.append(dataGateway.getNotificationSettings().value)
        stringBuilder.append("|")
        stringBuilder.append(appController.localeVersion)
        stringBuilder.append("|")
        stringBuilder.append(dataGateway.getBaseUrl())
        stringBuilder.append("|")
        stringBuilder.append(Locale.getDefault().country)
        val digest = AccountIdHasher.hash(stringBuilder.toString().encodeToByteArray())
        if (digest.isBlank()) {
            throw Exception(
                "ObfuscatedAccountId is blank in CaseToSubscribeGooglePlay",
            )
        }
        return digest
    }

    /**
     * The title depends only on whether there is no internet. The body is chosen by the first
     * matching error type, in the order written.
     */
    private suspend fun showPurchaseError(e: Exception) {
        val isNoInternet = e is SubscriptionError.NoInternetError
        val paymentError = dataGateway.formatString(
            if (isNoInternet) "NO_INTERNET_DIALOG_TITLE"
            else "GENERIC_PAYMENT_FAILURE_TITLE",
        )
        val paymentDesc = if (isNoInternet) {
            dataGateway.formatString("NO_INTERNET_DIALOG_BODY")
        } else if (e is SubscriptionError.ApiErrorDetails) {
            dataGateway.formatString("NO_GOOGLE_ACCOUNT_DIALOG_BODY")
        } else if (e is SubscriptionError.ApiError) {
            // A non-null value is used as the format argument of the "has email" body; null falls
            // back to the variant without it.
            val email = dataGateway.getCountryCode()
            if (email != null) {
                dataGateway.formatString(
                    "ALREADY_PURCHASED_GOOGLE_HAS_EMAIL_DIALOG_BODY",
                    email,
                )
            } else {
                dataGateway.formatString(
                    "ALREADY_PURCHASED_GOOGLE_NO_EMAIL_DIALOG_BODY",
                )
            }
        } else {
            dataGateway.formatString("FAILURE_PAYMENT_GOOGLE_PLAY")
        }
        navigator.navigateTo(
            NavigationDestinations.AlertDialog(
                title = paymentError,
                message = paymentDesc,
            ),
        )
    }

    /**
     * Runs after a successful purchase and before the success dialog: it refreshes device, config,
     * sync and notification data, then flushes analytics.
     */
    private suspend fun refreshSubscriptionState() {
        dataGateway.setDeviceName(dataGateway.getApiKey())
        dataGateway.fetchConfig()
        dataGateway.fetchLatestSync()
        dataGateway.fetchNotifications()
        analytics.flush()
    }

    /**
     * A negative docId means there is no referring document, so nothing is recorded.
     */
    private suspend fun recordDocumentAdded(docId: Int) {
        if (docId < 0) return
        try {
            dataGateway.fetchComments(docId)
            val docFlag = dataGateway.fetchDocument(docId)
            // Only when fetchDocument returns false is the library "added" event logged and the
            // document synced, stamped with the current wall-clock time.
            if (!docFlag) {
                val readerVersion = dataGateway.fetchOnboarding()
                analytics.logEvent(
                    LibraryEvent.LIBRARY_STATE_CHANGED.value,
                    mapOf(
                        AnalyticsKey.KEY_ACTION.value to
                                AnalyticsKey.ACTION_ADDED.value,
                        AnalyticsKey.KEY_SOURCE.value to
                                "subscription",
                        AnalyticsKey.KEY_DOC_ID.value to
                                docId.toString(),
                        AnalyticsKey.KEY_READER_VERSION.value to
                                readerVersion,
                    ),
                )
                dataGateway.syncDocuments(
                    docIds = listOf(docId),
                    updateTs = System.currentTimeMillis(),
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.debug(
                tag = TAG,
                message = "Failed to update referring doc related events",
                exception = e,
            )
        }
    }

    /**
     * Used by both the Acknowledged path and the normal success path. It hides the spinner before
     * handing the document and screen to SubscriptionFlow.
     */
    private suspend fun unlockDocument(
        docId: Int,
        screenName: ScreenName,
    ) {
        navigator.navigateTo(
            NavigationDestinations.HideLoadingSpinner,
        )
        SubscriptionFlow.handleSubscribeResult(
            dataGateway = dataGateway,
            navigator = navigator,
            logger = logger,
            className = name,
            unlockDocumentContract = caseToUnlockDocument,
            documentId = docId,
            screen = screenName,
        )
    }

    private suspend fun showSubscriptionSuccessDialog(
        memberPlanType: SubscriptionPlan,
        previousPlanType: SubscriptionPlan?,
    ) {
        // The result depends on both plan types. For example, STANDARD_V2 with a previous LEGACY
        // plan gives STANDARD_SUBSCRIPTION_SUCCESS_FROM_LEGACY. LEGACY gives one message whatever
        // the previous plan was.
        val message = when (memberPlanType) {
            SubscriptionPlan.LEGACY -> UiMessage.LEGACY_SUBSCRIPTION_SUCCESS
            SubscriptionPlan.PLUS, SubscriptionPlan.PLUS_V2 -> {
                when (previousPlanType) {
                    null -> UiMessage.PLUS_SUBSCRIPTION_SUCCESS
                    SubscriptionPlan.LEGACY -> UiMessage.PLUS_SUBSCRIPTION_SUCCESS_FROM_LEGACY
                    else -> UiMessage.PLUS_SUBSCRIPTION_SUCCESS_FROM_PREVIOUS
                }
            }

            SubscriptionPlan.STANDARD, SubscriptionPlan.STANDARD_V2 -> {
                when (previousPlanType) {
                    null -> UiMessage.STANDARD_SUBSCRIPTION_SUCCESS
                    SubscriptionPlan.LEGACY -> UiMessage.STANDARD_SUBSCRIPTION_SUCCESS_FROM_LEGACY
                    else -> UiMessage.STANDARD_SUBSCRIPTION_SUCCESS_FROM_PREVIOUS
                }
            }
        }
        navigator.navigateTo(
            NavigationDestinations.EphemeralMessage(message),
        )
    }

    // Polls the membership info until it is active, retrying up to 8 times.
    private suspend fun fetchGooglePlaySubscription(
        input: StartEvents.StartInput,
        membershipResponse: GooglePlayBillingPurchaseEntity,
        attempt: Int = 0,
    ): MembershipInfoEntity {
        // Only MEMBER and TRIAL count as done. Any other status is converted to UnspecifiedFailure
        // so that it falls through to the retry logic below.
        try {
            val membershipInfo =
                dataGateway.getMembershipInfoForGooglePlayPurchase(
                    googlePlayBillingPurchaseEntity = membershipResponse,
                )
            when (membershipInfo.status) {
                SubscriptionStatus.MEMBER,
                SubscriptionStatus.TRIAL,
                    -> return membershipInfo

                else -> throw SubscriptionError.UnspecifiedFailure
            }
        } catch (e: SubscriptionError) {
            // Other SubscriptionError types clear entries older than 900,000 ms (15 minutes) and
            // fail at once. Non-SubscriptionError exceptions are not caught here and skip that
            // cleanup.
            if (e !is SubscriptionError.UnspecifiedFailure) {
                dataGateway.deleteOlderThan(900_000L)
                throw e
            }
        }
        // Attempts 0 to 7 each wait 2 seconds before retrying. The call with attempt 8 fails
        // instead, so at most 9 status checks happen, with about 16 seconds of waiting in total.
        if (attempt < 8) {
            delay(2000L)
        } else {
            dataGateway.deleteOlderThan(
                millis = 900_000L,
            )
            throw Exception(
                "Unable to retrieve GPB subscription info after 8 attempts",
            )
        }
        dataGateway.fetchConfig()
        // After a config refresh, offline availability ends polling early with the scheduler's
        // membership info, or with an exception if that is null.
        if (dataGateway.isOfflineAvailable()) {
            return dataGateway.getSyncScheduler()
                ?: throw Exception(
                    "Account Membership Info Null during GPB delay sync",
                )
        }
        return fetchGooglePlaySubscription(
            input = input,
            membershipResponse = membershipResponse,
            attempt = attempt + 1,
        )
    }

    companion object {
        /**
         * Used both as the use case name and as the log tag.
         */
        private const val TAG = "CaseToSubscribeGooglePlay"
    }
}
