/*
 * Routes a search or referral tap to an interest destination and reports Success or Failure.
 * execute hands every input to runInterestCase, which first records a search-item tap, then opens
 * an interest page in the current brand. For referred items whose promotion has other rights, it
 * hands off to the crosslink navigator instead. Errors other than cancellation become Failure, and
 * they are logged unless the server was unreachable.
 */
package app.tellevo

import app.analytics2.trackSearchItemTapped
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.discovery.events.SearchNavigation
import app.logging.Logger2
import app.model.Brand
import app.model.LibraryFilterGroup
import app.model.Referrer
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class CaseToNavigateInterests(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    private val crosslinkNavigator: NavigationHandler,
    logger: Logger2,
) : BaseUseCase<SearchNavigation.SearchSource, SearchNavigation.Result>(
    logger
), SearchNavigation {
    override val fallback: SearchNavigation.Result.Failure =
        SearchNavigation.Result.Failure
    override val name: String = "CaseToNavigateInterestsImpl"

    override suspend fun execute(input: SearchNavigation.SearchSource): SearchNavigation.Result {
        return runInterestCase(input)
    }

    /**
     * Only SearchItemSource carries session, module, item and position fields, so PlainSource and
     * ReferredItem inputs navigate without a tap event.
     */
    private fun trackCrosslinkAction(source: SearchNavigation.SearchSource) {
        if (source is SearchNavigation.SearchSource.SearchItemSource) {
            trackSearchItemTapped(
                analytics = analytics,
                searchSessionId = source.searchSessionId,
                moduleId = source.searchModuleAnalyticsId,
                searchItemId = source.searchItemAnalyticsId,
                position = source.searchItemPosition
            )
        }
    }

    /**
     * Opens the interest under the promotion's brand through the crosslink navigator, passing the
     * referrer along. For example, rights PREMIUM give an InterestPage with content type MIXED,
     * and a false return from navigate becomes Failure without logging.
     */
    private suspend fun navigateToInterestWithSource(
        sourceId: Int,
        referrer: Referrer,
        brand: Brand
    ): SearchNavigation.Result {
        val destination = NavigationDestinations.InterestPage(
            contentType = toContentType(brand),
            interestId = sourceId,
        )
        return if (crosslinkNavigator.navigate(
                destination,
                brand,
                referrer
            )
        ) {
            SearchNavigation.Result.Success
        } else {
            SearchNavigation.Result.Failure
        }
    }

    /**
     * Stays inside the current brand; a false navigateTo is logged, and Failure is used whenever
     * logErrorAndReturn yields null.
     */
    private suspend fun navigateToInterestsPage(sourceId: Int): SearchNavigation.Result {
        // This id stands for the whole top charts list rather than a single interest
        return if (sourceId == -2050434857) {
            navigator.navigateTo(NavigationDestinations.TopCharts()).let {
                if (it) {
                    SearchNavigation.Result.Success
                } else {
                    logger.logErrorAndReturn(name, "Failure to navigate to top charts from interest")
                        ?: SearchNavigation.Result.Failure
                }
            }
        } else {
            // The content type follows the repository's current navigation target, so DOCUMENTS
            // filters the page to DOCUMENT and PREMIUM to MIXED.
            navigator.navigateTo(
                NavigationDestinations.InterestPage(
                    contentType = toContentType(
                        dataGateway.getNavigationTarget()
                    ),
                    interestId = sourceId.toInt(),
                ),
            ).let {
                if (it) {
                    SearchNavigation.Result.Success
                } else {
                    logger.logErrorAndReturn(name, "Failure to navigate to interests page $sourceId")
                        ?: SearchNavigation.Result.Failure
                }
            }
        }
    }

    /**
     * Reads the rights of the promotion at the item's position. Null rights, or rights equal to
     * the current target, keep the user in the current brand. Target DOCUMENTS with rights PREMIUM
     * goes through navigateToInterestWithSource instead.
     */
    private suspend fun handleInterestAction(action: SearchNavigation.SearchSource.ReferredItem): SearchNavigation.Result {
        val interestRights = dataGateway.fetchPromotion(action.position).rights
        return if (interestRights == null || dataGateway.getNavigationTarget() == interestRights) {
            navigateToInterestsPage(action.sourceId)
        } else {
            navigateToInterestWithSource(
                action.sourceId,
                action.referrer,
                interestRights
            )
        }
    }

    /**
     * The when has no else branch, so a new Brand value will not compile until it is mapped here.
     */
    private fun toContentType(brand: Brand) = when (brand) {
        Brand.DOCUMENTS -> LibraryFilterGroup.DOCUMENT
        Brand.PREMIUM -> LibraryFilterGroup.MIXED
    }

    suspend fun runInterestCase(source: SearchNavigation.SearchSource): SearchNavigation.Result {
        return try {
            // Tracking runs inside the try, so an analytics exception becomes Failure before any
            // navigation starts.
            trackCrosslinkAction(source)
            when (source) {
                is SearchNavigation.SearchSource.PlainSource,
                is SearchNavigation.SearchSource.SearchItemSource -> {
                    navigateToInterestsPage(source.sourceId)
                }

                is SearchNavigation.SearchSource.ReferredItem -> {
                    handleInterestAction(source)
                }
            }
        } catch (e: CancellationException) {
            // rethrow to cancel coroutine properly
            throw e
        } catch (e: Exception) {
            // The cancellation clause must stay ahead of the general one, since cancellation is
            // itself an Exception and would otherwise become Failure. An unreachable-server
            // DataException returns Failure silently, and any other exception is logged with the
            // source id.
            if ((e is DataException) && e.failureInformation?.unableToReachServer == true) {
                SearchNavigation.Result.Failure
            } else {
                logger.logError(
                    tag = name,
                    message = "Failure to navigate to interests page ${source.sourceId}",
                    t = e,
                )
                SearchNavigation.Result.Failure
            }
        }
    }
}
