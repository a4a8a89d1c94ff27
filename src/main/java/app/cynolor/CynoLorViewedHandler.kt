/*
 * Handles a promo banner being viewed. It logs a DYNAMIC_BANNER_CTA_VIEWED event with the
 * navigation target code and the promo type, and then fetches the price for the promo id.
 */
package app.cynolor

import app.base.BaseUseCase
import app.content.PromoRefs
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException

class CynoLorViewedHandler(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,

    logger: Logger2
) : BaseUseCase<PromoRefs.PromoRef, Unit>(logger), PromoRefs {
    private val result=Unit

    override val name = "CynoLorModuleViewedImpl"
    override val fallback = result

    override suspend fun execute(promoRef: PromoRefs.PromoRef) {
        try {

            analytics.logEvent(
                "DYNAMIC_BANNER_CTA_VIEWED",
                mapOf(
                    "app_source" to dataGateway.getNavigationTarget().code,
                    "promo_type" to promoRef.promoType
                )
            )

            // This runs after the event, so a failure here cannot stop the view from being logged.
            dataGateway.fetchPrice(promoRef.promoId)
        } catch (e: DataException) {
            // The exception is not rethrown, so execute still completes with Unit.
            logger.d(name, "Error posting promo module with promo id ${promoRef} as viewed", e)
        }
    }
}
