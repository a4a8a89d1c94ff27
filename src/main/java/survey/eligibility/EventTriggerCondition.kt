/*
 * Decides whether a survey's event triggers fire. With no triggers it passes at once. Otherwise it
 * gathers the survey's delayed events plus the current event, and passes if any of them matches
 * any trigger on name, properties and settings. The settings cover occurrence count, first and
 * last occurrence time, and delay at timestampProvider.now(). hasDelayedTrigger is looser: it
 * checks only name, properties and that a delay is set.
 */
package survey.eligibility

import com.talsano.surveys.entities.survey.EventTrigger
import app.survey3.TimestampProvider
import app.ui.list.ActiveEvent
import providers.ActiveEventProvider
import contract.ListContractView

class EventTriggerCondition(
    val surveyId: String,
    val eventTriggers: List<EventTrigger>,
    private val activeEventProvider: ActiveEventProvider,
    private val delayedEventProvider: ListContractView,
    private val timestampProvider: TimestampProvider,
) : TriggerCondition {

    override fun isSatisfied(): Boolean {
        if (eventTriggers.isEmpty()) return true
        return getCandidateEvents().any { hasMatchingTrigger(it) }
    }

    fun hasDelayedTrigger(activeEvent: ActiveEvent): Boolean =
        eventTriggers.any { trigger ->
            trigger.settings.delay != null &&
                trigger.matchesName(activeEvent) &&
                trigger.matchesProperties(activeEvent)
        }

    /**
     * Delayed events come first and the current event last; any() in isSatisfied stops at the
     * first event that matches.
     */
    private fun getCandidateEvents(): List<ActiveEvent> =
        delayedEventProvider.getActiveEventsForSurvey(surveyId) + listOf(activeEventProvider.getActiveEvent())

    private fun hasMatchingTrigger(activeEvent: ActiveEvent): Boolean =
        eventTriggers.any { trigger ->
            trigger.matchesName(activeEvent) &&
                trigger.matchesProperties(activeEvent) &&
                matchesSettings(trigger, activeEvent)
        }

    /**
     * The checks are chained with &&, so later ones, including the clock read, are skipped once
     * one fails. Example: an event whose history has an occurrenceCount of 4 is checked as
     * occurrence 5, and one with no history as occurrence 1.
     */
    private fun matchesSettings(trigger: EventTrigger, activeEvent: ActiveEvent): Boolean =
        trigger.settings.isOccurrenceCountMet(
            getOccurrenceNumber(activeEvent),
        ) &&
            trigger.settings.isFirstOccurrenceMet(activeEvent) &&
            trigger.settings.isLastOccurrenceMet(activeEvent) &&
            trigger.settings.isDelaySatisfied(
                activeEvent = activeEvent,
                currentTimeMs = timestampProvider.now(),
            )

    // Counts the occurrence currently being handled as well.
    private fun getOccurrenceNumber(activeEvent: ActiveEvent): Long =
        (activeEvent.history?.occurrenceCount ?: 0) + 1
}
