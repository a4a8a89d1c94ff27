/*
 * Tests the caller's occurrence number against the configured count rule. No rule passes, and a
 * rule with an empty value list fails. value[0] is the bound for single-value operators, and
 * value[0] to value[1] is an inclusive range for the between operators.
 */
package survey.eligibility

import com.talsano.surveys.entities.survey.EventTriggerOccurrenceCountOperator
import com.talsano.surveys.entities.survey.EventTriggerSettings

fun EventTriggerSettings.isOccurrenceCountMet(
    occurrenceNumber: Long,
): Boolean {
    val occurrences = occurrences ?: return true
    val expected = occurrences.value.getOrNull(0) ?: return false
    val expectedTo = occurrences.value.getOrNull(1)
    return when (occurrences.operator) {
        EventTriggerOccurrenceCountOperator.IS_EQUAL -> occurrenceNumber == expected
        EventTriggerOccurrenceCountOperator.IS_NOT_EQUAL -> occurrenceNumber != expected
        EventTriggerOccurrenceCountOperator.IS_GREATER_THAN -> occurrenceNumber > expected
        EventTriggerOccurrenceCountOperator.IS_GREATER_THAN_OR_EQUAL -> occurrenceNumber >= expected
        EventTriggerOccurrenceCountOperator.IS_LESS_THAN -> occurrenceNumber < expected
        EventTriggerOccurrenceCountOperator.IS_LESS_THAN_OR_EQUAL -> occurrenceNumber <= expected
        // Both between operators fail when value[1] is missing. Example: with value [2, 4],
        // occurrences 2, 3 and 4 pass IS_BETWEEN, and 5 passes IS_NOT_BETWEEN.
        EventTriggerOccurrenceCountOperator.IS_BETWEEN -> {
            expectedTo != null && expected <= occurrenceNumber && occurrenceNumber <= expectedTo
        }
        EventTriggerOccurrenceCountOperator.IS_NOT_BETWEEN -> {
            expectedTo != null && (expected > occurrenceNumber || occurrenceNumber > expectedTo)
        }
    }
}
