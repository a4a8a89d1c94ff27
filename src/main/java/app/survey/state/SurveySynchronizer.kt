/*
 * Uploads stored survey seen events and answers through TalsanoApi whenever the network is
 * available. start subscribes to network state and to both data source lists. Each list emission
 * replaces an unmodifiable pending snapshot and, when online, tries to launch a pass for that
 * kind. Each kind has its own AtomicBoolean, so at most one pass per kind runs at a time. An item
 * is removed after a successful send, or after an HTTP error not flagged as an internal server
 * error.
 */
package app.survey.state

import logging.Logger2
import app.survey.common.NetworkStateProvider
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent
import com.talsano.surveys.infrastructure.network.HttpException
import com.talsano.surveys.infrastructure.network.TalsanoApi
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SurveySynchronizer @JvmOverloads constructor(
    private val synchronizationDataSource: SynchronizationDataSource,
    private val talsanoApi: TalsanoApi,
    private val networkStateProvider: NetworkStateProvider,
    private val logger: Logger2,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Set by compareAndSet in startSeenSync and cleared in its finally block; a caller that loses
     * the race returns without launching.
     */
    private val seenSyncInProgress = AtomicBoolean(false)
    /**
     * Volatile so the background pass sees each list assigned by the observeSeenEvents
     * subscription.
     */
    @Volatile
    private var pendingSeenEvents: List<SurveySeenEvent> = Collections.unmodifiableList(emptyList())

    private val answersSyncInProgress = AtomicBoolean(false)
    @Volatile
    private var pendingAnswers: List<AnsweredSurveyPoint> = Collections.unmodifiableList(emptyList())

    /**
     * SupervisorJob keeps a failing child from cancelling the scope's other passes.
     */
    private val scope = CoroutineScope(ioDispatcher + SupervisorJob())

    /**
     * A network-available emission starts both passes even when their lists are empty; such a pass
     * skips its loop and completes at once.
     */
    fun start() {
        networkStateProvider.observeNetworkState().subscribe { isAvailable ->
            if (isAvailable) {
                startSeenSync()
                startAnswersSync()
            }
        }

        synchronizationDataSource.observeSeenEvents().subscribe { seenEvents ->
            pendingSeenEvents = Collections.unmodifiableList(seenEvents)
            if (isNetworkAvailable()) startSeenSync()
        }

        synchronizationDataSource.observeAnswers().subscribe { answers ->
            pendingAnswers = Collections.unmodifiableList(answers)
            if (isNetworkAvailable()) startAnswersSync()
        }
    }

    private fun isNetworkAvailable(): Boolean = networkStateProvider.isNetworkAvailable()

    private fun startSeenSync() {
        if (!seenSyncInProgress.compareAndSet(false, true)) return

        scope.launch {
            var completed = false
            try {
                // The loop ends only when pendingSeenEvents is reassigned to an empty list, which
                // only the observeSeenEvents subscription does; until then the same snapshot is
                // resent.
                while (pendingSeenEvents.isNotEmpty()) {
                    for (event in pendingSeenEvents) {
                        sendSeenEvent(event)
                    }
                }

                logger.log("All `seen` statuses have been synchronized.")
                completed = true
            } catch (error: Exception) {
                // Rethrows if the scope has been cancelled.
                ensureActive()

                // The first failure ends the whole pass. Remaining events wait for the next
                // network or data emission.
                logger.logError(
                    IllegalStateException("Error occurred during synchronization of `seen` statuses.", error),
                )
            } finally {
                // The flag is cleared before the restart check so the nested startSeenSync can win
                // compareAndSet. Failed passes are not restarted here.
                seenSyncInProgress.set(false)
                if (completed && pendingSeenEvents.isNotEmpty() && isNetworkAvailable()) startSeenSync()
            }
        }
    }

    private fun sendSeenEvent(event: SurveySeenEvent) {
        try {
            talsanoApi.sendSurveySeenEvent(event)
            synchronizationDataSource.removeSeenEvent(event)
            logger.log("`Seen` status of survey ${event.surveyId} has been synchronized.")
        } catch (error: HttpException) {
            // Other exception types propagate without removing the event.
            if (shouldDropOnError(error)) {
                synchronizationDataSource.removeSeenEvent(event)
            }
            throw error
        }
    }

    private fun startAnswersSync() {
        if (!answersSyncInProgress.compareAndSet(false, true)) return

        scope.launch {
            var completed = false
            try {
                // Uses the same resend-until-emptied loop as the seen pass, driven by
                // pendingAnswers.
                while (pendingAnswers.isNotEmpty()) {
                    for (point in pendingAnswers) {
                        sendAnswer(point)
                        logger.log("Answer has been synchronized.")
                    }
                }

                logger.log("All answers have been synchronized.")
                completed = true
            } catch (error: Exception) {
                // Rethrows if the scope has been cancelled.
                ensureActive()

                logger.logError(
                    IllegalStateException("Answers synchronization failed. It will retry later.", error),
                )
            } finally {
                answersSyncInProgress.set(false)
                if (completed && pendingAnswers.isNotEmpty() && isNetworkAvailable()) startAnswersSync()
            }
        }
    }

    private fun sendAnswer(point: AnsweredSurveyPoint) {
        // A null visitorData throws IllegalArgumentException rather than HttpException, so the
        // answer is kept and the pass stops.
        val visitorData = requireNotNull(point.visitorData)
        try {
            // Points lacking responseUuid or surveyId are removed without being sent, and their
            // user attributes are not saved.
            if (point.hasRequiredIds()) {
                talsanoApi.sendAnswer(point)
                synchronizationDataSource.saveUserAttributes(visitorData.userAttributes)
            }

            synchronizationDataSource.removeAnswer(point)
        } catch (error: HttpException) {
            if (shouldDropOnError(error)) {
                synchronizationDataSource.removeAnswer(point)
            }
            throw error
        }
    }

    private fun AnsweredSurveyPoint.hasRequiredIds(): Boolean = responseUuid != null && surveyId != null

    /**
     * Only errors flagged as internal server error keep the item for a later retry.
     */
    private fun shouldDropOnError(error: HttpException): Boolean = !error.isInternalServerError
}
