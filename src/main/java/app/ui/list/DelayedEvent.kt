/*
 * Ties an event to a survey and the delay it expects.
 */
package app.ui.list

internal data class DelayedEvent(
    val activeEvent: ActiveEvent,
    val surveyId: String,
    val expectedDelayMs: Long
)
