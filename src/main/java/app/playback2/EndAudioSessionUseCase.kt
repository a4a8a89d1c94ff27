package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.model.ReaderEvent2
import app.reader.errors.DataException
import app.viewer.events.EndAudioPlayerSessionCase
import app.viewer.events.EndAudioPlayerSessionCase.EndSessionRequest
import app.viewer.events.EndAudioPlayerSessionCase.EndSessionResult
import kotlinx.coroutines.flow.first

/**
 * Ends the audio player session.
 *
 * The teardown sequence:
 * 1. Reading the current playback state (document ID, data source).
 * 2. Persisting the final reading progress when it is past the start, and logging the session end.
 * 3. Deriving the offline flag from the end source and passing it to the audio controller.
 * 4. Refreshing the document data, the latest sync and the new releases.
 * 5. Clearing search filters and tracking the document screen.
 *
 * @property audioController Source of the playback state and the final progress.
 * @property dataGateway Local persistence and content refresh utility.
 * @property analytics Tracker for the session end event and the screen view.
 */
class EndAudioSessionUseCase(
    private val audioController: ApiService,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<EndSessionRequest, EndSessionResult>(logger), EndAudioPlayerSessionCase {

    override val name = "CaseToEndAudioPlayerSession"
    override val fallback = EndSessionResult.Fallback

    override suspend fun execute(request: EndSessionRequest): EndSessionResult {
        // Only DataException is caught and turned into the fallback; any other exception reaches
        // the caller.
        return try {
            // 1. Current playback state; without one there is nothing to end
            val state = audioController.fetchSubscription().first()
                ?: return fallback
            val docId = state.docId
            // This is a statement-form when, so an event not listed below leaves offline false.
            var offline = false

            // 2. Persist the last known position
            audioController.logout().first()?.let { progress ->
                if (progress.progressOffset > 0) {
                    // Progress is stored and the end event logged only for an offset above zero; a
                    // zero offset skips both.
                    dataGateway.setOpenedDocumentReadingProgress(progress, dataGateway.isOfflineAvailable())

                    // Log the session end event
                    analytics.endTimedEvent("AUDIO_SESSION", mapOf(
                        "end_location_ms" to progress.progressOffset.toLong(),
                        "end_source" to request.event.name,
                        "is_downloaded" to (state.dataMethod == app.model.NetworkConnectionType.DOWNLOADED).toString()
                    ))
                }
            }

            // 3. The offline flag depends on why the player is closing
            when (request.event) {
                // EndOfContent, GeneralError, TextReaderOpened and EndOfPreview set offline true;
                // NewAudioSelected and PlayerClosed set it false.
                ReaderEvent2.EndOfContent,
                ReaderEvent2.GeneralError -> offline = true
                ReaderEvent2.NewAudioSelected -> offline = false
                ReaderEvent2.TextReaderOpened,
                ReaderEvent2.EndOfPreview -> offline = true
                ReaderEvent2.PlayerClosed -> offline = false
            }

            // 4. Apply it to the audio controller
            audioController.setOffline(offline)

            // 5. Refresh document and home data
            dataGateway.fetchImagesByPage(docId)
            dataGateway.fetchLatestSync()
            dataGateway.fetchNewReleases()

            // 6. Reset search filters and track the document screen
            dataGateway.setSearchFilters(null)
            analytics.trackScreen("VIEW_DOC")

            // If a later step throws DataException, the fallback is returned, but progress saved
            // and offline state set by earlier steps are already applied.
            EndSessionResult.Ended

        } catch (e: DataException) {
            logger.error(name, "Data error trying to end the audio player", e)
            fallback
        }
    }

}
