/*
 * Turns incoming events into per-survey delayed entries and fires a refresh callback as each
 * entry's delay runs out. setItems supplies the delay triggers, and bindItem matches each event
 * against them and restarts one coroutine that waits through all pending delays. Entries persist
 * across bindItem calls, are pruned only by show, and are read back per survey by
 * getActiveEventsForSurvey. Triggers must be set before binding, since an event with no matching
 * trigger adds no entries.
 */
package app.ui.list

import app.survey3.TimestampProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

internal class DelayedEventScheduler(
    private val timestampProvider: TimestampProvider,
    private val logger: Logger2,
    mainDispatcher: CoroutineDispatcher
) : ListView2 {

    private var scheduledJob: Job? = null
    private val coroutineScope = CoroutineScope(mainDispatcher)

    private var triggers: List<EventDelayTrigger> = emptyList()
    private var delayedEvents: List<DelayedEvent> = emptyList()
    /**
     * Stays a no-op until setOnRefresh replaces it.
     */
    var onDelayElapsed: () -> Unit = {}
        private set

    private fun createDelayedEvents(activeEvent: ActiveEvent): List<DelayedEvent> {
        return triggers
            .filter { it.eventName == activeEvent.name }
            .map { DelayedEvent(activeEvent, it.surveyId, it.delayMs) }
    }

    /**
     * Remaining time is the expected delay minus time since invocation: expected 5000 ms, invoked
     * at 1000, now 3000 gives 3000 ms. Entries already due are skipped, and the set merges equal
     * remainders into one wait.
     */
    private fun computeRemainingDelays(delayedEvents: List<DelayedEvent>): Set<Long> {
        return buildSet {
            delayedEvents.forEach { event ->
                val now = timestampProvider.now()
                val remainingDelay = event.expectedDelayMs - (now - event.activeEvent.invokeTimeMs)
                if (remainingDelay > 0) add(remainingDelay)
            }
        }
    }

    // Waits for each delay in ascending order; every wait is relative to the previous one.
    private suspend fun scheduleDelays(delays: Set<Long>) {
        var previousDelay = 0L
        delays.sorted().forEach { delayMs ->
            val remainingDelay = delayMs - previousDelay
            logger.log("Scheduling event delay: ${remainingDelay} ms")
            delay(remainingDelay)
            logger.log("Event delay elapsed")
            onDelayElapsed()
            previousDelay += remainingDelay
        }
    }

    // Updates the history of already delayed events that match the incoming event's name.
    private fun refreshDelayedEvents(
        delayedEvents: List<DelayedEvent>,
        activeEvent: ActiveEvent
    ): List<DelayedEvent> {
        return delayedEvents.map { delayedEvent ->
            if (delayedEvent.activeEvent.name == activeEvent.name) {
                delayedEvent.copy(
                    activeEvent = delayedEvent.activeEvent.copy(history = activeEvent.history)
                )
            } else {
                delayedEvent
            }
        }
    }

    /**
     * Drops entries whose delay has run out, so they no longer reach getActiveEventsForSurvey.
     */
    override fun show() {
        val now = timestampProvider.now()
        delayedEvents = delayedEvents.filterNot { isExpired(it, now) }
    }

    override fun setItems(triggers: List<EventDelayTrigger>) {
        this.triggers = triggers
        scheduledJob?.cancel()
    }

    override fun bindItem(activeEvent: ActiveEvent) {
        // All remaining delays are recomputed and rescheduled below, so the old job must stop or
        // refreshes would fire twice.
        scheduledJob?.cancel()

        delayedEvents = refreshDelayedEvents(delayedEvents, activeEvent) + createDelayedEvents(activeEvent)

        val remainingDelays = computeRemainingDelays(delayedEvents)

        scheduledJob = coroutineScope.launch {
            scheduleDelays(remainingDelays)
        }
    }

    /**
     * Delayed entries are kept; only the pending job and triggers are cleared.
     */
    override fun clear() {
        scheduledJob?.cancel()
        triggers = emptyList()
    }

    override fun setOnRefresh(onRefresh: () -> Unit) {
        onDelayElapsed = onRefresh
    }

    override fun getActiveEventsForSurvey(surveyId: String): List<ActiveEvent> {
        return delayedEvents
            .filter { it.surveyId == surveyId }
            .map { it.activeEvent }
    }
}
