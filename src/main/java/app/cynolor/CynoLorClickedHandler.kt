package app.cynolor

import app.base.BaseUseCase
import app.content.PromoInputs
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import state.DeeplinkEvents

class CynoLorClickedHandler(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val caseToNavigateDeepLink: DeeplinkEvents,
    logger: Logger2
) : BaseUseCase<PromoInputs.PromoInput, PromoInputs.PromoState>(logger), PromoInputs {

    private val result = PromoInputs.PromoState.Empty

    override val name = "CynoLorModuleClicked"

    override val fallback = result

    override suspend fun execute(promoInput: PromoInputs.PromoInput): PromoInputs.PromoState {
        try {
            // The click is tracked before any navigation, so it is recorded even when the link is
            // null or navigation does not go through.
            analytics.logEvent(
                "DYNAMIC_BANNER_CLICKED",
                mapOf(
                    "app_source" to dataGateway.getNavigationTarget().code,
                    "promo_type" to promoInput.promoType,
                    "action" to "CTA"
                )
            )

            if (promoInput.link != null) {
                when (caseToNavigateDeepLink.launch(
                    DeeplinkEvents.In(
                        promoInput.link
                    )
                )) {
                    // Only Pending gives Loading (posted), and only then is the collection count fetched; a
                    // DataException from that fetch still ends in Done.
                    DeeplinkEvents.DeeplinkResult.Pending -> {
                        dataGateway.fetchCollectionCount(promoInput.promoId)
                        return PromoInputs.PromoState.Loading
                    }

                    // Every other outcome, Handled included, is logged here and returns Empty (done).
                    DeeplinkEvents.DeeplinkResult.Ignored,
                    DeeplinkEvents.DeeplinkResult.Handled,
                    DeeplinkEvents.DeeplinkResult.Failed -> {
                        logger.log(name, "Error navigating to dynamic banner link ${promoInput.link}")
                        return result
                    }
                }

            } else logger.log(name, "Cannot navigate to null link for promo banner")
        } catch (e: DataException) {
            // nothing is logged when the server could not be reached
            if (e.failureInformation?.unableToReachServer == true)
                return result
            // Any other data error is reported, and the caller still gets Empty (done).
            logger.report(name, "Error posting promo module with id ${promoInput.promoId} as clicked", e)
        }
        return result
    }
}
