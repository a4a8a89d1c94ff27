/*
 * Turns a document id into a flow of quickview states for one card. execute starts repository
 * flows for the document, entitlements, account, followed flag, library flag and finished flag,
 * and gives the document, entitlement and followed flows a first value. combineFlows6 then joins
 * them into the private QuickViewData. For each combined value, createContentType picks a
 * call-to-action state. The value then becomes a BookCard.Fast when the document is not a
 * DocumentDetails, or a BookCard.Full built by the mapping helpers when it is. Errors during
 * setup, and errors while the flow runs, both end in FeedbackState.Empty, while cancellation is
 * rethrown.
 */
package app.quickview

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.flow2.combineFlows6
import app.logging.Logger2
import app.model.AccountInfoEntity
import app.model.BookCard
import app.model.ContentType
import app.model.Contribution2
import app.model.JalmeZa
import app.model.DocumentDetails
import app.model.DocumentEntitlements
import app.model.DocumentInfo2
import app.model.DocumentMembershipType
import app.model.DocumentPart
import app.model.Interest2
import app.model.StateSynchronizer
import app.model.ReadingTimeGoal
import app.model.SampleType
import app.model.SubscriptionPlan
import app.model.SubscriptionStatus2
import app.model.ViewEventCode
import app.reader.errors.DataException
import app.reader.events2.MibeBex
import app.reader.events2.MibeBex.FeedbackState
import app.subscription.DifficultyLevel
import app.subscription.buildAccessRights
import app.subscription.isPublicationIssue
import app.subscription.loggingHandler
import app.subscription.toDurationLabel
import app.subscription.toMediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Implements MibeBex on top of BaseUseCase. All data comes from dataGateway, and analytics is used
 * only for the tooltip-viewed event.
 */
class QuickViewPresenter(
    val dataGateway: AppRepository,
    val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<MibeBex.FeedbackInput, Flow<FeedbackState>>(logger), MibeBex {
    /**
     * A one-item flow holding FeedbackState.Empty, the same value execute returns or emits when
     * loading fails.
     */
    override val fallback = flowOf<FeedbackState>(FeedbackState.Empty)

    /**
     * Used as the tag for every log call made by this class.
     */
    override val name = "IxveTraQuickViewImpl"

    /**
     * Used only by fetchFollowedItem. It logs a DataException only when failureInformation is
     * present and unableToReachServer is false. A null failureInformation, or true, logs nothing.
     */
    private val exceptionHandler = loggingHandler { e: DataException ->
        if (e.failureInformation?.unableToReachServer == false) {
            logger.error(name, "Failed to sync followed items - ${e.message}", e)
        }
    }

    /**
     * Builds the quickview content for the document given in [input] as a flow of [FeedbackState].
     * Emits [FeedbackState.Empty] when the content can't be loaded.
     */
    override suspend fun execute(input: MibeBex.FeedbackInput): Flow<FeedbackState> {
        // The try covers only the suspend calls that build the flows. Errors raised after the flow
        // is returned, while it is collected, are handled by the .catch further down.
        return try {
            val docId = input.docId
            // Fetched once and up front. It is the seed for both the document flow and the
            // entitlement flow, and its contentType decides whether the followed flag is looked
            // up.
            val documentStartingPoint = dataGateway.fetchPromotion(docId)
            // onStart emits the starting point first, so the combined flow has a document value
            // before fetchDocumentVersion produces anything.
            val document = (dataGateway.fetchDocumentVersion(docId) as Flow<DocumentInfo2>).onStart {
                emit(documentStartingPoint)
            }
            val accountInfo = dataGateway.fetchAvatar()
            val isFollowed =
                when (documentStartingPoint.contentType) {
                    // Only issues, podcast series and podcast episodes look up a followed state,
                    // and they start at false. All other types use a constant false, so
                    // fetchFollowedItem is never called for them.
                    ContentType.PUBLICATION_ISSUE, ContentType.PODCAST_SERIES, ContentType.PODCAST_EPISODE ->
                        fetchFollowedItem(docId).onStart { emit(false) }
                    else -> flowOf(false)
                }
            val isInSeries = dataGateway.fetchVersionHistory(docId)
            val isFinished = dataGateway.fetchHighlights(docId)
            // onStart gives an initial entitlement set, computed from the starting point and the
            // session manager, ahead of whatever fetchSimilar emits.
            val accessRights = dataGateway.fetchSimilar(docId).onStart {
                emit(documentStartingPoint.buildAccessRights(dataGateway.getSessionManager()))
            }

            // The lambda takes one value from each of the six flows, in the order they are listed,
            // and packs them into a QuickViewData. Note that inSeries goes into
            // isDocumentInLibrary.
            val quickViewData = combineFlows6(
                document,
                accessRights,
                accountInfo,
                isFollowed,
                isInSeries,
                isFinished,
            ) { doc, entitlements, account, followed, inSeries, finished ->
                QuickViewData(
                    document = doc,
                    entitlements = entitlements,
                    isDocumentFollowed = followed,
                    isDocumentInLibrary = inSeries,
                    isDocumentFinished = finished,
                    accountInfo = account,
                )
            }

            quickViewData
                .map<QuickViewData, FeedbackState> { data ->
                    val membership = data.accountInfo?.membershipInfo
                    // True only for a move from PLUS now to STANDARD next. A null account or
                    // membership gives false, because the first comparison fails and && stops
                    // before the second one is read.
                    val isDowngrade =
                        membership?.currentPlan?.planType == SubscriptionPlan.PLUS &&
                            membership.nextPlan?.planType == SubscriptionPlan.STANDARD
                    // isEnabled is always true from this call site, so the Upgrade and
                    // NeedsUpdatePayment states built in createContentType get true.
                    val statusUI =
                        createContentType(
                            entitlements = data.entitlements,
                            accountInfo = data.accountInfo,
                            document = data.document,
                            isEnabled = true,
                            isDowngrading = isDowngrade,
                        )

                    // The document flow can emit the starting point, which may not be a
                    // DocumentDetails. That value gets the lighter Fast card, and a
                    // DocumentDetails gets the Full card with metadata, contributions and
                    // interests.
                    if (data.document !is DocumentDetails) {
                        val card =
                            buildQuickViewData(
                                data.document,
                                input.canSubmitFeedback,
                                data.isDocumentFollowed,
                                data.isDocumentInLibrary,
                                data.isDocumentFinished,
                                statusUI,
                            )
                        // This side effect runs each time a Fast card with the tooltip flag is
                        // mapped, so it happens once per matching emission, not once per execute
                        // call.
                        if (card.showMibeBexTooltip) {
                            dataGateway.setServerTimestamp(System.currentTimeMillis())
                            analytics.logEvent(
                                eventName = "PREFERENCE_FEEDBACK_TOOLTIP_VIEWED",
                                params =
                                    mapOf(
                                        ViewEventCode.ViewIdKey.VIEW_ID.value to input.pageViewId,
                                        ViewEventCode.ViewIdKey.RECOMMENDATION_ID.value to input.analyticsId,
                                    ),
                            )
                        }
                        FeedbackState.Success(card)
                    } else {
                        // buildQuickViewItem suspends because buildContentDetails is a suspend
                        // function.
                        FeedbackState.Success(
                            buildQuickViewItem(
                                data.document,
                                data.isDocumentFollowed,
                                data.isDocumentInLibrary,
                                data.isDocumentFinished,
                                statusUI,
                            ),
                        )
                    }
                }
                .catch {
                    // Catches upstream errors during collection. One example is the
                    // IllegalArgumentException from toQuickViewType or buildContentDetails for an
                    // unsupported content type. After Empty is emitted the flow completes.
                    logger.warn(name, "failed to fetch quickview content", it)
                    emit(FeedbackState.Empty)
                }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not turned into an Empty
            // result.
            throw e
        } catch (e: Exception) {
            logger.warn(name, "failed to fetch quickview content", e)
            // Any other setup failure, such as a failing fetchPromotion, gives a flow with the
            // single value Empty.
            flowOf(FeedbackState.Empty)
        }
    }

    /**
     * One combined snapshot of the six flows. accountInfo is the only nullable field.
     */
    private data class QuickViewData(
        val document: DocumentInfo2,
        val entitlements: DocumentEntitlements,
        val isDocumentFollowed: Boolean,
        val isDocumentInLibrary: Boolean,
        val isDocumentFinished: Boolean,
        val accountInfo: AccountInfoEntity?,
    )

    private fun getDocumentTitle(document: DocumentInfo2): String {
        /**
         * For publication issues with a publisher name, the title is formatted through the
         * ISSUE_TITLE string with the name and title as arguments. Without a name, the plain title
         * is used.
         */
        return if (document.isPublicationIssue()) {
            document.publisher
                ?.name
                ?.let { dataGateway.formatString("ISSUE_TITLE", it, document.title) } ?: document.title
        } else {
            document.title
        }
    }

    /**
     * A series here means a book or audiobook whose seriesMembership is canonical. This check runs
     * first in buildContentDetails, so such documents get Series metadata instead of Book or
     * Audiobook metadata.
     */
    private fun isBookSeries(it: DocumentDetails): Boolean =
        (it.contentType == ContentType.BOOK || it.contentType == ContentType.AUDIOBOOK) &&
            it.seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL

    private fun isNotArticle(it: DocumentInfo2): Boolean = it.contentType != ContentType.ARTICLE

    /**
     * Chooses the call-to-action state in a fixed order: crosslink first, then a state from unlock
     * access if it gives one, then a state from consume access.
     */
    private fun createContentType(
        entitlements: DocumentEntitlements,
        accountInfo: AccountInfoEntity?,
        document: DocumentInfo2,
        isEnabled: Boolean,
        isDowngrading: Boolean,
    ): StateSynchronizer {
        val crossLinkData = document.crosslinkFrom
        if (crossLinkData != null) return StateSynchronizer.Crosslink(crossLinkData)

        // A PreviewConsumeAccess always gives PREVIEW, even when canSample is true. Otherwise
        // canSample gives SAMPLE, and anything else gives PREVIEW.
        val sampleType =
            when {
                entitlements.consumeAccess is DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess -> SampleType.PREVIEW
                entitlements.canSample -> SampleType.SAMPLE
                else -> SampleType.PREVIEW
            }

        // A missing account or value falls back to a balance of 0 and a renewal date of 0L.
        val balance = accountInfo?.unlockBalance?.toInt() ?: 0
        val nextRenewalDate = accountInfo?.creditNextAccrualDate?.toLong() ?: 0L

        // Maps a subscription access reason to the matching upsell state, each carrying
        // sampleType. A null reason returns the fallback passed in by the consume branch.
        fun resolveUpsellType(
            reason: DocumentEntitlements.SubscriptionAccessReason?,
            fallback: StateSynchronizer,
        ): StateSynchronizer =
            when (reason) {
                DocumentEntitlements.SubscriptionAccessReason.payment_update -> StateSynchronizer.NeedsUpdatePayment(sampleType)
                DocumentEntitlements.SubscriptionAccessReason.unpause -> StateSynchronizer.Unpause(sampleType)
                DocumentEntitlements.SubscriptionAccessReason.upsell -> StateSynchronizer.Subscribe(sampleType)
                DocumentEntitlements.SubscriptionAccessReason.uncancel -> StateSynchronizer.Restart(sampleType)
                DocumentEntitlements.SubscriptionAccessReason.transition_to_v2 -> StateSynchronizer.NeedsTransitionToV2(sampleType)
                null -> fallback
            }

        // Unlock access takes precedence over consume access when it yields a state
        val unlockState =
            when (val unlock = entitlements.unlockAccess) {
                null -> null
                // NoUnlockAccess maps to the unlock-balance states, and isDowngrading picks the
                // downgrading variant.
                DocumentEntitlements.UnlockAccess.NoUnlockAccess ->
                    if (isDowngrading) {
                        StateSynchronizer.DowngradingWithUnlocks(balance, nextRenewalDate, sampleType)
                    } else {
                        StateSynchronizer.UnlocksAvailable(balance, nextRenewalDate, sampleType)
                    }
                // FreeUnlockAccess maps to the no-unlocks states, which carry the renewal date but
                // not the balance.
                DocumentEntitlements.UnlockAccess.FreeUnlockAccess ->
                    if (isDowngrading) {
                        StateSynchronizer.DowngradingNoUnlocks(nextRenewalDate, sampleType)
                    } else {
                        StateSynchronizer.NoUnlocks(nextRenewalDate, sampleType)
                    }
                is DocumentEntitlements.UnlockAccess.UnlockWithSubscription ->
                    if (DocumentEntitlements.SubscriptionAccessReason.payment_update in unlock.subscriptionAccessItems) {
                        if (DocumentEntitlements.SubscriptionAccessReason.upsell in unlock.subscriptionAccessItems) {
                            StateSynchronizer.NeedsUpdatePaymentForUpgradingToPlus(isEnabled, sampleType)
                        } else {
                            StateSynchronizer.NeedsUpdatePaymentForUnlocking(isEnabled, sampleType)
                        }
                    } else if (DocumentEntitlements.SubscriptionAccessReason.upsell in unlock.subscriptionAccessItems) {
                        StateSynchronizer.Upgrade(isEnabled, sampleType)
                    } else {
                        null
                    }
            }

        return unlockState
            ?: when (val consume = entitlements.consumeAccess) {
                DocumentEntitlements.ConsumeAccess.FullConsumeAccess -> StateSynchronizer.Standard(sampleType)
                is DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess ->
                    resolveUpsellType(consume.subscriptionAccess, StateSynchronizer.StandardPreview(sampleType))
                is DocumentEntitlements.ConsumeAccess.NoConsumeAccess ->
                    resolveUpsellType(consume.subscriptionAccess, StateSynchronizer.Standard(sampleType))
            }
    }

    private fun getDocumentTypeName(document: DocumentInfo2): String {
        // The media type's enum name is used as the key passed to formatString.
        return dataGateway.formatString(document.toMediaType().name)
    }

    /**
     * Only NeedsGarleRo is rewritten, to Pending. Every other status, and null, passes through
     * unchanged.
     */
    private fun normalizeAvailability(document: SubscriptionStatus2?) =
        if (document is SubscriptionStatus2.NeedsGarleRo) {
            SubscriptionStatus2.Pending
        } else {
            document
        }

    /**
     * Builds the Fast card. It has no metadata, contributions or interests, and seriesCollectionId
     * is always null.
     */
    private fun buildQuickViewData(
        document: DocumentInfo2,
        canSubmitFeedback: Boolean,
        isFollowed: Boolean,
        isInLibrary: Boolean,
        isFinished: Boolean,
        statusUI: StateSynchronizer,
    ): BookCard.Fast {
        // The thumbnail is null for articles through nullIfArticle. trialDays is 0 when there is
        // no token store or no free trial.
        return BookCard.Fast(
            id = document.id,
            documentType = document.toQuickViewType(),
            title = getDocumentTitle(document),
            author = getDocumentAuthor(document),
            userReadingSpeed = dataGateway.getScrollSpeed(),
            thumbnail = document.nullIfArticle(),
            crosslinkFrom = document.crosslinkFrom,
            catalogTier = document.catalogTier,
            isUnlocked = document.isUnlocked,
            isSubscriber = dataGateway.isOfflineAvailable(),
            isSaved = isInLibrary,
            isFollowed = isFollowed,
            isFinished = isFinished,
            hasProgress = document.progress != null,
            trialDays = dataGateway.getTokenStore()?.freeTrial?.trialDays ?: 0,
            backgroundType = document.toDisplayStyle(),
            seriesCollectionId = null,
            store =
                dataGateway.getAccount(),
            ctaState = statusUI,
            showMibeBexTooltip =
                dataGateway.isDocumentCompleted(JalmeZa.AlwaysShowMibeBexTooltip) ||
                    (canSubmitFeedback && dataGateway.getLastOpenedId() == null),
        )
    }

    /**
     * Builds the Full card for a DocumentDetails. The fields it shares with the Fast card are
     * filled in the same way, and it adds metadata, contributions, interests, rating, description,
     * sampleUrl and restrictionType.
     */
    private suspend fun buildQuickViewItem(
        document: DocumentDetails,
        isFollowed: Boolean,
        isInLibrary: Boolean,
        isFinished: Boolean,
        statusUI: StateSynchronizer,
    ): BookCard.Full {
        // The description uses subtitle first, then description, then an empty string.
        return BookCard.Full(
            id = document.id,
            documentType = document.toQuickViewType(),
            title = getDocumentTitle(document),
            author = getDocumentAuthor(document),
            userReadingSpeed = dataGateway.getScrollSpeed(),
            thumbnail = document.nullIfArticle(),
            crosslinkFrom = document.crosslinkFrom,
            catalogTier = document.catalogTier,
            isUnlocked = document.isUnlocked,
            metadata = buildContentDetails(document),
            contributions = getAuthorList(document),
            rating = document.rating,
            isSubscriber = dataGateway.isOfflineAvailable(),
            isSaved = isInLibrary,
            isFollowed = isFollowed,
            isFinished = isFinished,
            hasProgress = document.progress != null,
            trialDays = dataGateway.getTokenStore()?.freeTrial?.trialDays ?: 0,
            backgroundType = document.toDisplayStyle(),
            seriesCollectionId = document.seriesInfo?.seriesCollectionIndex,
            store =
                dataGateway.getAccount(),
            ctaState = statusUI,
            interests = getVisibleItems(document),
            description = document.subtitle ?: document.description.orEmpty(),
            sampleUrl = document.sampleUrl,
            restrictionType = normalizeAvailability(document.restrictionType),
        )
    }

    private fun getDocumentAuthor(document: DocumentInfo2): String {
        // DOCUMENT items show the uploader, or an empty string if there is none. Every other type
        // shows author.
        return if (document.contentType == ContentType.DOCUMENT) {
            document.uploader.orEmpty()
        } else {
            document.author
        }
    }

    /**
     * Only ARTICLE gets the article background. Every other type gets STANDARD.
     */
    private fun DocumentInfo2.toDisplayStyle(): BookCard.BackgroundType {
        return when (contentType) {
            ContentType.ARTICLE -> BookCard.BackgroundType.ARTICLE
            else -> BookCard.BackgroundType.STANDARD
        }
    }

    /**
     * Maps the given [DocumentInfo2] to a [BookCard.DocumentType].
     *
     * @receiver The [DocumentInfo2] to map.
     * @return The corresponding [BookCard.DocumentType].
     */
    private fun DocumentInfo2.toQuickViewType(): BookCard.DocumentType {
        // Canonical series members of BOOK and AUDIOBOOK map to the series variants. Both SONG and
        // SONGBOOK map to SONGBOOK. Any other type throws, which ends the quickview flow in Empty.
        return when (contentType) {
            ContentType.PUBLICATION_ISSUE -> BookCard.DocumentType.ISSUE
            ContentType.PODCAST_SERIES -> BookCard.DocumentType.PODCAST_SERIES
            ContentType.PODCAST_EPISODE -> BookCard.DocumentType.PODCAST_EPISODE
            ContentType.ARTICLE -> BookCard.DocumentType.ARTICLE
            ContentType.AUDIOBOOK ->
                if (seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL) {
                    BookCard.DocumentType.AUDIOBOOK_SERIES
                } else {
                    BookCard.DocumentType.AUDIOBOOK
                }
            ContentType.BOOK ->
                if (seriesMembership == DocumentMembershipType.MEMBERSHIP_TYPE_CANONICAL) {
                    BookCard.DocumentType.BOOK_SERIES
                } else {
                    BookCard.DocumentType.BOOK
                }
            ContentType.DOCUMENT ->
                BookCard.DocumentType.DOCUMENT
            ContentType.SONG, ContentType.SONGBOOK ->
                BookCard.DocumentType.SONGBOOK
            else ->
                throw IllegalArgumentException("$contentType is not supported by QuickView")
        }
    }

    /**
     * Builds the metadata/description shown for the given [DocumentDetails].
     *
     * @param document The document
     * @return An object containing the necessary data
     */
    private suspend fun buildContentDetails(document: DocumentDetails): BookCard.Full.Metadata {
        // Order matters here. isBookSeries is tested before the BOOK and AUDIOBOOK branches. Any
        // non-article type not listed throws, so the else branch handles only ARTICLE.
        return when {
            isBookSeries(document) -> {
                // A missing seriesInfo gives a title count of 0.
                BookCard.Full.Metadata.Series(
                    titles = document.seriesInfo?.documentCount ?: 0,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.BOOK -> {
                BookCard.Full.Metadata.Book(
                    pages = document.pageCount,
                    audiobookId =
                        document.editions
                            .firstOrNull {
                                // Links to the first audiobook edition that is not Throttled. If
                                // there is none, audiobookId is null.
                                it.contentType == ContentType.AUDIOBOOK &&
                                    it.restrictionType !is SubscriptionStatus2.Throttled
                            }?.id,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.SONG -> {
                BookCard.Full.Metadata.Pages(
                    pages = document.pageCount,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.AUDIOBOOK -> {
                BookCard.Full.Metadata.Audiobook(
                    duration = document.runtimeMillis,
                    bookId =
                        document.editions
                            .firstOrNull {
                                // Links to the first book edition that is not Throttled. If there
                                // is none, bookId is null.
                                it.contentType == ContentType.BOOK &&
                                    it.restrictionType !is SubscriptionStatus2.Throttled
                            }?.id,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.PODCAST_EPISODE -> {
                BookCard.Full.Metadata.Duration(
                    duration = document.runtimeMillis,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.DOCUMENT -> {
                BookCard.Full.Metadata.Document(
                    pages = document.pageCount,
                    views = document.readsCount,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.SONGBOOK -> {
                // The song count comes only from a WholeWithChildDocs membership. Any other
                // membership, or null, gives 0.
                val noOfSongs = (document.enclosingMembership as? DocumentPart.WholeWithChildDocs)?.numberOfChildDocs ?: 0
                BookCard.Full.Metadata.Songbook(
                    pages = document.pageCount,
                    songs =
                        noOfSongs,
                    difficulty = findPrimaryContributor(document),
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.PODCAST_SERIES -> {
                BookCard.Full.Metadata.Episodes(
                    episodes = document.seriesInfo?.documentCount ?: 0,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType == ContentType.PUBLICATION_ISSUE -> {
                // A missing seriesInfo gives 0 articles, and a missing publisher gives publisherId
                // 0.
                BookCard.Full.Metadata.Issue(
                    articles = document.seriesInfo?.documentCount ?: 0,
                    publisherId = document.publisher?.userId ?: 0,
                    contentType = getDocumentTypeName(document),
                )
            }
            document.contentType != ContentType.ARTICLE -> {
                throw IllegalArgumentException(
                    "Type ${document.contentType} is not supported by quickview",
                )
            }

            else -> {
                // A null duration label falls back to MinutesOnly(0). A missing publisher name
                // becomes an empty string.
                BookCard.Full.Metadata.Article(
                    magazineName = document.publisher?.name.orEmpty(),
                    releaseDateMillis = document.releaseDateMillis,
                    publisherId = document.publisher?.userId ?: 0,
                    readingTime = document.toDurationLabel() ?: ReadingTimeGoal.MinutesOnly(0),
                    contentType = getDocumentTypeName(document),
                )
            }
        }
    }

    private fun getAuthorList(document: DocumentDetails): List<Contribution2> {
        // DOCUMENT items get a single PUBLISHER contribution built from the uploader, with
        // serverId -1 and userId set to the publisher's id or 0. Other types use their own
        // contributions list.
        return if (document.contentType == ContentType.DOCUMENT) {
            listOf(
                Contribution2(
                    serverId = -1,
                    documentId = document.id,
                    userId = (document.publisher?.userId ?: 0),
                    contributionType = Contribution2.ContributionType.PUBLISHER,
                    name = document.uploader,
                ),
            )
        } else {
            document.contributions
        }
    }
    private fun getVisibleItems(it: DocumentDetails): List<Interest2> {
        // Articles show no interests. Songbooks drop interests whose shortTitle is a valid
        // DifficultyLevel short title, since findPrimaryContributor shows that value as
        // difficulty. Other types keep all their interests.
        return if (isNotArticle(it)) {
            it.interests.filter { interest ->
                !(it.contentType == ContentType.SONGBOOK && DifficultyLevel.isValidShortTitle(interest.shortTitle))
            }
        } else {
            emptyList()
        }
    }

    private fun findPrimaryContributor(it: DocumentDetails): String? {
        // Returns the first interest shortTitle that DifficultyLevel accepts, or null when no
        // interest matches.
        return it.interests.firstOrNull { DifficultyLevel.isValidShortTitle(it.shortTitle) }?.shortTitle
    }

    private fun DocumentInfo2.nullIfArticle(): DocumentInfo2? =
        if (contentType == ContentType.ARTICLE) null else this

    /**
     * Called from execute only for issue and podcast types, and it suspends while the series id is
     * fetched.
     */
    private suspend fun fetchFollowedItem(docId: Int): Flow<Boolean> {
        // A failure here is not caught locally. It reaches the outer catch in `execute`, and the
        // whole quickview becomes Empty.
        val seriesId = dataGateway.fetchSummary(docId).position
        // exceptionHandler is passed to runWithHandler before the series flow is requested.
        dataGateway.runWithHandler(exceptionHandler)
        // Only a `DataException` thrown while obtaining the series flow falls back to `false`.
        // Errors raised while that flow is collected reach the `.catch` in `execute`.
        return try {
            dataGateway.fetchSeriesItem(seriesId)
        } catch (e: DataException) {
            // Logs the failure, then stands in a constant false so the followed flag still feeds
            // the combine.
            logger.error(name, "Failed to get followed item ", e)
            flowOf(false)
        }
    }
}
