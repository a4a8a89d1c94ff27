/*
 * Opens a user profile from a quick-view outcome, first recording search analytics when the
 * outcome is a search result. load uses the given userId or the repository's current user id. For
 * a QuickViewTarget, it fetches the document's promotion and compares its rights with the current
 * navigation target. It navigates normally when the rights are null or match the target, and
 * otherwise goes through the cross-link handler in the other brand. The navigation Boolean becomes
 * DismissDone or DismissNone, and any non-cancellation failure also yields DismissNone.
 */
package ui

import app.analytics2.trackSearchItemTapped
import com.solvirel.domain.entities.NavigationDestinations
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.reader.errors.DataException
import java.util.concurrent.CancellationException
import logging.Logger2
import app.model.Brand
import app.model.Referrer
import app.navigation2.QuickViewSource
import result.Deferred
import result.completed

/**
 * Use Case to navigate to a UserProfile page.
 * Takes an optional user Id (falling back to the current user) and a QuickViewOutcome;
 * if the outcome is a QuickViewTarget, loads the corresponding document
 * and, if its rights belong to another brand,
 * cross-links to the UserProfile in that brand instead.
 */
class UserProfileCase(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val crossLinkNavigator: NavigationHandler,
    private val logger: Logger2
) : QuickViewSource {

    /**
     * The when has no else branch, so as an expression it compiles only while PREMIUM and
     * DOCUMENTS cover every Brand value. Each brand maps to the other.
     */
    private suspend fun crossLinkToProfile(userId: Int, referrer: Referrer): Boolean {
        val currentBrand: Brand = dataGateway.getNavigationTarget()
        val crossLinkBrand = when (currentBrand) {
            Brand.PREMIUM -> Brand.DOCUMENTS
            Brand.DOCUMENTS -> Brand.PREMIUM
        }

        return crossLinkNavigator.navigate(
            destinations = NavigationDestinations.UserProfile(userId),
            brand = crossLinkBrand,
            referrer = referrer
        )
    }

    /**
     * Only SearchResult outcomes are tracked; every other outcome records nothing.
     */
    private fun trackEvent(source: QuickViewSource.QuickViewOutcome) {
        if (source is QuickViewSource.QuickViewOutcome.SearchResult) {
            trackSearchItemTapped(
                analytics,
                searchSessionId = source.searchSessionId,
                searchItemId = source.searchItemAnalyticsId,
                moduleId = source.searchModuleAnalyticsId,
                position = source.searchItemPosition
            )
        }
    }

    override suspend fun load(
        userId: Int?,
        outcome: QuickViewSource.QuickViewOutcome
    ): Deferred<QuickViewSource.QuickViewDismissal> {
        try {
            trackEvent(outcome)
            // A null userId falls back to the repository's user id. The failure log message still
            // interpolates the original userId, which may be null.
            val profileId: Int = userId ?: dataGateway.getUserId()
            val success = if (outcome is QuickViewSource.QuickViewTarget) {
                val promotion = dataGateway.fetchPromotion(outcome.docId)
                val rights = promotion.rights

                // Null rights, or rights equal to the current target, keep navigation in this
                // brand. For example, current DOCUMENTS with rights PREMIUM cross-links to
                // PREMIUM, the flip of DOCUMENTS.
                if (rights == null || rights == dataGateway.getNavigationTarget()) {
                    navigator.navigateTo(NavigationDestinations.UserProfile(profileId))
                } else {
                    crossLinkToProfile(
                        userId = profileId,
                        referrer = outcome.referrer
                    )
                }
            } else {
                navigator.navigateTo(NavigationDestinations.UserProfile(profileId))
            }
            return completed(if (success) {
                QuickViewSource.QuickViewDismissal.DismissDone
            } else {
                QuickViewSource.QuickViewDismissal.DismissNone
            })
        } catch (e: CancellationException) {
            throw e
        } catch (failure: Exception) {
            // Failures whose DataException reports the server as unreachable are not logged. Every
            // other exception, including those that are not a DataException, is logged before
            // DismissNone is returned.
            if ((failure as? DataException)?.failureInformation?.unableToReachServer != true) {
                val message = "Failure to navigate to user profile $userId"
                logger.error(tag = "CaseToNavigateUserProfileImpl", message, failure)
            }
            return completed(QuickViewSource.QuickViewDismissal.DismissNone)
        }
    }
}
