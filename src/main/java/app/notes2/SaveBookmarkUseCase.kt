/*
 * Saves a bookmark at the reader's current position for EPUB or audio content and reports the
 * outcome as a load state. The execute method routes the action to saveBookmark. saveBookmark
 * reads the current content from the repository. If isTablet() is false, it opens an account flow
 * and fails; otherwise it branches on the content's cover format to build and persist a bookmark.
 * New bookmarks carry null local and server ids and a creation time in whole seconds. A
 * DataException becomes LoadFailure and is logged unless the server was unreachable.
 */
package app.notes2

import app.annotation.ReaderState
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.mapping.toAnnotation
import app.model.AnalyticsParam2
import app.model.AnnotationKind
import app.model.AudioPlaybackState
import app.model.AuthFlow
import app.model.ContentInfo
import app.model.DocumentFormat
import app.model.EpubAnnotationPreview
import app.model.EpubReaderStatus
import app.model.PaywallTrigger
import app.model.ScreenName
import app.reader.errors.DataException
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.distinctUntilChanged

class SaveBookmarkUseCase(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : ReaderState, BaseUseCase<ReaderState.ReaderStateBase, ReaderState.LoadState>(logger) {

    override val name = "CaseToSaveBookmark"
    override val fallback = ReaderState.LoadState.LoadFailure

    /**
     * Every CurrentPageState action leads to saveBookmark, whose state is returned as is.
     */
    override suspend fun execute(action: ReaderState.ReaderStateBase) =
        when (action) {
            is ReaderState.ReaderStateBase.CurrentPageState -> saveBookmark()
        }

    /**
     * The audio location is the playback offset truncated to Int, so 12345.9 becomes 12345.
     * Creation time divides milliseconds by 1000.0 and truncates, so 5999 ms gives 5.
     */
    private fun buildAudioBookmark(content: ContentInfo, audioState: AudioPlaybackState) =
        Annotation2.Location.Audio(audioState.lastReadingProgress.progressOffset.toInt()).let { location ->
            Annotation2.Bookmark(
                localId = null,
                docId = content.id,
                serverId = null,
                timeCreatedAtSeconds = (System.currentTimeMillis() / 1000.0).toInt(),
                previewText = null,
                location = location,
                docType = Annotation2.DocType.NON_PDF
            )
        }

    /**
     * Page and start offset come from the preview. The end offset falls back to 0 when the status
     * has no visible end offset.
     */
    private fun buildEpubBookmark(
        content: ContentInfo,
        status: EpubReaderStatus,
        preview: EpubAnnotationPreview
    ) =
        Annotation2.Location.Text(
            pageNumber = preview.referencePage,
            startOffset = preview.charOffset,
            endOffset = status.visibleEndPageCharOffset ?: 0
        ).let { location ->
            Annotation2.Bookmark(
                localId = null,
                docId = content.id,
                serverId = null,
                timeCreatedAtSeconds = (System.currentTimeMillis() / 1000.0).toInt(),
                previewText = preview.preview,
                location = location,
                docType = Annotation2.DocType.NON_PDF
            )
        }

    private suspend fun saveBookmark(): ReaderState.LoadState {
        try {
            // Only the current emission is taken. Null content fails before any navigation or
            // save.
            val content = dataGateway.fetchStorage().first() ?: return ReaderState.LoadState.LoadFailure

            // When isTablet() returns false, the user is sent to the signup flow with the bookmark
            // paywall trigger. Nothing is saved and the call reports failure.
            if (!dataGateway.isTablet()) {
                siteNavigator.navigateTo(
                    NavigationDestinations.AccountFlow(
                        screenName = ScreenName.READER,
                        paywallTrigger = PaywallTrigger.BOOKMARK,
                        authFlow = AuthFlow.SIGNUP,
                        docId = content.id,
                        offerSubscription = false
                    )
                )
                return ReaderState.LoadState.LoadFailure
            }

            // Only the EPUB and audio formats build a bookmark.
            when (content.cover) {
                DocumentFormat.EPUB -> createEpubBookmark(content)
                DocumentFormat.AUDIO -> createAudioBookmark(content)
                DocumentFormat.NONE, DocumentFormat.PDF, DocumentFormat.ARTICLE -> TODO("Annotation fragments is missing for this reader type. Please add the other reader type")
            }

            // Success is also returned when a helper returns early without saving, such as when
            // there is no audio state or a bookmark is already visible.
            return ReaderState.LoadState.LoadSuccess
        } catch (exception: DataException) {
            // A null failureInformation counts as loggable, just like one that could reach the
            // server.
            val failure = exception.failureInformation
            // Failures caused by an unreachable server are not logged
            if (failure == null || !failure.unableToReachServer) {
                logger.error(name, "Data error trying to save/delete bookmark,\n $exception")
            }

            return ReaderState.LoadState.LoadFailure
        }
    }

    private suspend fun createAudioBookmark(content: ContentInfo) {
        // With no playback state, the method returns without saving or logging an event.
        val audioState = audioController.fetchSubscription().firstOrNull() ?: return
        val bookmark = buildAudioBookmark(content, audioState)
        // Awaiting the first result makes the analytics event follow a completed save.
        dataGateway.saveDocumentMetadata(bookmark).first()
        // The logged location keeps the offset as a Long, while the stored bookmark truncates it
        // to Int.
        analytics.logEvent(
            "ANNOTATION_CREATE_CLICK", mapOf(
                "doc_id" to content.id,
                "page" to "audio_player",
                "doc_session" to audioState.audioSession.uuid,
                "reader_version" to audioController.getTitle(),
                "current_location_ms" to audioState.lastReadingProgress.progressOffset.toLong(),
                AnalyticsParam2.TYPE.value to AnnotationKind.BOOKMARK.value
            )
        )
    }

    private suspend fun createEpubBookmark(content: ContentInfo) {
        val status = dataGateway.fetchHistory().first()
        // Any bookmark already visible on the page blocks a new one, so repeated taps do not stack
        // duplicates.
        if (status.visibleBookmarkIds.isNotEmpty()) {
            logger.debug(name, "Can't create bookmark that already exists. ${status.visibleBookmarkIds}")
            return
        }
        // Suspends until the first non-null preview, after dropping consecutive repeats.
        val preview = dataGateway.fetchRegions().distinctUntilChanged().filterNotNull().first()
        val bookmark = buildEpubBookmark(content, status, preview)
        // The id returned by the save is mapped to an annotation and passed to restorePurchase.
        dataGateway.saveDocumentMetadata(bookmark).first().also { metadataId ->
            dataGateway.restorePurchase(metadataId.toAnnotation())
        }
    }
}
