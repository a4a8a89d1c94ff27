/*
 * Builds the state of a book page as a flow of ActionState.Out for one document id. loadBookPage
 * reads the document once, then combines four repository flows: entitlements, bookmark presence,
 * restriction status and follow state. On each combined emission, entitlements and the current
 * account info pass through buildContent and previewCtas (primary and secondary CTAs), buildFlags
 * (action flags), buildAction with buildStoreAction and buildPaymentAction (subscription status)
 * and buildEffects (banners). A failure while setting up the flows is logged, except connection
 * failures, and the fixed default state flow is returned instead.
 */
package app.podcast.navigation

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.docaction.ActionState
import app.logging.Logger2
import app.model.AccountInfoEntity
import app.model.BannerState
import app.model.Brand
import app.model.SampleType
import app.model.ContentType
import app.model.Cta
import app.model.DocumentEntitlements
import app.model.DocumentEntitlements.ConsumeAccess as Access
import app.model.DocumentEntitlements.UnlockAccess as AccountState
import app.model.DocumentEntitlements.DownloadAccess
import app.model.DocumentEntitlements.SubscriptionAccessReason
import app.model.DocumentInfo2
import app.model.SubscriptionStatus4
import app.model.PaymentPlatform
import app.model.StateSynchronizer
import app.model.PaywallType
import app.model.SubscriptionStatus2
import app.model.SubscriptionStatus3
import app.reader.errors.DataException
import app.subscription.ExceptionHandlers
import app.subscription.isAudiobook
import app.subscription.isLegacy
import app.subscription.isMembershipContent
import app.subscription.isPodcast
import app.subscription.isStandardItem
import com.solvirel.domain.entities.Annotation2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * execute delegates to loadBookPage, and fallback exposes the same default flow that loadBookPage
 * returns on failure; nothing in this class ever writes to that flow.
 */
class BookPageViewModel(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<ActionState.DocumentSelector, Flow<ActionState.Out>>(logger), ActionState {

    private val screenName = "IxveTraBookPage"

    /**
     * The default output, read through the positional order used when building Out later: not
     * followed, no status action, a Subscribe(PREVIEW) primary CTA with no secondary, empty
     * actions, Pending status and no banners.
     */
    private val state: MutableStateFlow<ActionState.Out> = MutableStateFlow(
        ActionState.Out(
            false,
            null,
            ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Subscribe(SampleType.PREVIEW)), null),
            ActionState.Actions(),
            SubscriptionStatus2.Pending,
            emptySet()
        )
    )

    /**
     * Installed through runWithHandler only for podcast documents. It logs only when
     * failureInformation is present and the server was reachable, so a DataException with null
     * failureInformation is dropped without logging.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlers.loggingHandler { exc: DataException ->
        // ignore connection errors
        val source = exc.failureInformation
        if (source != null && !source.unableToReachServer) {
            logger.logError(name, "Failed to sync followed items - ${exc.message}", exc)
        }
    }

    override val name: String = screenName

    override val fallback: Flow<ActionState.Out> get() = state

    override suspend fun execute(input: ActionState.DocumentSelector): Flow<ActionState.Out> = loadBookPage(input)

    /**
     * Fills Actions by position: the download flag, canSave (null for audiobooks), true only for
     * podcasts, the bookmark flag passed through unchanged, and true only when collectionAccess
     * exists.
     */
    private fun buildFlags(
        curRights: DocumentInfo2,
        accountInfo: AccountInfoEntity?,
        bookInfo: Boolean?,
        docAccess: DocumentEntitlements
    ): ActionState.Actions {
        val isLegacyPlan = accountInfo?.membershipInfo?.currentPlan?.isLegacy()
        // For DownloadAllowed a missing account counts as a balance of 0, so the flag is false; a
        // balance of 3 gives true. DownloadWithSubscription is true if the plan is legacy, the
        // unlock grants transition_to_v2, or there is no unlock access at all.
        val downloadEnabled: Boolean? = when (docAccess.downloadAccess) {
            DownloadAccess.DownloadNotAllowed -> true
            DownloadAccess.DownloadAllowed -> (accountInfo?.unlockBalance ?: 0) > 0
            is DownloadAccess.DownloadWithSubscription -> isLegacyPlan == true
                    || (docAccess.unlockAccess as? AccountState.UnlockWithSubscription)?.subscriptionAccessItems?.contains(
                SubscriptionAccessReason.transition_to_v2
            ) == true || docAccess.unlockAccess == null

            // With no download access, podcasts get null. Other documents use the legacy or
            // no-unlock test without the transition_to_v2 check.
            null -> if (curRights.isPodcast()) null else (isLegacyPlan == true || docAccess.unlockAccess == null)
        }
        return ActionState.Actions(
            downloadEnabled,
            if (curRights.isAudiobook()) null else docAccess.canSave,
            if (curRights.isPodcast()) true else null,
            bookInfo,
            if (docAccess.collectionAccess != null) true else null
        )
    }

    /**
     * Picks the primary and secondary CTA from the document's status, crosslink, content type and
     * consume access. The first matching branch decides.
     */
    private fun buildContent(
        curRights: DocumentInfo2,
        accountInfo: AccountInfoEntity?,
        docAccess: DocumentEntitlements
    ): ActionState.CTAs {
        // SAMPLE is chosen only when canSample is true; anything else falls back to PREVIEW.
        val feature = when (docAccess.canSample) {
            true -> SampleType.SAMPLE
            else -> SampleType.PREVIEW
        }
        val access = docAccess.consumeAccess

        // Branch order matters. An error status wins over everything, a crosslink brand wins over
        // content type, and canonical documents are decided before the generic access checks.
        return when {
            curRights.restrictionType is SubscriptionStatus2.ErrorStatus -> ActionState.CTAs(Cta.DisabledCta, null)
            curRights.crosslinkFrom != null -> ActionState.CTAs(
                Cta.StandardCta(StateSynchronizer.Crosslink(curRights.crosslinkFrom!!)), null
            )

            // Podcast episodes always get a Standard CTA. The secondary is NoCta only when a
            // canonical document exists, and null otherwise.
            curRights.contentType == ContentType.PODCAST_EPISODE -> ActionState.CTAs(
                Cta.StandardCta(StateSynchronizer.Standard(feature)),
                if (curRights.canonicalDocument != null) Cta.NoCta else null
            )

            // A podcast series shows no CTA in either slot.
            curRights.contentType == ContentType.PODCAST_SERIES -> ActionState.CTAs(null, null)

            curRights.isMembershipContent -> {
                // A canonical (series) document with full access hides the primary CTA. Any other access offers
                // Subscribe and hides the secondary CTA.
                if (access == Access.FullConsumeAccess) {
                    ActionState.CTAs(Cta.HiddenCta, null)
                } else {
                    ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Subscribe(feature)), Cta.HiddenCta)
                }
            }

            // Reached only for non-membership content, so full access here gives a single Standard
            // CTA.
            access == Access.FullConsumeAccess -> ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Standard(feature)), null)

            access is Access.PreviewConsumeAccess -> previewCtas(access.subscriptionAccess, docAccess, accountInfo, feature)

            // A sampleable document without consume access is treated like a preview. Otherwise
            // only the payment_update and upsell reasons get CTAs of their own, and any other
            // reason gives a disabled CTA.
            access is Access.NoConsumeAccess -> when {
                docAccess.canSample -> previewCtas(access.subscriptionAccess, docAccess, accountInfo, feature)

                access.subscriptionAccess == SubscriptionAccessReason.payment_update -> {
                    // Without unlock access, only the payment-update CTA is offered. With unlock
                    // access, a preview is paired with NoUnlocks, whose accrual date falls back to
                    // 0 when the account or date is missing.
                    if (docAccess.unlockAccess == null) {
                        ActionState.CTAs(Cta.StandardCta(StateSynchronizer.NeedsUpdatePayment(feature)), null)
                    } else {
                        ActionState.CTAs(
                            Cta.StandardCta(StateSynchronizer.StandardPreview(feature)),
                            Cta.StandardCta(
                                StateSynchronizer.NoUnlocks(accountInfo?.creditNextAccrualDate?.toLong() ?: 0L, feature)
                            )
                        )
                    }
                }

                access.subscriptionAccess == SubscriptionAccessReason.upsell -> {
                    // The PREMIUM brand adds a disabled secondary CTA. Both branches pass
                    // Subscribe a null sample type.
                    if (dataGateway.getNavigationTarget() == Brand.PREMIUM) {
                        ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Subscribe(null)), Cta.DisabledCta)
                    } else {
                        ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Subscribe(null)), null)
                    }
                }

                else -> ActionState.CTAs(Cta.DisabledCta, null)
            }

            else -> ActionState.CTAs(Cta.DisabledCta, null)
        }
    }

    // Ctas for a document that can be previewed, chosen by the account state and the access reason
    private fun previewCtas(
        reason: SubscriptionAccessReason?,
        docAccess: DocumentEntitlements,
        accountInfo: AccountInfoEntity?,
        feature: SampleType
    ): ActionState.CTAs {
        // The same preview CTA instance fills whichever slot the branch below leaves for it.
        val preview = Cta.StandardCta(StateSynchronizer.StandardPreview(feature))
        val accountState = docAccess.unlockAccess

        // In the subscription branch, transition_to_v2 is tested before anything else. Items
        // {transition_to_v2, unpause} give Unpause plus preview, {transition_to_v2} gives preview
        // plus NeedsTransitionToV2, and {upsell} gives Subscribe plus preview.
        return when (accountState) {
            is AccountState.UnlockWithSubscription -> when {
                accountState.subscriptionAccessItems.contains(SubscriptionAccessReason.transition_to_v2) -> {
                    if (accountState.subscriptionAccessItems.contains(SubscriptionAccessReason.unpause)) {
                        ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Unpause(feature)), preview)
                    } else {
                        ActionState.CTAs(preview, Cta.StandardCta(StateSynchronizer.NeedsTransitionToV2(feature)))
                    }
                }

                else -> ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Subscribe(feature)), preview)
            }

            is AccountState.FreeUnlockAccess -> {
                // Only the unpause reason moves Unpause into the primary slot. Any other reason
                // offers UnlocksAvailable, with balance and accrual date each defaulting to 0.
                if (reason == SubscriptionAccessReason.unpause) {
                    ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Unpause(feature)), preview)
                } else {
                    ActionState.CTAs(
                        preview,
                        Cta.StandardCta(
                            StateSynchronizer.UnlocksAvailable(
                                accountInfo?.unlockBalance ?: 0,
                                accountInfo?.creditNextAccrualDate?.toLong() ?: 0L,
                                feature
                            )
                        )
                    )
                }
            }

            is AccountState.NoUnlockAccess -> when (reason) {
                // Cancelable accounts see NoUnlocks; all others are offered Upgrade(true).
                SubscriptionAccessReason.upsell -> {
                    if (docAccess.canUncancel) {
                        ActionState.CTAs(
                            preview,
                            Cta.StandardCta(
                                StateSynchronizer.NoUnlocks(accountInfo?.creditNextAccrualDate?.toLong() ?: 0L, feature)
                            )
                        )
                    } else {
                        ActionState.CTAs(preview, Cta.StandardCta(StateSynchronizer.Upgrade(true, feature)))
                    }
                }

                SubscriptionAccessReason.unpause -> ActionState.CTAs(
                    Cta.StandardCta(StateSynchronizer.Unpause(feature)), preview
                )

                else -> ActionState.CTAs(
                    preview,
                    Cta.StandardCta(StateSynchronizer.NoUnlocks(accountInfo?.creditNextAccrualDate?.toLong() ?: 0L, feature))
                )
            }

            else -> when {
                // With any other unlock state, the reason alone decides, and a null reason leaves
                // a preview with no secondary CTA.
                reason != null -> when (reason) {
                    SubscriptionAccessReason.unpause -> ActionState.CTAs(
                        Cta.StandardCta(StateSynchronizer.Unpause(feature)), preview
                    )

                    SubscriptionAccessReason.payment_update -> ActionState.CTAs(
                        Cta.StandardCta(StateSynchronizer.NeedsUpdatePayment(feature)), preview
                    )

                    else -> ActionState.CTAs(Cta.StandardCta(StateSynchronizer.Subscribe(feature)), preview)
                }

                else -> ActionState.CTAs(preview, null)
            }
        }
    }

    /**
     * The three checks are independent, so the set holds zero to three banners. For example, a
     * DUNNING account on a non-standard item, with a CONVERT_FREE promo and an unlock granting
     * transition_to_v2 without payment_update, gets all three.
     */
    private fun buildEffects(
        subPromoState: AccountState?,
        curRights: DocumentInfo2,
        accountInfo: AccountInfoEntity?
    ): Set<BannerState> = buildSet {
        val membreshipStatus = accountInfo?.membershipInfo?.status

        if (membreshipStatus == SubscriptionStatus4.DUNNING
            && !curRights.isStandardItem
        ) {
            add(BannerState.DunningBanner)
        }

        if (accountInfo?.subscriptionPromoState == PaywallType.CONVERT_FREE) {
            add(BannerState.ReadFreeBanner)
        }

        if (subPromoState is AccountState.UnlockWithSubscription
            && subPromoState.subscriptionAccessItems.contains(SubscriptionAccessReason.transition_to_v2)
            && !subPromoState.subscriptionAccessItems.contains(SubscriptionAccessReason.payment_update)
        ) {
            add(BannerState.GarleRoBanner)
        }
    }

    /**
     * Derives the subscription status shown for the page from the unlock access, the consume
     * access and the account's balance, dates and checkout store. It returns null when no branch
     * applies.
     */
    private fun buildAction(accountInfo: AccountInfoEntity?, docAccess: DocumentEntitlements): SubscriptionStatus3? {
        val unlockBalance = accountInfo?.unlockBalance ?: 0
        val creditDate = accountInfo?.creditNextAccrualDate
        val endDate = accountInfo?.membershipInfo?.endDateSec

        return when (val accountState = docAccess.unlockAccess) {
            is AccountState.FreeUnlockAccess -> {
                // Cancelable free-unlock accounts go to the store action with canSample true.
                // Otherwise the balance status is shown unless consume access, compared with ==,
                // is the preview or no-access value carrying the unpause reason.
                if (docAccess.canUncancel) {
                    buildStoreAction(
                        platform = accountInfo?.membershipInfo?.currentPlan?.checkoutStore,
                        canSample = true,
                        unlockBalance = unlockBalance,
                        endDate = endDate,
                        creditDate = creditDate
                    )
                } else if (docAccess.consumeAccess != Access.PreviewConsumeAccess(SubscriptionAccessReason.unpause)
                    && docAccess.consumeAccess != Access.NoConsumeAccess(SubscriptionAccessReason.unpause)
                ) {
                    SubscriptionStatus3.ActivePlusUserAvailableBalance(unlockBalance, creditDate)
                } else {
                    null
                }
            }

            is AccountState.NoUnlockAccess -> {
                val access = docAccess.consumeAccess
                // The order matters: cancelation first, then a preview blocked on payment_update,
                // then the accrual date. An account with none of these gives null.
                when {
                    docAccess.canUncancel -> buildStoreAction(
                        platform = accountInfo?.membershipInfo?.currentPlan?.checkoutStore,
                        canSample = false,
                        unlockBalance = unlockBalance,
                        endDate = endDate,
                        creditDate = creditDate
                    )

                    access is Access.PreviewConsumeAccess && access.subscriptionAccess == SubscriptionAccessReason.payment_update ->
                        buildPaymentAction(accountInfo?.membershipInfo?.currentPlan?.checkoutStore)

                    creditDate != null -> SubscriptionStatus3.ActivePlusUserNoBalance(creditDate)
                    else -> null
                }
            }

            is AccountState.UnlockWithSubscription -> when {
                // When both transition_to_v2 and payment_update are present without unpause, this
                // first branch wins, so the result is NeedsGarleRo rather than a payment action.
                accountState.subscriptionAccessItems.contains(SubscriptionAccessReason.transition_to_v2)
                        && !accountState.subscriptionAccessItems.contains(SubscriptionAccessReason.unpause) ->
                    SubscriptionStatus3.NeedsGarleRo

                accountState.subscriptionAccessItems.contains(SubscriptionAccessReason.payment_update)
                        && !accountState.subscriptionAccessItems.contains(SubscriptionAccessReason.upsell) ->
                    buildPaymentAction(accountInfo?.membershipInfo?.currentPlan?.checkoutStore)

                else -> null
            }

            else -> null
        }
    }

    /**
     * When canSample is true, every platform returns CancelingSubscriberAvailableUnlocks. Without
     * sampling, the variant depends on the store, and on the V2 flag for Google Play, and the
     * result is null when creditDate is missing.
     */
    private fun buildStoreAction(
        platform: PaymentPlatform?, canSample: Boolean, unlockBalance: Int, endDate: Long?, creditDate: Int?
    ): SubscriptionStatus3? = when (platform) {
        PaymentPlatform.GOOGLE_PLAY -> {
            if (dataGateway.isV2Enabled()) {
                if (canSample) {
                    SubscriptionStatus3.CancelingSubscriberAvailableUnlocks(unlockBalance, endDate)
                } else {
                    creditDate?.let { SubscriptionStatus3.CancelingGooglePlaySubscriberNoUnlocks(it) }
                }
            } else if (canSample) {
                SubscriptionStatus3.CancelingSubscriberAvailableUnlocks(unlockBalance, endDate)
            } else {
                creditDate?.let { SubscriptionStatus3.CancelingWebSubscriberNoUnlocks(it) }
            }
        }

        PaymentPlatform.APPLE -> {
            if (canSample) {
                SubscriptionStatus3.CancelingSubscriberAvailableUnlocks(unlockBalance, endDate)
            } else {
                creditDate?.let { SubscriptionStatus3.CancelingAppleSubscriberNoUnlocks(it) }
            }
        }

        else -> {
            if (canSample) {
                SubscriptionStatus3.CancelingSubscriberAvailableUnlocks(unlockBalance, endDate)
            } else {
                creditDate?.let { SubscriptionStatus3.CancelingWebSubscriberNoUnlocks(it) }
            }
        }
    }

    /**
     * Google Play uses its own status only when V2 is enabled; Apple always has its own; any other
     * store, including null, gets the generic PaymentUpdate.
     */
    private fun buildPaymentAction(platform: PaymentPlatform?): SubscriptionStatus3 = when (platform) {
        PaymentPlatform.GOOGLE_PLAY -> if (dataGateway.isV2Enabled()) {
            SubscriptionStatus3.GooglePlayPaymentUpdate
        } else {
            SubscriptionStatus3.PaymentUpdate
        }

        PaymentPlatform.APPLE -> SubscriptionStatus3.ApplePaymentUpdate
        else -> SubscriptionStatus3.PaymentUpdate
    }

    /**
     * Also called from the follow flow's catch, where a non-DataException arrives as null. Such a
     * null is still logged, with the message interpolated as "null".
     */
    private fun handleError(e: DataException?) {
        // connection failures are not logged
        if (e?.failureInformation?.unableToReachServer == true) {
            return
        }
        logger.logError(name, "Failed to view Book Page - ${e?.message}", e)
    }

    /**
     * Maps Unknown to Pending, the same status the default state starts with.
     */
    private fun normalizeStatus(status: SubscriptionStatus2): SubscriptionStatus2 =
        if (status is SubscriptionStatus2.Unknown) SubscriptionStatus2.Pending else status

    /**
     * The try covers only the calls made before combine returns. The combined flow's later work
     * runs when it is collected, outside this try.
     */
    suspend fun loadBookPage(selector: ActionState.DocumentSelector): Flow<ActionState.Out> {
        try {
            val docId = when (selector) {
                is ActionState.DocumentSelector.ForDocId -> selector.docId
            }

            val document = dataGateway.fetchPromotion(docId)
            when (document.contentType) {
                // Only podcast episodes and series register the logging handler with the
                // repository.
                ContentType.PODCAST_EPISODE, ContentType.PODCAST_SERIES -> dataGateway.runWithHandler(exceptionHandler)
                else -> {}
            }

            val entitlements = dataGateway.fetchSimilar(docId)
            val seriesInfo = dataGateway.fetchSummary(docId)

            // Non-audiobooks emit a single null. Audiobooks emit false first so combine can start
            // before annotations load, then whether the first annotation list holds a Bookmark. A
            // list without bookmarks gives false twice, which distinctUntilChanged reduces to one.
            val hasBookmarks = flow<Boolean?> {
                if (!document.isAudiobook()) {
                    emit(null)
                    return@flow
                }
                emit(false)
                emit(dataGateway.fetchPublisher(docId).first().any { it is Annotation2.Bookmark })
            }.distinctUntilChanged()

            // Only the restriction type of each document version is kept.
            val status = dataGateway.fetchDocumentVersion(docId).map { it.restrictionType }

            // Follow state is looked up by the series position from the summary, not by the
            // document id.
            val isFollowed = dataGateway.fetchSeriesItem(seriesInfo.position)

            // A new `Out` is built on every emission of any of the four flows, once each has
            // emitted at least once.
            return combine(
                entitlements,
                hasBookmarks,
                status,
                isFollowed.catch { e -> handleError(e as? DataException) }
            ) { docAccess, bookInfo, docStatus, followed ->
                val accountInfo = dataGateway.getSessionManager()
                ActionState.Out(
                    followed,
                    buildAction(accountInfo, docAccess),
                    buildContent(
                        curRights = document,
                        accountInfo = accountInfo,
                        docAccess = docAccess
                    ),
                    buildFlags(
                        curRights = document,
                        accountInfo = accountInfo,
                        bookInfo = bookInfo,
                        docAccess = docAccess
                    ),
                    normalizeStatus(docStatus),
                    buildEffects(
                        subPromoState = docAccess.unlockAccess, curRights = document, accountInfo = accountInfo
                    )
                )
            }
        } catch (e: DataException) {
            handleError(e)
        } catch (e: Exception) {
            logger.logError(name, "Failed to view Book Page - ${e.message}", e)
        }

        // Reached only after an exception was caught above, so callers then get the unchanging
        // default state.
        return state
    }

}
