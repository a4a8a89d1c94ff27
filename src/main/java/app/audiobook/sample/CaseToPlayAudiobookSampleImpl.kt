/*
 * Loads a document's sample audio through the player and turns each player state into a rating
 * step, logging sample start and stop events to analytics along the way. execute fetches the
 * document, passes its sample URL to the player's load, and wraps the returned state flow in a
 * hand-written Flow whose collector maps every state with the DocumentDetails extension helpers. A
 * missing sample URL or an exception during collection yields onError's dismissed step, while a
 * DataException from fetching or loading yields a single dismissed step with no analytics event.
 */
package app.audiobook.sample

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.Player
import app.logging.Logger2
import app.model.DocumentDetails
import app.rating2.RatingFlow
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf

/**
 * Implementation of [RatingFlow]
 *
 * @param dataGateway data repository.
 * @param logger logger to record the data.
 */
class CaseToPlayAudiobookSampleImpl(
    private val dataGateway: AppRepository,
    private val audiobookSamplePlaybackController: Player,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<Int, Flow<RatingFlow.RatingStep>>(logger), RatingFlow {
    override val name: String = "CaseToPlayAudiobookSampleImpl"
    /**
     * Built once, so fallback hands back the same one-item flow of the dismissed step on every
     * read.
     */
    private val dismissedFlow: Flow<RatingFlow.RatingStep> = flowOf(RatingFlow.RatingStep.RatingStepDismissed)

    /**
     * Fetching and load run as soon as execute is called, but the player state flow is collected
     * and analytics are logged only when the caller collects the returned flow, and again on each
     * further collection.
     */
    override suspend fun execute(documentId: Int): Flow<RatingFlow.RatingStep> {
        return try {
            val audiobook = dataGateway.fetchImages(documentId)
            val samples = audiobook.sampleUrl
            if (samples != null) {
                val statusFlow = audiobookSamplePlaybackController.load(samples)
                
                val mapped = object : Flow<RatingFlow.RatingStep> {
                    override suspend fun collect(collector: FlowCollector<RatingFlow.RatingStep>) {
                        statusFlow.collect(object : FlowCollector<Player.PlayerState> {
                            override suspend fun emit(value: Player.PlayerState) {
                                // The when is exhaustive over the four player states: Buffering
                                // gives RatingStepRated, while Seeking, Stopped and Failed give
                                // RatingStepLater through logStop.
                                val result = when (value) {
                                    is Player.PlayerState.Buffering -> audiobook.onStarted(value)
                                    is Player.PlayerState.Seeking -> audiobook.onFinished(value)
                                    // Stopped is compared by equality with no is check, so it
                                    // carries no fields and onCancelled takes no state.
                                    Player.PlayerState.Stopped -> audiobook.onCancelled()
                                    is Player.PlayerState.Failed -> audiobook.onStopTapped(value)
                                }
                                collector.emit(result)
                            }
                        })
                    }
                }
                // An exception thrown while collecting the player's states ends the flow with one
                // onError step, which logs a stop with reason error, instead of reaching the
                // collector.
                mapped.catch {
                    emit(audiobook.onError())
                }
            } else {
                // With no sample URL the player is never loaded; onError logs a stop event and the
                // flow emits only the dismissed step.
                flowOf(audiobook.onError())
            }
        } catch (e: DataException) {
            // Unlike the onError path, this reports no analytics event and writes no log.
            flowOf(RatingFlow.RatingStep.RatingStepDismissed)
        }
    }

    /**
     * Triggered when playback begins successfully.
     */
    private fun DocumentDetails.onStarted(it: Player.PlayerState.Buffering): RatingFlow.RatingStep {
        analytics.logEvent(
            eventName = SAMPLE_START_EVENT,
            params = mapOf(
                DOC_ID_PARAM to this.id,
                SAMPLE_LENGTH_PARAM to it.progress,
            )
        )
        return RatingFlow.RatingStep.RatingStepRated
    }

    /**
     * Triggered when playback finishes (e.g., reaches the sample’s end).
     */
    private fun DocumentDetails.onFinished(state: Player.PlayerState.Seeking): RatingFlow.RatingStep {
        return logStop(playbackLength = state.position, reason = "finished")
    }

    /**
     * Triggered when playback is cancelled.
     */
    private fun DocumentDetails.onCancelled(): RatingFlow.RatingStep {
        // Reports a playback length of zero, since Stopped carries no position.
        return logStop(playbackLength = 0, reason = "cancelled")
    }

    /**
     * Triggered when the user manually stops playback.
     */
    private fun DocumentDetails.onStopTapped(state: Player.PlayerState.Failed): RatingFlow.RatingStep {
        // The Failed state's code is passed as the playback length field.
        return logStop(playbackLength = state.code, reason = "stop_tapped")
    }

    /**
     * Handles generic playback errors or missing samples.
     */
    private fun DocumentDetails.onError(): RatingFlow.RatingStep {
        analytics.logEvent(
            eventName = SAMPLE_STOP_EVENT,
            params = mapOf(
                DOC_ID_PARAM to this.id,
                PLAYBACK_LENGTH_PARAM to 0,
                REASON_PARAM to "error",
            )
        )
        logger.e(name, "Audiobook does not have a sample")
        return RatingFlow.RatingStep.RatingStepDismissed
    }

    /**
     * Records the duration of playback and stop reason for analytics.
     */
    private fun DocumentDetails.logStop(playbackLength: Int, reason: String): RatingFlow.RatingStep {
        analytics.logEvent(
            eventName = SAMPLE_STOP_EVENT,
            params = mapOf(
                DOC_ID_PARAM to this.id,
                PLAYBACK_LENGTH_PARAM to playbackLength,
                REASON_PARAM to reason,
            )
        )
        return RatingFlow.RatingStep.RatingStepLater
    }

    override val fallback: Flow<RatingFlow.RatingStep> get() {
        return dismissedFlow
    }

    /**
     * Event names and parameter keys shared by onStarted, onError and logStop; start and stop
     * events both carry doc_id.
     */
    private companion object {
        const val SAMPLE_START_EVENT: String = "AUDIO_SAMPLE_START"
        const val SAMPLE_STOP_EVENT: String = "AUDIO_SAMPLE_STOP"
        const val DOC_ID_PARAM: String = "doc_id"
        const val SAMPLE_LENGTH_PARAM: String = "sample_length"
        const val PLAYBACK_LENGTH_PARAM: String = "playback_length"
        const val REASON_PARAM: String = "reason"
    }
}
