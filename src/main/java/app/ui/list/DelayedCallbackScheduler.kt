/*
 * Runs a callback three seconds after it is scheduled, on a scope built from the given main
 * dispatcher, and stores event triggers that can be replaced or cleared.
 */
package app.ui.list

import app.survey3.TimestampProvider
import com.talsano.surveys.entities.survey.EventTrigger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

internal class DelayedCallbackScheduler(
    private val timestampProvider: TimestampProvider,
    private val logger: Logger2,
    mainDispatcher: CoroutineDispatcher
) {
    private var triggerJob: Job? = null
    private var delayJob: Job? = null
    private val coroutineScope = CoroutineScope(mainDispatcher)
    private var triggers: Set<EventTrigger> = emptySet()

    /**
     * Clears triggers and cancels pending jobs, so a callback scheduled before reset never runs.
     */
    fun reset() {
        triggerJob?.cancel()
        delayJob?.cancel()
        triggers = emptySet()
    }

    fun scheduleCallback(onDelayElapsed: () -> Unit) {
        // Cancelling first restarts the wait: two calls 1000 ms apart fire once, 3000 ms after the
        // second.
        delayJob?.cancel()
        delayJob = coroutineScope.launch {
            delay(3000)
            onDelayElapsed()
        }
    }

    fun updateTriggers(triggers: Set<EventTrigger>) {
        this.triggers = triggers
        triggerJob?.cancel()
    }
}
