/*
 * Decides where to send the user after a subscription succeeds, picks the error that blocks a
 * manual plan change, and checks whether stored billing state disagrees with Google Play.
 * handleSubscribeResult reads the previous plan, current plan and navigation target from the
 * repository and calls navigateAfterSubscribe for DOCUMENTS and PREMIUM targets. For PREMIUM it
 * may then open subscriber onboarding or launch the unlock-document contract. The SubscriptionFlow
 * object and the extension function only forward to the top-level functions.
 */
package app.subscription

import app.data.AppRepository
import app.data.NavigationController
import app.document.state.UnlockDocumentContract
import app.logging.Logger
import app.model.AccountInfoEntity
import app.model.Brand
import app.model.ErrorType
import app.model.PaymentPlatform
import app.model.PaymentProvider
import app.model.ScreenName
import app.model.SubscriptionStatus4
import app.model.TabDestination
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

/**
 * Goes back when a document id other than -1 is given or the screen is HOME; otherwise it opens
 * Home and then stores HomeTab as the theme config.
 */
private suspend fun navigateAfterSubscribe(
    dataGateway: AppRepository,
    navigator: NavigationController,
    logger: Logger,
    className: String,
    documentId: Int?,
    screen: ScreenName
) {
    val tag = className
    // -1 means no document started the upsell
    if (documentId != null && documentId != -1) {
        logger.debug(tag, "Subscribed successfully : subscribed from document upsell, go back")
        navigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
    } else if (screen == ScreenName.HOME) {
        logger.debug(tag, "Subscribed successfully : subscribed from home, go back")
        navigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
    } else {
        logger.debug(tag, "Subscribed successfully : go back to Home screen")
        navigator.navigateTo(NavigationDestinations.Home(null))
        dataGateway.setThemeConfig(TabDestination.HomeTab(null))
    }
}

/**
 * Branches are tried in order and the first match wins, so a web-checkout user who is also in
 * dunning gets the web cross-payment error. With a null accountInfo every safe call yields null,
 * so only the dunning flag can produce an error and the Google Play branch cannot match.
 */
fun getGarleRoError(
    accountInfo: AccountInfoEntity?,
    isSolvirelSubscriptionInDunningPeriod: Boolean,
    isPlayStoreMembershipPlansAvailable: Boolean
): ErrorType? {
    return when {
        accountInfo?.membershipInfo?.currentPlan?.checkoutStore == PaymentPlatform.WEB ->
            ErrorType.MANUAL_TRANSITION_WEB_CROSS_PAYMENT_ERROR
        accountInfo?.membershipInfo?.billingMethod == PaymentProvider.APPLE ->
            ErrorType.MANUAL_TRANSITION_APPLE_CROSS_PAYMENT_ERROR
        isSolvirelSubscriptionInDunningPeriod -> ErrorType.MANUAL_TRANSITION_DUNNING_ERROR
        accountInfo?.membershipInfo?.status == SubscriptionStatus4.GIFT ->
            ErrorType.MANUAL_TRANSITION_GIFT_CARD_ERROR
        accountInfo?.membershipInfo?.currentPlan?.checkoutStore == PaymentPlatform.GOOGLE_PLAY &&
            !isPlayStoreMembershipPlansAvailable ->
            ErrorType.CHANGE_PLANS_NO_PLAY_STORE_ERROR
        else -> null
    }
}

suspend fun handleSubscribeResult(
    dataGateway: AppRepository,
    navigator: NavigationController,
    logger: Logger,
    className: String,
    unlockDocumentContract: UnlockDocumentContract,
    documentId: Int?,
    screen: ScreenName
) {
    val tag = className
    val downloadQueue = dataGateway.getDownloadQueue()
    val sessionManager = dataGateway.getSessionManager()
    val navigationTarget = dataGateway.getNavigationTarget()
    // Either plan is null when its holder or any link in the chain is null, and that steers the
    // PREMIUM branch below.
    val previousPlan = downloadQueue?.previousPlan
    val currentPlan = sessionManager?.membershipInfo?.currentPlan

    when (navigationTarget) {
        Brand.DOCUMENTS -> {
            navigateAfterSubscribe(
                dataGateway = dataGateway,
                navigator = navigator,
                logger = logger,
                className = className,
                documentId = documentId,
                screen = screen
            )
        }
        Brand.PREMIUM -> {
            navigateAfterSubscribe(
                dataGateway = dataGateway,
                navigator = navigator,
                logger = logger,
                className = className,
                documentId = documentId,
                screen = screen
            )

            // This return comes after the back or Home navigation, so a plan outside StandardV2
            // and PlusV2 gets that navigation and nothing more.
            if (currentPlan == null || !PlanUtils.isStandardV2OrPlusV2(currentPlan)) {
                return
            }

            // A missing previous plan is treated as a new subscriber and goes to onboarding.
            if (previousPlan != null) {
                // This when has no else, so any other previous plan gets no step beyond the
                // earlier navigation.
                when {
                    PlanUtils.isLegacy(previousPlan) -> {
                        logger.info(
                            tag,
                            "Subscribed successfully : manually transitioned legacy user, go to onboarding flow"
                        )
                        navigator.navigateTo(NavigationDestinations.SubscriberOnboarding)
                    }
                    // Matches an upgrade from StandardV2 to PlusV2 that started from a real
                    // document; -1 is excluded as in navigateAfterSubscribe.
                    PlanUtils.isStandardV2(previousPlan) &&
                        PlanUtils.isPlusV2(currentPlan) &&
                        documentId != null && documentId != -1 -> {
                        val article = dataGateway.fetchArticle(documentId)
                        // first() suspends until the flow emits and uses only that first value.
                        val entitlements = dataGateway.fetchSimilar(documentId).first()
                        val unlockAccess = entitlements.unlockAccess
                        // When the entitlements carry no unlockAccess, analytics stay untouched
                        // and no unlock flow starts.
                        if (unlockAccess != null) {
                            dataGateway.setAnalyticsEnabled(true)
                            logger.info(
                                tag,
                                "Subscribed successfully : subscribe from document upsell, start unlocking flow"
                            )
                            // The content type and unlock actions both come from the same screen
                            // and article plan, so they stay consistent with each other.
                            val contentType = ReaderTypeMapper.getReaderContentType(screen, article.plan)
                            val items = ReaderTypeMapper.getReaderItems(screen, article.plan)
                            val unlockDocumentState =
                                UnlockDocumentContract.State.ForDocumentState(
                                    docId = documentId,
                                    sourcePage = contentType,
                                    needsConfirmation = true,
                                    unlockActions = items
                                )
                            unlockDocumentContract.launch(unlockDocumentState)
                        }
                    }
                }
            } else {
                logger.info(
                    tag,
                    "Subscribed successfully : new subscriber, go to onboarding flow"
                )
                navigator.navigateTo(NavigationDestinations.SubscriberOnboarding)
            }
        }
        else -> { /* other sources need no follow-up */ }
    }
}

/**
 * Returns true in three cases. Expired with billing other than GOOGLE_PLAY, or with no scheduler,
 * gives true. Active with GOOGLE_PLAY gives true. Any plan that isAnyPlanTier accepts gives true.
 * Expired with GOOGLE_PLAY and no such plan gives false.
 */
fun isGooglePlayMismatch(dataGateway: AppRepository): Boolean {
    val isExpired = dataGateway.isExpired()
    val billingMethod = dataGateway.getSyncScheduler()?.billingMethod
    // This stays null when the scheduler or its plan is null, and only an explicit true counts
    // below.
    val isAnyPlan = dataGateway.getSyncScheduler()?.currentPlan?.let {
        PlanUtils.isAnyPlanTier(it)
    }
    return (isExpired && billingMethod != PaymentProvider.GOOGLE_PLAY) ||
        (!isExpired && billingMethod == PaymentProvider.GOOGLE_PLAY) ||
        isAnyPlan == true
}

/**
 * The subscribe flow's steps above, called through one name.
 */
object SubscriptionFlow {
    /**
     * The fully qualified name is needed because an unqualified call inside the object would
     * resolve to this member and call itself.
     */
    fun getGarleRoError(
        accountInfo: AccountInfoEntity?,
        isSolvirelSubscriptionInDunningPeriod: Boolean,
        isPlayStoreMembershipPlansAvailable: Boolean,
    ): ErrorType? = app.subscription.getGarleRoError(accountInfo, isSolvirelSubscriptionInDunningPeriod, isPlayStoreMembershipPlansAvailable)

    suspend fun handleSubscribeResult(
        dataGateway: AppRepository,
        navigator: NavigationController,
        logger: Logger,
        className: String,
        unlockDocumentContract: UnlockDocumentContract,
        documentId: Int?,
        screen: ScreenName,
    ) = app.subscription.handleSubscribeResult(dataGateway, navigator, logger, className, unlockDocumentContract, documentId, screen)

    fun isGooglePlayMismatch(dataGateway: AppRepository): Boolean = app.subscription.isGooglePlayMismatch(dataGateway)
}

/**
 * Both this extension and the top-level function would compile to static methods taking one
 * AppRepository, so the JVM name keeps them from clashing; the call inside goes to the top-level
 * function.
 */
@JvmName("isGooglePlayMismatchOf")
fun AppRepository.isGooglePlayMismatch(): Boolean = isGooglePlayMismatch(this)
