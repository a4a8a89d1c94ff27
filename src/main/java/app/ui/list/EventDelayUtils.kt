/*
 * Converts event trigger conditions into delay triggers and decides when a delayed event has run
 * its course.
 */
package app.ui.list

import survey.eligibility.EventTriggerCondition

internal fun isExpired(
    delayedEvent: DelayedEvent,
    now: Long
): Boolean = hasDelayElapsed(delayedEvent, now)

// Only triggers that define a delay produce delay triggers.
internal fun EventTriggerCondition.toEventDelayTriggers(): List<EventDelayTrigger> =
    eventTriggers.map { it to it.settings.delay }
        .filter { (_, delay) -> delay != null }
        .map { (trigger, delay) ->
            EventDelayTrigger(
                eventName = trigger.name,
                surveyId = surveyId,
                delayMs = delay!!
            )
        }

/**
 * Elapsed time is measured from the event's invoke time: expected 2000, invoked at 1000, now 3000
 * leaves 0, which counts as expired, matching the scheduler skipping remainders at or below zero.
 */
private fun hasDelayElapsed(
    delayedEvent: DelayedEvent,
    now: Long
): Boolean {
    val elapsed = now - delayedEvent.activeEvent.invokeTimeMs
    return (delayedEvent.expectedDelayMs - elapsed) <= 0
}
