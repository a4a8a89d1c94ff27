/*
 * Handles an explicit opt-in to the privacy policy. It calls the repository, logs the dismissal
 * event with consent_given set to true and the EXPLICIT click source value, then closes the
 * drawer. ChoiceConfirm means the close succeeded and ChoiceSelect means the navigator refused it.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.ChoiceState
import app.discovery.events.ChoiceState.ChoiceAction
import app.logging.Logger2
import app.model.ClickSource
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class ExplicitOptInPrivacyPolicyCase(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, ChoiceAction>(logger), ChoiceState {

    override val fallback = ChoiceAction.ChoiceSelect

    override val name: String = "CaseToExplicitOptInPrivacyPolicy"

    override suspend fun execute(input: Unit): ChoiceAction {
        return try {
            dataGateway.fetchTrendingSearches()

            analytics.logEvent(
                "PRIVACY_POLICY_DRAWER_DISMISSED",
                mapOf(
                    "consent_given" to true,
                    "consent_type" to ClickSource.EXPLICIT.value
                )
            )

            if (siteNavigator.navigateTo(NavigationDestinations.CloseGenericDrawer))
                ChoiceAction.ChoiceConfirm
            else
                ChoiceAction.ChoiceSelect

        } catch (e: DataException) {
            // On a DataException from any step, the opt-in error destination is shown before the
            // drawer is closed. Both navigateTo results are ignored and ChoiceClear is always
            // returned.
            siteNavigator.navigateTo(NavigationDestinations.PrivacyPolicyNotificationOptInError)
            siteNavigator.navigateTo(NavigationDestinations.CloseGenericDrawer)
            ChoiceAction.ChoiceClear
        }
    }
}
