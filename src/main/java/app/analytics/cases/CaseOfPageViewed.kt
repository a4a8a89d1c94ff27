/*
 * Logs a page-view event built from whichever ids the event carries. It then sets the tracker's
 * user id from the screen title when one is present. Any failure except cancellation is logged as
 * an error and not rethrown.
 */
package app.analytics.cases

import app.analytics.events.CompilationViewTracking
import app.analytics.events.CompilationViewTracking.CompilationViewEvent
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.logging.Logger
import app.model.ViewEventCode
import app.model.ViewEventCode.ViewIdKey
import java.util.concurrent.CancellationException

class CaseOfPageViewed(
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<CompilationViewEvent, Unit>(logger), CompilationViewTracking {
    private val result = Unit
    private val eventName = "CaseOfPageViewed"

    override val name: String = eventName
    override val fallback: Unit = result

    override suspend fun execute(data: CompilationViewEvent) {
        try {
            // Each id is added only when it is non-null, so the event carries one key, both keys
            // or none.
            val eventParams = mutableMapOf<String, String>()

            data.pageViewUUID?.let { eventParams[ViewIdKey.VIEW_ID.value] = it }
            data.compilationId?.let { eventParams[ViewIdKey.COMPILATION_ID.value] = it }
            // With neither id present, no page view is logged, but the screen title step below
            // still runs.
            if (eventParams.isNotEmpty()) {
                analytics.logEvent(ViewEventCode.PAGE_VIEW.value, eventParams)
            }
            data.screenTitle?.let {
                analytics.setUserId(it)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.error(name, "Failed to log page viewed", e)
        }
    }
}
