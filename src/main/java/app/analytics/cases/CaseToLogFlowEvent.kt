/*
 * Logs a flow event enriched with promo analytics params. It only logs when the repository returns
 * a token store whose `promoState` is non-null. The params come from `PromoAnalytics2` using the
 * flow data, user id, paywall type and free-trial flag. A `DataException` is caught and warned
 * about unless the server was unreachable.
 */
package app.analytics.cases

import app.analytics.events.FlowTracking
import app.analytics.events.FlowTracking.FlowEvent
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger
import app.reader.errors.DataException
import app.subscription.PromoAnalytics2

class CaseToLogFlowEvent(
    private val dataGateway: AppRepository,
    logger: Logger,
    private val analytics: AnalyticsTracker
) : BaseUseCase<FlowEvent, Unit>(logger), FlowTracking {

    private val result = Unit
    private val eventName = "CaseToLogFlowEvent"
    override val name: String = eventName
    override val fallback: Unit = result

    override suspend fun execute(data: FlowEvent) {
        try {
            // A null token store or null `promoState` skips the event silently.
            dataGateway.getTokenStore()?.let { subscriptionInfo ->
                subscriptionInfo.promoState?.let { paywall ->
                    analytics.logEvent(data.eventName, params = data.flowData?.let {
                        PromoAnalytics2.buildPromoAnalyticsParams(
                            data = it,
                            userId = dataGateway.getUserId(),
                            paywallType = paywall,
                            freeTrial = subscriptionInfo.freeTrial
                        )
                    } ?: emptyMap())
                }
            }
        } catch (e: DataException) {
            // don't log if we can't reach the server
            if (e.failureInformation?.unableToReachServer != true) {
                // Only `e.cause` is passed to the warning, not `e` itself. Exceptions other than
                // `DataException` are not caught here.
                logger.warn(
                    name,
                    "Not able to log analytics due to problems with account sub info.",
                    e.cause
                )
            }
        }
    }
}
