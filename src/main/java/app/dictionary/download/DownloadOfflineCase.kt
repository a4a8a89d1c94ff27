/*
 * Decides whether a document can be stored offline and carries out the matching action. `execute`
 * hands off to `runDownload`, which resolves a document id, checks that the device is online and
 * has room, then calls `routeAfterSave`. `routeAfterSave` reads the document's entitlements and
 * then does one of three things: it launches the unlock flow, it saves and queues the document
 * through `handleSaveAndUnlock` (which may start an audio session via `startDownload`), or it
 * navigates to a signup, subscribe, payment or crosslink screen. Every path returns a
 * `DocumentOutcome`, and a `DataException` anywhere in the run becomes `DataErrorOutcome`. The
 * class keeps no mutable state of its own; all data comes from `dataGateway`.
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.docs.filter.SaveOutcome
import app.document.state.UnlockDocumentContract
import app.logging.Logger
import app.model.AccessLimit
import app.model.AudioPlayerVersion
import app.model.AudioSession
import app.model.AudioSourceType
import app.model.AudioStreamEntity
import app.model.AuthFlow
import app.model.Chapter
import app.model.ContentInfo
import app.model.ContentType
import app.model.DocumentEntitlements
import app.model.DocumentFormat
import app.model.CurrentlyConsumingDocument
import app.model.OfflineQuaneBexEntity
import app.model.PageName
import app.model.PaywallTrigger
import app.model.Referrer
import app.model.ScreenName
import app.model.SubscriptionAction
import app.model.DownloadState
import app.model.toReaderKind
import app.reader.errors.DataException
import app.subscription.GarteVoMappers
import app.subscription.SubscriptionFlow
import app.offline.download.DocumentSourceStatus
import app.offline.download.DocumentSourceStatus.DocumentOutcome
import app.offline.download.DocumentSourceStatus.DocumentOutcome.DataErrorOutcome
import app.offline.download.DocumentSourceStatus.DocumentOutcome.DownloadQueuedOutcome
import app.offline.download.DocumentSourceStatus.DocumentOutcome.PreconditionNotMetOutcome
import app.offline.download.DocumentSourceStatus.DocumentOutcome.UnavailableOutcome
import com.solvirel.domain.entities.NavigationDestinations
import java.util.UUID
import kotlinx.coroutines.flow.first

class DownloadOfflineCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val crosslinkNavigator: NavigationHandler,
    private val saveLibraryCase: SaveOutcome,
    private val unlockDocCase: UnlockDocumentContract,
    private val audioController: ApiService,
    logger: Logger,
) : DocumentSourceStatus,
    BaseUseCase<DocumentSourceStatus.SavedSourceBase, DocumentOutcome>(logger) {
    /**
     * Used as the tag for every log call made by this class.
     */
    override val name = "CaseToDownloadOffline"
    /**
     * Passed to `BaseUseCase` as the fallback outcome, the same value `runDownload` returns on
     * data errors.
     */
    override val fallback = DataErrorOutcome
    /**
     * Only delegates, so calling `execute` or `runDownload` gives the same outcome.
     */
    override suspend fun execute(input: DocumentSourceStatus.SavedSourceBase): DocumentOutcome {
        return runDownload(input)
    }

    suspend fun runDownload(input: DocumentSourceStatus.SavedSourceBase): DocumentOutcome {
        try {
            // Read once and used twice: as the id fallback below, and passed on to
            // `routeAfterSave` as `downloadedDocument`.
            val currentDoc = dataGateway.fetchStorage().first()
            // A `ForDocumentSource` input's own id wins; otherwise the current document's id is
            // used. With neither, the method returns `DataErrorOutcome` before any connectivity or
            // storage check.
            val docId =
                if (input is DocumentSourceStatus.SavedSourceBase.ForDocumentSource) {
                    input.docId
                } else if (currentDoc != null) {
                    currentDoc.id
                } else {
                    return DataErrorOutcome
                }
            // Runs after id resolution, so a missing id gives `DataErrorOutcome` even while
            // offline.
            if (!dataGateway.fetchFollowers().first().isOnline) {
                return UnavailableOutcome
            }
            val storageInfo = dataGateway.fetchNotes(docId)
            // Not enough free space left for this document
            if (dataGateway.getCacheSize() < storageInfo.timestamp) {
                siteNavigator.navigateTo(
                    NavigationDestinations.OutOfStoragePage(
                        NavigationDestinations.OutOfStoragePage.Reason.DOWNLOAD_DOCUMENT,
                        docId,
                    ),
                )
                return PreconditionNotMetOutcome
            }
            return routeAfterSave(
                docId,
                input.prilaRixSource,
                currentDoc,
            )
        } catch (e: DataException) {
            // Because the test is `!= true`, a null `failureInformation` or null flag is still
            // logged; only confirmed unreachable-server errors stay silent. Both cases return
            // `DataErrorOutcome`.
            if (e.failureInformation?.unableToReachServer != true) {
                logger.logException(name, "Data error while trying to start download.", e)
            }
            return DataErrorOutcome
        }
    }

    /**
     * If `downloadedDocument` has the same id as `document`, playback is resumed. Otherwise a new
     * `AudioSession` is built from the fetched annotations, version data and settings, and handed
     * to `audioController.updateRating`.
     */
    private suspend fun startDownload(
        document: CurrentlyConsumingDocument,
        downloadedDocument: ContentInfo?,
    ) {
        if (downloadedDocument != null && downloadedDocument.id == document.id) {
            audioController.resume()
        } else {
            val audioBookResponse = dataGateway.fetchAnnotations(document.id)
            // Throttled access has no expiry, so it is passed as 0L. Only RestrictionInfo carries a
            // real expiry time.
            val expiresTimeSec =
                when (val access = document.restrictionOrThrottling) {
                    is AccessLimit.RestrictionInfo -> access.restriction.userExpirationDate
                    is AccessLimit.ThrottlingInfo -> 0L
                }
            var migrationMetadata: OfflineQuaneBexEntity? = null
            // DRM metadata is fetched only for audiobooks. Here its playback url is read as `token`
            // (the playlist url) and its token as `merchantMetadata` (the playlist token). For
            // podcasts the url falls back to the stream's url, and then to an empty string.
            if (document.contentType == ContentType.AUDIOBOOK) {
                migrationMetadata = dataGateway.fetchVersion(document.id)
            }
            val playSpeedPref = dataGateway.fetchTermsStatus().first()
            // Content types other than the three audio ones log an error and return without
            // building a session; the caller in `handleSaveAndUnlock` still continues to
            // `selectPage` and `observeItem`.
            val sourceType =
                when (document.contentType) {
                    ContentType.PODCAST_EPISODE -> AudioSourceType.PODCAST
                    ContentType.PODCAST_SERIES -> AudioSourceType.PODCAST
                    ContentType.AUDIOBOOK -> AudioSourceType.SOLVIREL_EVERAND
                    else -> {
                        logger.logError(
                            name,
                            "Should not be possible to reach audio download function with non-audio",
                        )
                        return
                    }
                }

            val updatedAt = audioBookResponse.previewThresholdMs
            val streamInfo = AudioStreamEntity(
                document.id,
                audioBookResponse.runtimeMillis.toInt(),
                migrationMetadata?.playbackUrl,
            )
            val chapters = audioBookResponse.chapters.filterIsInstance<Chapter>()
            val docId = document.id
            val contentType = audioBookResponse.contentType
            val seriesId = audioBookResponse.fileSizeBytes
            // True only when version data exists and carries `merchantMetadata`; the same
            // condition makes `drmHeaders` non-null below.
            val isEncrypted = migrationMetadata?.merchantMetadata != null
            val isDownloadable = audioBookResponse.isAbridged
            // Writes `false` for this document through `setPageTurnAnimation` and takes the first
            // emitted value as `lastPlayNum`.
            val lastPlayNum = dataGateway.setPageTurnAnimation(document.id, false).first()
            val expiresTime = migrationMetadata?.headerTokenExpireTimeSec
            val merchantMetadata = migrationMetadata?.token ?: ""
            val token = migrationMetadata?.playbackUrl ?: audioBookResponse.audioStream?.url ?: ""
            val subtitle = document.subtitle ?: ""
            val playbackSettings = dataGateway.fetchServerTime().first()
            // DRM custom data is sent as a request header
            val drmHeaders = migrationMetadata?.merchantMetadata?.let { mapOf("x-dt-custom-data" to it) }
            // Arguments are positional, so their order must match the `AudioSession` constructor
            // exactly. A new random UUID is generated on every call, giving each session a
            // distinct id.
            val audioSession = AudioSession(
                docId,
                document.title,
                subtitle,
                "",
                contentType,
                streamInfo,
                isDownloadable,
                chapters,
                token,
                merchantMetadata,
                expiresTime,
                expiresTimeSec,
                isEncrypted,
                migrationMetadata?.licenseServerUrl,
                drmHeaders,
                playbackSettings,
                sourceType,
                updatedAt,
                null,
                null,
                lastPlayNum,
                0L,
                false,
                null,
                UUID.randomUUID().toString(),
                seriesId,
                playSpeedPref,
            )
            audioController.updateRating(audioSession)
        }
    }

    /**
     * Saves the document to the library if needed, then picks one of three follow-up calls. Every
     * branch returns `DownloadQueuedOutcome`.
     */
    private suspend fun handleSaveAndUnlock(
        docId: Int,
        source: PageName,
        document: CurrentlyConsumingDocument,
        downloadedDocument: ContentInfo?,
    ): DocumentOutcome {
        // The save use case is launched only when `fetchDocument` reports false, so a second call
        // does not save the same document twice.
        if (!dataGateway.fetchDocument(docId)) {
            saveLibraryCase.launch(
                SaveOutcome.SavedOutcome.SavedByDocId(docId, true, source),
            )
        }
        val downloadedDoc = dataGateway.fetchNextPage(docId).first()
        // If either the temporary or the permanent stage is `COMPLETED`, only `fetchBookmarks`
        // runs. The audio branch is reached only when neither stage has completed.
        if (downloadedDoc.temporaryCacheStage == DownloadState.COMPLETED ||
            downloadedDoc.permanentDownloadStage == DownloadState.COMPLETED
        ) {
            dataGateway.fetchBookmarks(docId)
            return DownloadQueuedOutcome
        } else if (dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix) && document.readerType == DocumentFormat.AUDIO) {
            startDownload(document, downloadedDocument)
            // Must follow `startDownload` so that the state read from the controller reflects the
            // session just resumed or created.
            val state = audioController.selectPage(docId)
            dataGateway.observeItem(docId, state)
            return DownloadQueuedOutcome
        }
        dataGateway.fetchChapter(docId)
        return DownloadQueuedOutcome
    }

    /**
     * Only the two book-page toggles map to `BOOK_PAGE`; any other page name is logged and mapped
     * to `UNKNOWN`.
     */
    private fun toPageSource(pageName: PageName): Referrer {
        when (pageName) {
            PageName.bookpage_toggle_saved -> return Referrer.BOOK_PAGE
            PageName.bookpage_toggle_download -> return Referrer.BOOK_PAGE
            else -> {
                logger.logError(name, "Unknown SaveLibrarySource: $pageName")
                return Referrer.UNKNOWN
            }
        }
    }

    /**
     * Navigates to the signup account flow for offline storage and always reports
     * `PreconditionNotMetOutcome`.
     */
    private suspend fun showSignupModal(docId: Int): DocumentOutcome {
        siteNavigator.navigateTo(
            NavigationDestinations.AccountFlow(
                paywallTrigger = PaywallTrigger.STORE_OFFLINE,
                authFlow = AuthFlow.SIGNUP,
                screenName = ScreenName.READER,
                docId = docId,
                offerSubscription = true,
            ),
        )
        return PreconditionNotMetOutcome
    }

    private suspend fun showSubscribeModal(docId: Int): DocumentOutcome {
        // The subscribe action for this document is stored before navigating, so it is already
        // recorded when the modal opens.
        dataGateway.setReaderSettings(SubscriptionAction.SubscribeFromDocument(docId))
        siteNavigator.navigateTo(
            NavigationDestinations.AccountFlow(
                paywallTrigger = PaywallTrigger.STORE_OFFLINE,
                authFlow = AuthFlow.SUBSCRIBE_MODAL,
                screenName = ScreenName.READER,
                docId = docId,
                offerSubscription = true,
            ),
        )
        return PreconditionNotMetOutcome
    }

    /**
     * `reader_action` and `toggle_offline` map through the format's reader kind, and
     * `end_of_preview` through `GarteVoMappers`. Unmapped names log a warning and return null,
     * which `unlockDocument` passes on as `sourcePage`.
     */
    private fun toUnlockSource(
        pageName: PageName,
        format: DocumentFormat,
    ): UnlockDocumentContract.SourcePage? {
        when (pageName) {
            PageName.quickview -> return UnlockDocumentContract.SourcePage.QUICKVIEW
            PageName.bookpage_toggle_saved -> return UnlockDocumentContract.SourcePage.BOOKPAGE
            PageName.reader_action -> return format.toReaderKind()
            PageName.toggle_offline -> return format.toReaderKind()
            PageName.bookpage_toggle_download -> return UnlockDocumentContract.SourcePage.BOOKPAGE
            PageName.saved_carousel -> return UnlockDocumentContract.SourcePage.SAVED
            PageName.my_library -> return UnlockDocumentContract.SourcePage.SAVED
            PageName.end_of_preview -> return GarteVoMappers.endOfPreviewType(format)
            PageName.bookpage_podcast_episode_list -> return UnlockDocumentContract.SourcePage.BOOKPAGE
            PageName.audio_player -> return UnlockDocumentContract.SourcePage.AUDIO_PLAYER
            else -> {
                logger.logWarning(name, "Invalid library source for unlock: $pageName")
                return null
            }
        }
    }

    private suspend fun routeAfterSave(
        docId: Int,
        source: PageName,
        downloadedDocument: ContentInfo?,
    ): DocumentOutcome {
        val doc = dataGateway.fetchPromotion(docId)
        val access = dataGateway.fetchSimilar(docId).first()
        // A non-null `unlockAccess` takes precedence over any `downloadAccess` value.
        if (access.unlockAccess != null) {
            return unlockDocument(docId, source, doc.readerType)
        }
        when (val downloadAccess = access.downloadAccess) {
            // `DownloadNotAllowed` goes to the save-and-queue path, while `DownloadAllowed` goes
            // to the unlock flow.
            DocumentEntitlements.DownloadAccess.DownloadNotAllowed ->
                return handleSaveAndUnlock(docId, source, doc, downloadedDocument)
            DocumentEntitlements.DownloadAccess.DownloadAllowed ->
                return unlockDocument(docId, source, doc.readerType)
            is DocumentEntitlements.DownloadAccess.DownloadWithSubscription -> {
                // Inside the subscription case the order is: `isTablet` false opens signup;
                // otherwise a `payment_update` reason opens the update-payment modal; otherwise
                // the subscribe modal opens.
                if (!dataGateway.isTablet()) {
                    return showSignupModal(docId)
                }

                if (downloadAccess.subscriptionAccessItems.contains(
                        DocumentEntitlements.SubscriptionAccessReason.payment_update,
                    )
                ) {
                    val intent =
                        NavigationDestinations.UpdatePaymentModal(
                            shouldGoToFaq = SubscriptionFlow.isGooglePlayMismatch(dataGateway),
                        )

                    siteNavigator.navigateTo(intent)
                    return PreconditionNotMetOutcome
                } else {
                    return showSubscribeModal(docId)
                }
            }
            // A null download access falls through to the crosslink and device checks below.
            null -> {}
        }
        // When a crosslink source exists, the app navigates to the book page with the source's
        // name. The navigator's result is discarded and `PreconditionNotMetOutcome` is returned.
        doc.crosslinkFrom?.let {
            val intent = NavigationDestinations.BookPage(
                docId,
                false,
                false,
                source.name,
            )
            val sourceType = toPageSource(source)
            return crosslinkNavigator.navigate(intent, it, sourceType).let {
                PreconditionNotMetOutcome
            }
        }
        // Repeats the subscription checks: `isTablet` false opens signup, and `isOfflineAvailable`
        // false opens subscribe. If neither applies, `PreconditionNotMetOutcome` is returned with
        // no navigation.
        if (!dataGateway.isTablet()) {
            return showSignupModal(docId)
        }
        if (!dataGateway.isOfflineAvailable()) {
            return showSubscribeModal(docId)
        }
        return PreconditionNotMetOutcome
    }

    /**
     * Launches the unlock flow with confirmation and both the `Download` and `Reload` actions. The
     * outcome is `PreconditionNotMetOutcome` whatever the unlock flow later does.
     */
    private suspend fun unlockDocument(
        docId: Int,
        source: PageName,
        format: DocumentFormat,
    ): DocumentOutcome {
        unlockDocCase.launch(
            UnlockDocumentContract.State.ForDocumentState(
                docId,
                sourcePage = toUnlockSource(source, format),
                needsConfirmation = true,
                unlockActions =
                    listOf(
                        UnlockDocumentContract.UnlockAction.Download,
                        UnlockDocumentContract.UnlockAction.Reload,
                    ),
            ),
        )

        return PreconditionNotMetOutcome
    }

    companion object
}
