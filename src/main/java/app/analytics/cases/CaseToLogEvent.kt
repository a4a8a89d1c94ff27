/*
 * Forwards a caller-built custom event name and params unchanged to the tracker. Any thrown
 * `Exception` is logged as an error and not rethrown.
 */
package app.analytics.cases

import app.analytics.events.CustomEventTracking
import app.analytics.events.CustomEventTracking.CustomEvent
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.logging.Logger

class CaseToLogEvent(
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<CustomEvent, Unit>(logger), CustomEventTracking {
    private val eventName = "CaseToLogEvent"
    private val result = Unit
    override val name: String = eventName
    override val fallback: Unit = result

    override suspend fun execute(data: CustomEvent) {
        try {
            analytics.logEvent(data.eventName, data.params)
        } catch (e: Exception) {
            // The name and params are both put in the message so a failed event can be identified
            // from the log alone.
            val message = "Failed to log event - ${data.eventName} - ${data.params} - ${e.message}"
            logger.error(name, message, e)
        }
    }
}
