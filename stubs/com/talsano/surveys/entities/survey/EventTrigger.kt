// Stand-in for the survey SDK's event triggers: the app event, its properties and the occurrence
// rules that show a survey (the SDK is not served).
package com.talsano.surveys.entities.survey

/** Whether all of a trigger's properties must match, or any one. */
enum class EventTriggerRelation { AND, OR }

enum class EventTriggerOccurrenceCountOperator {
    IS_EQUAL,
    IS_NOT_EQUAL,
    IS_GREATER_THAN,
    IS_GREATER_THAN_OR_EQUAL,
    IS_LESS_THAN,
    IS_LESS_THAN_OR_EQUAL,
    IS_BETWEEN,
    IS_NOT_BETWEEN,
}

enum class EventTriggerOccurrenceTimeOperator {
    IS_GREATER_THAN_OR_EQUAL,
    IS_LESS_THAN_OR_EQUAL,
    IS_BETWEEN,
    IS_NOT_BETWEEN,
}

/** How many times the event must have occurred: [value] holds one bound, or two for a range. */
data class EventTriggerOccurrenceCountSettings(
    val operator: EventTriggerOccurrenceCountOperator,
    val value: List<Long>,
)

/** When the event must have occurred: within [periodMs], or between the two [dates]. */
data class EventTriggerOccurrenceTimeSettings(
    val operator: EventTriggerOccurrenceTimeOperator,
    val periodMs: Long?,
    val dates: List<String>,
)

data class EventTriggerSettings(
    /** How long after the event the survey shows, in milliseconds. */
    val delay: Long?,
    val occurrences: EventTriggerOccurrenceCountSettings?,
    val firstOccurrence: EventTriggerOccurrenceTimeSettings?,
    val lastOccurrence: EventTriggerOccurrenceTimeSettings?,
)

data class EventTrigger(
    val name: String,
    val properties: Map<String, Any?>,
    val relation: EventTriggerRelation,
    val settings: EventTriggerSettings,
)
