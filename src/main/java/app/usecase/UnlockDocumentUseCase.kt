/*
 * Decides what should happen when a user asks to unlock a document, then carries out that choice.
 * execute hands the state to doUnlock, which reads the account check, document id, purchasable,
 * account info and entitlements from the repository, logs a click event, and asks
 * resolveUnlockAction for an UnlockDecision. resolveUnlockAction, helped by
 * resolveNoUnlocksRemaining, walks an ordered chain of checks where the first match wins. doUnlock
 * then maps the decision to a navigation call and a contract Event. Only the Unlock decision
 * redeems through the repository and, on success, runs the requested follow-up actions in
 * handleUnlockedActions.
 */
package app.usecase

import reader.navigation.ReaderNavigation
import reader.navigation.ReaderNavigationTarget
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.docaction.DocumentNavigator
import app.document.state.UnlockDocumentContract
import app.logging.Logger2
import app.model.AccountInfoEntity
import app.model.AuthFlow
import app.model.SubscriptionStatus4
import app.model.DocumentEntitlements
import app.model.DocumentEntitlements.SubscriptionAccessReason
import app.model.DocumentEntitlements.ConsumeAccess
import app.model.DocumentEntitlements.UnlockAccess
import app.model.DocumentFormat
import app.model.DocumentUnlockIneligibleReason
import app.model.AudioPlayerVersion
import app.model.MembershipInfoEntity
import app.model.PageName
import app.model.PaywallTrigger
import app.model.SubscriptionAction
import app.model.Purchasable
import app.model.ReferrerSource
import app.model.ScreenName
import app.model.PaywallType
import app.model.UiMessage
import app.model.UnlockType
import app.offline.download.DocumentSourceStatus
import app.reader.errors.DataException
import app.subscription.containsAccess
import app.subscription.grantsAccess
import app.subscription.isGooglePlayMismatch
import app.subscription.isStandardPlanTier
import app.subscription.supportsPlansV2
import app.viewer.events.AutoplayEvents
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Every repository read and write goes through dataGateway, every screen change through
 * siteNavigator, and both analytics events through analytics. The reader, book-page, download and
 * audio collaborators are used only by handleUnlockedActions after a successful unlock, and
 * mainDispatcher only for the audio return path.
 */
class UnlockDocumentUseCase(
    private var dataGateway: AppRepository,
    private val caseToCloseEpubReader: ReaderNavigation,
    private val caseToNavigateToEpubReader: ReaderNavigationTarget,
    private val caseToNavigateToBookPage: DocumentNavigator,
    private val caseToDownloadOffline: In.a_2<DocumentSourceStatus>,
    private val mainDispatcher: CoroutineContext,
    private val caseToStartNewAudioSession: AutoplayEvents,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<UnlockDocumentContract.State, UnlockDocumentContract.Event>(logger), UnlockDocumentContract {

    /**
     * Used as the tag for every logger call in this class.
     */
    override val name = "CaseToUnlockDocumentImpl"
    /**
     * Declared as the Error event, which is also what doUnlock returns when a DataException
     * escapes its steps.
     */
    override val fallback = UnlockDocumentContract.Event.Error

    /**
     * All work is delegated to doUnlock, so the returned Event is whatever its decision dispatch
     * produces.
     */
    override suspend fun execute(state: UnlockDocumentContract.State): UnlockDocumentContract.Event {
        return doUnlock(state)
    }

    /**
     * Checks run top to bottom and the first match decides, so moving a branch changes the result
     * for users who match several. When dataGateway.isTablet() is false the answer is always
     * Login, whatever the entitlements say. allowUpsell is the hasReaderType result and is only
     * passed on to resolveNoUnlocksRemaining.
     */
    private fun resolveUnlockAction(
        purchase: Purchasable,
        accountInfo: AccountInfoEntity?,
        membershipInfo: MembershipInfoEntity?,
        needsConfirmation: Boolean,
        allowUpsell: Boolean,
        documentEntitlements: DocumentEntitlements,
    ): UnlockDecision {
        val unlockAccess = documentEntitlements.unlockAccess
        val consumeAccess = documentEntitlements.consumeAccess

        return when {
            // Inside this gate, isOfflineAvailable being false gives Subscribe before any document
            // or entitlement test.
            dataGateway.isTablet() -> when {
                !dataGateway.isOfflineAvailable() -> UnlockDecision.Subscribe
                // purchase.isPremium is tested before the entitlements, so an unlocked document
                // gives NoActionAlreadyUnlocked even when unlockAccess is null.
                purchase.isPremium -> {
                    logger.debug(name, "Attempting to unlock already unlocked doc")
                    UnlockDecision.NoActionAlreadyUnlocked
                }
                // A null unlockAccess is treated as a document that needs no unlock. This branch
                // must stay ahead of the containsAccess calls below, which use unlockAccess as
                // non-null.
                unlockAccess == null -> {
                    logger.warn(name, "Attempting to unlock doc that doesn't need unlock")
                    UnlockDecision.SilentError
                }
                // The v2 transition check outranks every later branch, including payment update
                // and pause. A user who also needs uncancel gets the renew-and-upgrade error
                // instead of the transition flow.
                unlockAccess.containsAccess(SubscriptionAccessReason.transition_to_v2) -> when {
                    unlockAccess.containsAccess(SubscriptionAccessReason.uncancel) -> {
                        logger.info(name, "User has needs to uncancel before manual transition")
                        UnlockDecision.ShowError(DocumentUnlockIneligibleReason.NeedsToRenewAndUpgradeToPlus)
                    }
                    else -> {
                        logger.info(name, "User needs to transition")
                        UnlockDecision.GarleRo
                    }
                }
                else -> {
                    // The remaining checks run in this priority order: resubscribe on web,
                    // downgrade with no balance, payment update, pause, free unlocks used up,
                    // legacy upsell, plain upsell, then a normal unlock.
                    when {
                        // supportsPlansV2() != true also matches when accountInfo or
                        // planEligibility is null, so a missing account with a CANCELED membership
                        // still lands here. A null membership status never matches ABORTED or
                        // CANCELED.
                        accountInfo?.planEligibility?.supportsPlansV2() != true &&
                                (membershipInfo?.status == SubscriptionStatus4.ABORTED ||
                                        membershipInfo?.status == SubscriptionStatus4.CANCELED ||
                                        accountInfo?.subscriptionPromoState == PaywallType.RESUBSCRIBE) ->
                            UnlockDecision.ShowError(DocumentUnlockIneligibleReason.ResubscribeOnWeb)
                        // All three comparisons are strict. A null nextPlan gives null, not false,
                        // and a null unlockBalance is not 0. For example, current standard, next
                        // non-standard and balance 0 matches, but the same with balance 1 or an
                        // unknown next plan falls through.
                        membershipInfo?.currentPlan?.isStandardPlanTier() == true
                                && membershipInfo?.nextPlan?.isStandardPlanTier() == false
                                && accountInfo?.unlockBalance == 0 -> {
                            UnlockDecision.ShowError(
                                DocumentUnlockIneligibleReason.DowngradingNeedsUpgrade(accountInfo?.creditNextAccrualDate)
                            )
                        }
                        unlockAccess.containsAccess(SubscriptionAccessReason.payment_update) -> {
                            logger.info(name, "Attempting to unlock doc when user is dunning active")
                            UnlockDecision.UpdatePaymentMethod
                        }
                        // Pause is read from consumeAccess with grantsAccess, while the branches
                        // around it test unlockAccess with containsAccess.
                        consumeAccess.grantsAccess(SubscriptionAccessReason.unpause) -> {
                            logger.info(name, "Attempting to unlock doc when user is paused")
                            UnlockDecision.ResumeMembership
                        }
                        // A FreeUnlockAccess that reaches this point goes to
                        // resolveNoUnlocksRemaining, which always returns UpgradePlan or a
                        // ShowError.
                        unlockAccess is UnlockAccess.FreeUnlockAccess -> {
                            resolveNoUnlocksRemaining(consumeAccess, allowUpsell, accountInfo, membershipInfo)
                        }
                        // This must come before the plain upsell branch. With the same upsell
                        // reason, a known non-standard current plan gives UpgradePlan, while a
                        // standard or unknown plan falls to SilentError below.
                        membershipInfo?.currentPlan?.isStandardPlanTier() == false
                                && unlockAccess.containsAccess(SubscriptionAccessReason.upsell) -> {
                            logger.info(name, "User is on legacy Standard membership")
                            UnlockDecision.UpgradePlan
                        }
                        unlockAccess.containsAccess(SubscriptionAccessReason.upsell) -> {
                            logger.info(name, "Attempting to unlock when user is not a subscriber")
                            UnlockDecision.SilentError
                        }
                        // Only NoUnlockAccess reaches a real redemption. needsConfirmation from
                        // the state chooses between asking first and unlocking at once.
                        unlockAccess is UnlockAccess.NoUnlockAccess -> {
                            if (needsConfirmation) {
                                UnlockDecision.ShowConfirmation
                            } else {
                                UnlockDecision.Unlock
                            }
                        }
                        else -> {
                            logger.warn(name, "Attempting to unlock doc that can't be unlocked")
                            UnlockDecision.SilentError
                        }
                    }
                }
            }
            else -> {
                // doUnlock turns this into the SIGNUP account flow for the current docId.
                UnlockDecision.Login
            }
        }
    }

    /**
     * Chooses between the upgrade offer and an out-of-unlocks error, based on whether
     * consumeAccess grants upsell and uncancel. In both branches an uncancel grant is checked
     * first, so a canceled user always gets a renew-type error rather than an upgrade or a plain
     * out-of-unlocks message.
     */
    private fun resolveNoUnlocksRemaining(
        consumeAccess: ConsumeAccess,
        needsConfirmation: Boolean,
        accountInfo: AccountInfoEntity?,
        membershipInfo: MembershipInfoEntity?
    ): UnlockDecision {
        return if (consumeAccess.grantsAccess(SubscriptionAccessReason.upsell)) {
            when {
                consumeAccess.grantsAccess(SubscriptionAccessReason.uncancel) -> {
                    logger.info(name, "User has no unlocks, is canceled, and can upgrade to get more unlocks")
                    UnlockDecision.ShowError(DocumentUnlockIneligibleReason.NeedsToRenewAndUpgradeToPlus)
                }

                // This flag receives allowUpsell from resolveUnlockAction. False offers
                // UpgradePlan; true falls to NoUnlocksLeft with the next accrual date.
                !needsConfirmation -> {
                    logger.info(name, "User can upgrade to get more unlocks")
                    UnlockDecision.UpgradePlan
                }

                else -> {
                    logger.info(name, "User can upgrade to get more, but we don't want to show it, so show out of unlocks")
                    UnlockDecision.ShowError(DocumentUnlockIneligibleReason.NoUnlocksLeft(accountInfo?.creditNextAccrualDate))
                }
            }
        } else {
            when {
                // Without upsell, a canceled user sees the renew error carrying the membership
                // billing date; everyone else sees NoUnlocksLeft with the accrual date.
                consumeAccess.grantsAccess(SubscriptionAccessReason.uncancel) -> {
                    logger.info(name, "User has no unlocks, is canceled, and cannot upgrade")
                    UnlockDecision.ShowError(
                        DocumentUnlockIneligibleReason.NoUnlocksLeftNeedsToRenewSubscription(membershipInfo?.billingDateSec)
                    )
                }

                else -> {
                    logger.info(name, "User cannot upgrade to get more unlocks")
                    UnlockDecision.ShowError(DocumentUnlockIneligibleReason.NoUnlocksLeft(accountInfo?.creditNextAccrualDate))
                }
            }
        }
    }

    /**
     * Only READER_UNKNOWN is replaced, using the document format: AUDIO, PDF and EPUB map to their
     * players, while ARTICLE and NONE yield null and log an error. Any other page, including null,
     * is returned unchanged. A null result skips the BUTTON_CLICK event and is passed as-is to the
     * confirmation dialog.
     */
    private fun resolveReaderType(
        currentType: UnlockDocumentContract.SourcePage?,
        format: DocumentFormat
    ): UnlockDocumentContract.SourcePage? {
        return if (currentType == UnlockDocumentContract.SourcePage.READER_UNKNOWN) {
            when (format) {
                DocumentFormat.AUDIO -> UnlockDocumentContract.SourcePage.AUDIO_PLAYER
                DocumentFormat.PDF -> UnlockDocumentContract.SourcePage.PDF_READER
                DocumentFormat.EPUB -> UnlockDocumentContract.SourcePage.EPUB_READER
                DocumentFormat.ARTICLE, DocumentFormat.NONE -> null.also {
                    logger.error(name, "Invalid reader type: $format")
                }
            }
        } else {
            currentType
        }
    }

    // True when the upgrade offer should not be shown for these follow-up actions
    private fun hasReaderType(
        readerType: UnlockDocumentContract.SourcePage?,
        unlockActions: List<UnlockDocumentContract.UnlockAction>
    ): Boolean {
        // Example: actions [Download] give true from any page, [None] gives true only when the
        // page is SAVED, and [Reload] alone gives false. The raw state page is checked, not the
        // resolved reader type.
        return unlockActions.contains(UnlockDocumentContract.UnlockAction.Download) ||
                (unlockActions.contains(UnlockDocumentContract.UnlockAction.None) &&
                        readerType == UnlockDocumentContract.SourcePage.SAVED)
    }

    /**
     * Both readers share READER, both end-of-preview pages share END_OF_PREVIEW, and null and
     * READER_UNKNOWN give UNKNOWN. doUnlock passes the unresolved state page, so an unknown reader
     * still reports UNKNOWN here even when resolveReaderType could map it.
     */
    private fun toAnalyticsPage(sourcePage: UnlockDocumentContract.SourcePage?): ScreenName {
        return when (sourcePage) {
            UnlockDocumentContract.SourcePage.EPUB_READER -> ScreenName.READER
            UnlockDocumentContract.SourcePage.PDF_READER -> ScreenName.READER
            UnlockDocumentContract.SourcePage.AUDIO_PLAYER -> ScreenName.AUDIO_PLAYER
            UnlockDocumentContract.SourcePage.QUICKVIEW -> ScreenName.QUICKVIEW
            UnlockDocumentContract.SourcePage.BOOKPAGE -> ScreenName.BOOKPAGE
            UnlockDocumentContract.SourcePage.END_OF_READING -> ScreenName.END_OF_READING
            UnlockDocumentContract.SourcePage.END_OF_PREVIEW_BOOK -> ScreenName.END_OF_PREVIEW
            UnlockDocumentContract.SourcePage.END_OF_PREVIEW_AUDIO -> ScreenName.END_OF_PREVIEW
            UnlockDocumentContract.SourcePage.SAVED -> ScreenName.MY_LIBRARY
            null, UnlockDocumentContract.SourcePage.READER_UNKNOWN -> ScreenName.UNKNOWN
        }
    }

    /**
     * Steps run in order, and each later one depends on the earlier ones: the account check, then
     * the document id, then the data the decision needs. A DataException from any repository call
     * outside the inner unlock block ends the whole call with Error.
     */
    private suspend fun doUnlock(state: UnlockDocumentContract.State): UnlockDocumentContract.Event {
        return try {
            val account = dataGateway.fetchCountry()

            // A null result skips this check and carries on. Only a non-null value with unlocking
            // disabled shows the generic message and stops.
            if (account != null && !account.isUnlockEnabled) {
                siteNavigator.navigateTo(NavigationDestinations.EphemeralMessage(UiMessage.UNLOCK_GENERIC_ERROR))
                return UnlockDocumentContract.Event.Error
            }

            val docId = when (state) {
                is UnlockDocumentContract.State.CurrentDocumentState -> {
                    // Uses the first value emitted by the storage flow. An empty flow or a null id
                    // returns Error before anything is logged or fetched.
                    dataGateway.fetchStorage().firstOrNull()?.id
                        ?: return UnlockDocumentContract.Event.Error
                }
                is UnlockDocumentContract.State.ForDocumentState -> state.docId
            }
            val purchase = dataGateway.fetchArticle(docId)
            val accountInfo: AccountInfoEntity? = dataGateway.getSessionManager()
            val membershipInfo = accountInfo?.membershipInfo
            // purchase.plan carries the document format used to resolve an unknown reader page.
            val readerType = resolveReaderType(state.sourcePage, purchase.plan)
            // The click is logged before entitlements are read or any decision is made, so it is
            // recorded even when the unlock is later refused or fails.
            if (readerType != null) {
                analytics.logEvent(
                    "BUTTON_CLICK", mapOf(
                        "cta" to UnlockType.CTA_UNLOCK.value,
                        "doc_id" to docId,
                        "page" to readerType.analyticsPage,
                        "type" to UnlockType.TYPE_PREMIUM_CREDITS.value,
                    )
                )
            }
            // Only the first entitlement emission is used; later updates of that flow do not
            // affect this call.
            val documentEntitlements = dataGateway.fetchSimilar(docId).first()
            val action = resolveUnlockAction(
                purchase,
                accountInfo,
                membershipInfo,
                state.needsConfirmation,
                hasReaderType(state.sourcePage, state.unlockActions),
                documentEntitlements
            )
            // Every decision other than NoActionAlreadyUnlocked, ShowConfirmation and Unlock
            // returns UnableToBeRedeemed after at most one navigation. SilentError navigates
            // nowhere.
            when (action) {
                UnlockDecision.NoActionAlreadyUnlocked -> UnlockDocumentContract.Event.DocumentAvailable
                UnlockDecision.SilentError -> UnlockDocumentContract.Event.UnableToBeRedeemed
                is UnlockDecision.ShowError -> {
                    siteNavigator.navigateTo(NavigationDestinations.DocumentUnlockErrorDialog(action.reason))
                    UnlockDocumentContract.Event.UnableToBeRedeemed
                }
                UnlockDecision.UpdatePaymentMethod -> {
                    // The flag from isGooglePlayMismatch on the repository is passed into the
                    // payment modal.
                    siteNavigator.navigateTo(NavigationDestinations.UpdatePaymentModal(dataGateway.isGooglePlayMismatch()))
                    UnlockDocumentContract.Event.UnableToBeRedeemed
                }
                // Login and Subscribe differ only in AuthFlow; neither stores a
                // SubscriptionAction, unlike ResumeMembership, UpgradePlan and GarleRo.
                UnlockDecision.Login -> {
                    siteNavigator.navigateTo(
                        NavigationDestinations.AccountFlow(
                            toAnalyticsPage(state.sourcePage),
                            PaywallTrigger.REDEEM_BOOK,
                            AuthFlow.SIGNUP,
                            docId,
                            true
                        )
                    )
                    UnlockDocumentContract.Event.UnableToBeRedeemed
                }
                UnlockDecision.Subscribe -> {
                    siteNavigator.navigateTo(
                        NavigationDestinations.AccountFlow(
                            toAnalyticsPage(state.sourcePage),
                            PaywallTrigger.REDEEM_BOOK,
                            AuthFlow.SUBSCRIBE_MODAL,
                            docId,
                            true
                        )
                    )
                    UnlockDocumentContract.Event.UnableToBeRedeemed
                }
                // ResumeMembership, UpgradePlan and GarleRo have identical bodies: the
                // subscription action for this docId is saved before the subscribe modal opens.
                // Editing one of them without the others makes their behaviour diverge.
                UnlockDecision.ResumeMembership -> {
                    dataGateway.setReaderSettings(SubscriptionAction.SubscribeFromDocument(docId))
                    siteNavigator.navigateTo(
                        NavigationDestinations.AccountFlow(
                           toAnalyticsPage(state.sourcePage),
                            PaywallTrigger.REDEEM_BOOK,
                            AuthFlow.SUBSCRIBE_MODAL,
                            docId,
                            true
                        )
                    )
                    UnlockDocumentContract.Event.UnableToBeRedeemed
                }
                UnlockDecision.UpgradePlan -> {
                    dataGateway.setReaderSettings(SubscriptionAction.SubscribeFromDocument(docId))
                    siteNavigator.navigateTo(
                        NavigationDestinations.AccountFlow(
                           toAnalyticsPage(state.sourcePage),
                            PaywallTrigger.REDEEM_BOOK,
                            AuthFlow.SUBSCRIBE_MODAL,
                            docId,
                            true
                        )
                    )
                    UnlockDocumentContract.Event.UnableToBeRedeemed
                }
                UnlockDecision.GarleRo -> {
                    dataGateway.setReaderSettings(SubscriptionAction.SubscribeFromDocument(docId))
                    siteNavigator.navigateTo(
                        NavigationDestinations.AccountFlow(
                           toAnalyticsPage(state.sourcePage),
                            PaywallTrigger.REDEEM_BOOK,
                            AuthFlow.SUBSCRIBE_MODAL,
                            docId,
                            true
                        )
                    )
                    UnlockDocumentContract.Event.UnableToBeRedeemed
                }
                UnlockDecision.ShowConfirmation -> {
                    // Unlike the other navigations, the Boolean result is used here: a dialog that
                    // was not shown yields Error instead of ConfirmationShown. The resolved
                    // readerType, possibly null, goes to the dialog.
                    val shown = siteNavigator.navigateTo(
                        NavigationDestinations.UnlockConfirmationDialog(
                            docId,
                            readerType,
                            state.unlockActions
                        )
                    )
                    if (shown) {
                        UnlockDocumentContract.Event.ConfirmationShown
                    } else {
                        UnlockDocumentContract.Event.Error
                    }
                }
                UnlockDecision.Unlock -> {
                    // Redemption is fetchPreview, followed by a sync of just this document from
                    // the last sync timestamp. When the refreshed balance is 0 afterwards,
                    // setPrivacyMode(true) is called. A DataException from any of these steps,
                    // even after fetchPreview succeeded, counts as a failed unlock.
                    var unlockSuccessful = try {
                        dataGateway.fetchPreview(docId)
                        dataGateway.syncDocuments(listOf(docId), dataGateway.getLastSyncTimestamp())
                        if (dataGateway.fetchConfig().unlockBalance == 0) {
                            dataGateway.setPrivacyMode(true)
                        }
                        true
                    } catch (e: DataException) {
                        logger.error(
                            name,
                            "Failed to unlock document",
                            e,
                        )
                        false
                    }
                    // Logged for success and failure alike, before any follow-up action runs.
                    analytics.logEvent("TITLE_UNLOCK_STATUS", mapOf(
                        "doc_id" to docId,
                        "unlock_status" to unlockSuccessful
                    ))
                    // Follow-up actions run only after a successful unlock. A failure returns
                    // Error without touching readers, downloads or navigation.
                    if (unlockSuccessful) {
                        handleUnlockedActions(state, docId, purchase)
                    } else {
                        UnlockDocumentContract.Event.Error
                    }
                }
            }
        } catch (ex: DataException) {
            UnlockDocumentContract.Event.Error
        }
    }

    /**
     * Runs each requested action in list order and always returns DocumentAvailable, also for an
     * empty list. purchase is the value read before the unlock, so the reload branches see its
     * earlier isEnabled, while the next-in-series branches fetch the article again.
     */
    private suspend fun handleUnlockedActions(
        uiState: UnlockDocumentContract.State,
        docId: Int,
        purchase: Purchasable
    ): UnlockDocumentContract.Event {
        uiState.unlockActions.forEach {
            when (it) {
                UnlockDocumentContract.UnlockAction.None -> {
                }
                UnlockDocumentContract.UnlockAction.Reload -> {
                    // When isEnabled is false, Reload does nothing; the EPUB redownload check only
                    // follows a deletion.
                    if (purchase.isEnabled) {
                        dataGateway.deleteDownloadedDocument(docId, true)
                        if (purchase.plan == DocumentFormat.EPUB) {
                            caseToCloseEpubReader.launch(ReaderNavigation.RedownloadCheckInput(true))
                        }
                    }
                }
                UnlockDocumentContract.UnlockAction.ReloadFromEndOfPreview -> {
                    if (purchase.isEnabled) {
                        dataGateway.deleteDownloadedDocument(docId, true)
                        if (purchase.plan == DocumentFormat.EPUB) {
                            caseToCloseEpubReader.launch(ReaderNavigation.RedownloadCheckInput(true))
                        }
                    } else if (purchase.plan == DocumentFormat.AUDIO) {
                        // For an audio document that is not enabled, this work is launched in a
                        // new scope on mainDispatcher and not awaited. This method therefore
                        // returns DocumentAvailable before the back navigation and optional
                        // autoplay finish. Autoplay starts only when
                        // isAnnotationSaved(AudioPlayerVersion.SonicRemix) is true.
                        CoroutineScope(mainDispatcher).launch {
                            siteNavigator.navigateTo(NavigationDestinations.ReturnBackInHistory)
                            if (dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix)) {
                                caseToStartNewAudioSession.launch(
                                    AutoplayEvents.AutoplayInput(
                                        docId,
                                        ReferrerSource.REFERRER_END_OF_PREVIEW.value,
                                        null,
                                        true
                                    )
                                )
                            }
                        }
                    }
                }
                UnlockDocumentContract.UnlockAction.Download -> {
                    // Queues the offline download for this docId, with unlock_dialog as the page
                    // name.
                    caseToDownloadOffline.get().launch(
                        DocumentSourceStatus.SavedSourceBase.ForDocumentSource(
                            docId,
                            PageName.unlock_dialog
                        )
                    )
                }
                UnlockDocumentContract.UnlockAction.OpenNonEpubNextInSeries -> {
                    // The article is fetched fresh here, unlike Reload, which uses the earlier
                    // purchase. Deletion happens only when it is enabled, and navigation to the
                    // book page runs either way.
                    if (dataGateway.fetchArticle(docId).isEnabled) {
                        dataGateway.deleteDownloadedDocument(docId, true)
                    }
                    caseToNavigateToBookPage.executeAsync(
                        docId = docId,
                        directReading = true,
                        openInReader = true,
                        referrer = ReferrerSource.REFERRER_END_OF_READING.value
                    )
                }
                UnlockDocumentContract.UnlockAction.OpenEpubNextInSeries -> {
                    if (dataGateway.fetchArticle(docId).isEnabled) {
                        dataGateway.deleteDownloadedDocument(docId, true)
                    }
                    // Opens the EPUB reader at saved progress if there is any, with the
                    // end-of-reading referrer.
                    caseToNavigateToEpubReader.launch(
                        ReaderNavigationTarget.NavigationTarget.NavigateToProgressIfAny(
                            docId = docId,
                            referrer = ReferrerSource.REFERRER_END_OF_READING.value
                        )
                    )
                }
            }
        }
        return UnlockDocumentContract.Event.DocumentAvailable
    }

    /**
     * Results of resolveUnlockAction, each mapped to one navigation and Event in doUnlock; only
     * ShowError carries data, the reason shown in the error dialog. The when in doUnlock is used
     * as a value, so it must list every case, and adding a subclass requires a new branch there.
     */
    private sealed class UnlockDecision {
        data object Login : UnlockDecision()
        data object GarleRo : UnlockDecision()
        data object NoActionAlreadyUnlocked : UnlockDecision()
        data object ResumeMembership : UnlockDecision()
        data object ShowConfirmation : UnlockDecision()
        data class ShowError(val reason: DocumentUnlockIneligibleReason) : UnlockDecision()
        data object SilentError : UnlockDecision()
        data object Subscribe : UnlockDecision()
        data object Unlock : UnlockDecision()
        data object UpdatePaymentMethod : UnlockDecision()
        data object UpgradePlan : UnlockDecision()
    }
}
