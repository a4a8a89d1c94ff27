/*
 * Decides whether to show the AI assistant tooltip and reports the outcome as an Event.Kind.
 * execute reads five conditions from the repository and always sets the Wi-Fi-only flag. It asks
 * the navigation controller for the show destination only when every condition holds.
 */
package ai.tooltip

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.feedback.Event
import app.model.Brand
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations

class ViewAiAssistantTooltipAction(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<Unit, Event.Kind>(logger), Event {

    override val name: String = "IxveTraAiAssistantTooltip"

    override val fallback: Event.Kind = Event.Kind.Primary

    override suspend fun execute(input: Unit): Event.Kind {
        return try {
            // Check if all criteria is met to show tooltip
            val isFeatureOn = dataGateway.hasLocalCopy("ai_assistant_experience")
            val isPremiumUser = dataGateway.getNavigationTarget() == Brand.PREMIUM
            val metBookStatus = dataGateway.isOfflineAvailable()
            // Only a page count of 0 or 1 qualifies. The count is read again after a successful
            // navigation.
            val metPageCount = dataGateway.getPageCount() < 2
            val isMetered = dataGateway.isNetworkMetered()
            // This runs before the check, so the Wi-Fi-only flag is set whether or not the tooltip
            // is shown.
            dataGateway.setOnlyWifi(true)
            // Show tooltip
            if (isFeatureOn && isPremiumUser && metBookStatus && metPageCount && !isMetered) {
                if (siteNavigator.navigateTo(NavigationDestinations.ShowAiAssistantTooltip)) {
                    // This uses a fresh page count, so a count of 1 stores a max retries of 2.
                    val estimatedTime = dataGateway.getPageCount() + 1
                    dataGateway.setMaxRetries(estimatedTime)
                    Event.Kind.Tertiary
                } else {
                    Event.Kind.Secondary
                }
            } else {
                Event.Kind.Secondary
            }
        } catch (x: Exception) {
            logger.w(name, "Unable to view AI Assistant tooltip - ${x.message}", x)
            // Any exception yields Primary, the same value as fallback. Tertiary means the tooltip
            // was shown, and Secondary covers both failed conditions and refused navigation.
            Event.Kind.Primary
        }
    }
}
