/*
 * Hides the manage-subscription drawer through the navigation controller and, once that succeeds,
 * records a close event chosen by the current order state. The result depends only on navigation:
 * false when navigateTo returns false, true otherwise, even if reading the order fails.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.ManagedFeatureHost
import app.logging.Logger2
import app.model.SubscriptionStatus
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

internal class ManageSubscriptionDrawerCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<Unit, Boolean>(logger), ManagedFeatureHost {

    private var enabled: Boolean = false

    private val tag = "caseToHideManageSubscriptionDrawerImpl"

    override suspend fun execute(input: Unit): Boolean {
        // On a false navigation result, no order lookup or analytics event happens.
        if (siteNavigator.navigateTo(
                NavigationDestinations.HideManageSubscription
        ) == false) {
            return false
        }

        // Log an analytics event matching the current plan's order state
        try {
            val order = dataGateway.fetchExperiments()

            // A null order gives a null state, which falls to else and logs no event. Active and
            // dunning 0 to 4 share one event, and trialing and paused trialing share another.
            when (order?.orderState) {
                SubscriptionStatus.ACTIVE,
                SubscriptionStatus.DUNNING_0,
                SubscriptionStatus.DUNNING_1,
                SubscriptionStatus.DUNNING_2,
                SubscriptionStatus.DUNNING_3,
                SubscriptionStatus.DUNNING_4 -> {
                    analytics.logEvent("MANAGE_SUBSCRIPTION_DRAWER_RGU_CLOSE")
                }

                SubscriptionStatus.TRIALING, SubscriptionStatus.PAUSED_TRIALING -> {
                    analytics.logEvent("MANAGE_SUBSCRIPTION_DRAWER_TRIALER_CLOSE")
                }

                else -> Unit
            }
        } catch (dataException: DataException) {
            // The failure is logged without the exception object, and execute still returns true
            // because navigation has already succeeded.
            logger.logError(name, "Error retrieving current payment plan order state")
        }
        return true
    }

    override val fallback: Boolean
        get() = enabled

    override val name: String
        get() = tag
}
