/*
 * Hides the AI assistant tooltip by first setting the repository's max retries to 2 and then
 * asking the navigation controller for the hide destination. When navigation succeeds it logs an
 * analytics close event tagged with the Android mobile platform. When navigation is refused it
 * only writes a debug log. Any exception is caught and logged as an error, so execute never
 * throws.
 */
package ai.tooltip

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.feedback.TooltipActionContract
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations

class CloseAiAssistantTooltipAction(
    private val dataGateway : AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Unit>(logger), TooltipActionContract {

    override val name: String = "CaseToCloseAiAssistantTooltip"

    override val fallback: Unit =  Unit

    override suspend fun execute(input: Unit) {
        try {
            dataGateway.setMaxRetries(2)
            if (navigator.navigateTo(NavigationDestinations.HideAiAssistantTooltip)) {
                analytics.logEvent(
                    "ASSISTANT_TOOLTIP_CLOSE", mapOf("platform" to "mobile_android"),
                )
            } else {
                logger.d(name, "Failed to remove AI tooltip")
            }
        } catch (x: Exception) {
            logger.e(name, "Error occurred closing AI tooltip - ${x.message}", x)
        }
    }
}
