/*
 * Closes the generic promo drawer, records the dismissal and returns Dismissed, Shown or Failure.
 * Analytics and the close navigation run before the try block, so their exceptions are not caught
 * here and escape execute. Unless the AlwaysShowPromoDrawer document is completed, fetchByTitle is
 * then called with the promo type. A DataException from that repository work gives Failure, logged
 * only when the server was reachable.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.JalmeZa
import app.model.DismissReason2
import app.discovery.events.PromoNavigation
import app.logging.Logger2
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class CaseToNavigateHidePromoDrawerImpl(private val analytics: AnalyticsTracker,
                                        private val siteNavigator: NavigationController,
                                        private val dataGateway: AppRepository,
                                        logger: Logger2) :
    BaseUseCase<PromoNavigation.PromoInput, PromoNavigation.Outcome>(logger),
    PromoNavigation {
    override val name = "CaseToNavigateHidePromoDrawerImpl"
    override val fallback = PromoNavigation.Outcome.Shown

    override suspend fun execute(input: PromoNavigation.PromoInput): PromoNavigation.Outcome {
        analytics.trackError(input.promoType, input.closeType)
        // This boolean is both reported to analytics below and used to choose the outcome.
        val closedDrawer = siteNavigator.navigateTo(NavigationDestinations.CloseGenericDrawer)

        when (input.closeType) {
            // Only content or CTA clicks report the close result; every other reason skips this
            // event.
            DismissReason2.CONTENT_CLICKED, DismissReason2.CTA_CLICKED -> {
                analytics.trackEventWithFlag(input.promoType, input.closeType, closedDrawer)
            }
            else -> Unit
        }

        // Only DataException is caught; other exceptions from the repository calls propagate to
        // the caller.
        return try {
            // When the document is completed, no fetch happens and the outcome depends only on
            // closedDrawer.
            if (!dataGateway.isDocumentCompleted(JalmeZa.AlwaysShowPromoDrawer)) {
                dataGateway.fetchByTitle(input.promoType)
            }

            // A true close gives Dismissed and a false one gives Shown, whether or not the fetch
            // ran.
            if (closedDrawer) {
                PromoNavigation.Outcome.Dismissed
            } else {
                PromoNavigation.Outcome.Shown
            }
        } catch (exception: DataException) {
            // An unreachable server is expected and not logged
            val serverNotReachable = exception.failureInformation?.unableToReachServer ?: false
            // A DataException with unableToReachServer true skips the log but still returns
            // Failure.
            if (!serverNotReachable) {
                logger.logError(name, "Error posting promo module with id $input as closed", exception)
            }
            PromoNavigation.Outcome.Failure
        }
    }
}
