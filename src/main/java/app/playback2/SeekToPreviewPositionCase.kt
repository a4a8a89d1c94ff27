/*
 * Moves playback to a point inside the current chapter chosen by a progress fraction, then logs a
 * SEEKER_DRAG event, seeks and calls setPlaybackSpeed with null. It takes one snapshot each of the
 * playback state, the current chapter and the profile through first(). A missing state or chapter
 * fails with a logged error. A profile preview threshold inside the chapter shortens the span that
 * the fraction covers.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.logging.Logger2
import app.viewer.events.ProgressEvents
import app.viewer.events.ProgressEvents.ProgressInput
import kotlinx.coroutines.flow.first

internal class SeekToPreviewPositionCase(
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<ProgressInput, ProgressEvents.Result>(logger), ProgressEvents {
    override val fallback: ProgressEvents.Result.Failure = ProgressEvents.Result.Failure

    override val name: String = "CaseToSeekToPreviewPosition"

    override suspend fun execute(params: ProgressInput): ProgressEvents.Result {
        val state = audioController.fetchSubscription().first()
        val chapter = audioController.sync().first()
        // A missing profile or threshold is not an error; it only means the chapter end is used.
        val activePreviewThreshold = audioController.loadProfile().first()?.activePreviewThreshold

        if (state == null || chapter == null) {
            logger.logError(tag = name, message = "Unable to seek to hovered position with progress percent")
            return ProgressEvents.Result.Failure
        }

        // The last chapter ends with the whole runtime.
        val chapterEnd = when (state.audioSession.chapters.last()) {
            chapter -> state.runtimeMillis
            else -> chapter.endTimeMs
        }

        // The range starts one past the chapter start, so a threshold equal to the start is
        // ignored. For example, in a chapter from 60000 to 120000 a threshold of 90000 caps the
        // end, and progress 0.5 then gives 75000.
        val previewRange = LongRange(chapter.startTimeMs + 1, chapterEnd)
        val chapterStart = chapter.startTimeMs

        val endTimeMs = when {
            activePreviewThreshold != null
            && activePreviewThreshold in previewRange -> activePreviewThreshold
            else -> chapterEnd
        }

        val endOffset = endTimeMs - chapterStart
        // Example: a chapter from 60000 to 120000 ms with no usable threshold and progress 0.5
        // gives endOffset 60000 and a destination of 90000.
        val scrubberDestination = chapterStart + (endOffset * params.progressPercent).toLong()

        // The event is logged before the seek, recording the last reading offset and the computed
        // destination.
        analytics.logEvent(
            eventName = "SEEKER_DRAG", params = mapOf(
            "doc_id" to state.docId,
            "doc_session" to state.audioSession.uuid,
            "page" to params.pageSource.name,
            "reader_version" to audioController.getTitle(),
            "current_location_ms" to state.lastReadingProgress.progressOffset.toLong(),
            "end_location_ms" to scrubberDestination
            )
        )
        audioController.seekTo(scrubberDestination)
        audioController.setPlaybackSpeed(null)
        return ProgressEvents.Result.Success
    }
}
