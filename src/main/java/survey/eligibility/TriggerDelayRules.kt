package survey.eligibility

import com.talsano.surveys.entities.survey.EventTriggerSettings
import app.ui.list.ActiveEvent

/**
 * A null delay always passes. With a delay of 5000 ms and 4000 ms elapsed, 1000 ms remain, so it
 * is not yet satisfied.
 */
fun EventTriggerSettings.isDelaySatisfied(
    activeEvent: ActiveEvent,
    currentTimeMs: Long,
): Boolean {
    val delayMs = delay ?: return true
    val elapsed = currentTimeMs - activeEvent.invokeTimeMs
    // The delay is over once the elapsed time has reached it.
    return delayMs - elapsed <= 0
}
