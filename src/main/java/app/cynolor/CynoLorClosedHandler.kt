/*
 * Handles a promo banner being closed. It first fetches the level for the promo id. It then logs a
 * DYNAMIC_BANNER_CLICKED event with action "closed", the navigation target code and the promo
 * type. A DataException is logged at debug level and then dropped.
 */
package app.cynolor

import app.base.BaseUseCase
import app.content.PromoKeys
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException

class CynoLorClosedHandler(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) :
    BaseUseCase<PromoKeys.PromoKey, Unit>(logger), PromoKeys {

    private val result = Unit

    override val fallback get() = result

    override val name = "CynoLorModuleClosedImpl"

    override suspend fun execute(promoKey: PromoKeys.PromoKey) {
        try {
            // This runs before the analytics call, so if it throws, the closed event is never
            // logged.
            dataGateway.fetchLevel(promoKey.promoId)
            analytics.logEvent(
                "DYNAMIC_BANNER_CLICKED",
                mapOf(
                    "app_source" to dataGateway.getNavigationTarget().code,
                    "promo_type" to promoKey.promoType,
                    "action" to "closed"
                )
            )

        } catch (e: DataException) {
            logger.d(name, "Error posting promo module with id $promoKey as closed", e)
        }
    }
}
