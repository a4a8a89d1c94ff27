/*
 * Checks a trigger's first- and last-occurrence time rules. Each public function passes when its
 * rule is absent. Otherwise it takes the matching timestamp from the event's history, falling back
 * to the event's invokeTimeMs. isOccurrenceTimeMet then compares either elapsed time against
 * periodMs or the occurrence's calendar date against a parsed date range.
 */
package survey.eligibility

import com.talsano.surveys.entities.survey.EventTriggerOccurrenceTimeOperator
import com.talsano.surveys.entities.survey.EventTriggerOccurrenceTimeSettings
import com.talsano.surveys.entities.survey.EventTriggerSettings
import app.survey3.DateParser
import app.survey3.DateRange
import app.ui.list.ActiveEvent
import java.util.Date

fun EventTriggerSettings.isFirstOccurrenceMet(
    activeEvent: ActiveEvent,
): Boolean {
    val firstOccurrenceSettings = firstOccurrence ?: return true
    // Without history the fallback makes the elapsed time zero, so IS_LESS_THAN_OR_EQUAL passes
    // for any non-negative period.
    val firstOccurrenceTime = activeEvent.history?.firstOccurrenceMs ?: activeEvent.invokeTimeMs
    return isOccurrenceTimeMet(
        occurrenceTimeSettings = firstOccurrenceSettings,
        activeEvent = activeEvent,
        occurrenceTimeMs = firstOccurrenceTime,
    )
}

fun EventTriggerSettings.isLastOccurrenceMet(
    activeEvent: ActiveEvent,
): Boolean {
    val lastOccurrenceSettings = lastOccurrence ?: return true
    val lastOccurrenceTime = activeEvent.history?.lastOccurrenceMs ?: activeEvent.invokeTimeMs
    return isOccurrenceTimeMet(
        occurrenceTimeSettings = lastOccurrenceSettings,
        activeEvent = activeEvent,
        occurrenceTimeMs = lastOccurrenceTime,
    )
}

private fun isOccurrenceTimeMet(
    occurrenceTimeSettings: EventTriggerOccurrenceTimeSettings,
    activeEvent: ActiveEvent,
    occurrenceTimeMs: Long,
): Boolean {
    // Period and date values are all computed up front, but each operator uses only one of them.
    // Period operators fail on a null periodMs, and date operators fail on a null range or date,
    // so IS_NOT_BETWEEN does not pass on an unparseable range.
    val periodMs = occurrenceTimeSettings.periodMs
    val dateRange = DateRange.parse(occurrenceTimeSettings.dates)
    val normalizedOccurrenceDate = DateParser.normalize(Date(occurrenceTimeMs))
    val occurrenceDate = DateParser.format(normalizedOccurrenceDate)
    // Example: invokeTimeMs 100_000_000 minus occurrenceTimeMs 10_000_000 gives 90_000_000, which
    // passes IS_GREATER_THAN_OR_EQUAL for a periodMs of 86_400_000.
    val occurrenceElapsedMs = activeEvent.invokeTimeMs - occurrenceTimeMs

    return when (occurrenceTimeSettings.operator) {
        EventTriggerOccurrenceTimeOperator.IS_GREATER_THAN_OR_EQUAL -> {
            periodMs != null && occurrenceElapsedMs >= periodMs
        }
        EventTriggerOccurrenceTimeOperator.IS_LESS_THAN_OR_EQUAL -> {
            periodMs != null && occurrenceElapsedMs <= periodMs
        }
        EventTriggerOccurrenceTimeOperator.IS_BETWEEN -> {
            occurrenceDate != null && dateRange?.isWithinRange(occurrenceDate) == true
        }
        EventTriggerOccurrenceTimeOperator.IS_NOT_BETWEEN -> {
            occurrenceDate != null && dateRange?.isWithinRange(occurrenceDate)?.not() == true
        }
    }
}
