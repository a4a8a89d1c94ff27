/*
 * Logs a module click when the event has an analytics id and then navigates to the event's
 * destination if one is set. The outcome is returned as forward or back navigation. The fallback
 * for this use case is back navigation.
 */
package app.analytics.cases

import app.analytics.events.PageViewTracking
import app.analytics.events.PageViewTracking.NavigationEventType
import app.analytics.events.PageViewTracking.PageViewEvent
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.logging.Logger
import app.model.ViewEventCode
import app.model.ViewEventCode.ViewIdKey

class CaseToNavigateToModuleDestination(
    private val analytics: AnalyticsTracker,
    private val navigator: NavigationController,
    logger: Logger,
) : BaseUseCase<PageViewEvent, NavigationEventType>(logger), PageViewTracking {
    private val defaultResult = NavigationEventType.BackNavigationEvent
    private val eventName = "CaseToNavigateToModuleDestination"

    override val name: String = eventName
    override val fallback: NavigationEventType = defaultResult

    override suspend fun execute(data: PageViewEvent): NavigationEventType {
        // The click is logged only when `analyticsId` is non-null. Navigation below happens either
        // way.
        data.analyticsId?.let {
            analytics.logEvent(
                ViewEventCode.MODULE_CLICK.value,
                mapOf(
                    ViewIdKey.VIEW_ID.value to data.pageViewUUID,
                    ViewIdKey.MODULE_ID.value to it,
                )
            )
        }

        // only execute destination if is included in PageViewEvent
        val destination = data.destination ?: return NavigationEventType.ForwardNavigationEvent

        // The result follows the navigator's answer: `true` gives `ForwardNavigationEvent`, and
        // `false` gives `BackNavigationEvent`.
        return if (navigator.navigateTo(destination)) {
            NavigationEventType.ForwardNavigationEvent
        } else {
            NavigationEventType.BackNavigationEvent
        }
    }
}
