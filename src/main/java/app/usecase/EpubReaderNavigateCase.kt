/*
 * Prepares and opens the EPUB reader for a document. It first stores a ReaderDestination that
 * either restores progress or jumps to an annotation. Then it fetches the document and navigates
 * either directly or through the crosslink handler, depending on whether the document's rights
 * value is null. A failure to store the destination is logged and ignored so navigation still goes
 * ahead. A DataException while fetching or navigating ends in SkipNavigation.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.logging.Logger2
import app.model.ReaderDestination
import app.model.Referrer
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import reader.navigation.ReaderNavigationTarget

/**
 * gets crosslink for given doc id
 * if there is a crosslink, translate it and navigate there
 * otherwise just navigate to epub reader
 */
class EpubReaderNavigateCase(
    private val navigator: NavigationController,
    private val crosslinkNavigator: NavigationHandler,
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<ReaderNavigationTarget.NavigationTarget, ReaderNavigationTarget.NavigationResult>(logger),
    ReaderNavigationTarget {
    override val name: String = "CaseToNavigateEpubReader"
    override val fallback: ReaderNavigationTarget.NavigationResult = ReaderNavigationTarget.NavigationResult.SkipNavigation

    override suspend fun execute(input: ReaderNavigationTarget.NavigationTarget): ReaderNavigationTarget.NavigationResult {
        try {
            // The inner try keeps a failed save of the open parameters from blocking the
            // navigation that follows.
            try {
                // Each target kind becomes one ReaderDestination, and the referrer is carried
                // through unchanged.
                when (input) {
                    is ReaderNavigationTarget.NavigationTarget.NavigateToProgressIfAny -> {
                        logger.debug(name, "navigating to epub, to existing progress if any.")
                        dataGateway.setSearchFilters(
                            ReaderDestination.RestoreProgressOrStartAnew(
                                input.docId,
                                input.referrer
                            )
                        )
                    }
                    is ReaderNavigationTarget.NavigationTarget.NavigateToAnnotation -> {
                        logger.debug(name, "navigating to epub, page jump to annotation ${input.annotationLocalId}")
                        dataGateway.setSearchFilters(
                            ReaderDestination.ToAnnotationId(
                                input.docId,
                                input.annotationLocalId,
                                input.referrer
                            )
                        )
                    }
                }

            } catch (de: DataException) {
                val fail = de.failureInformation
                // Errors flagged unableToReachServer are not logged; any other DataException,
                // including one with null failureInformation, is.
                if (fail?.unableToReachServer != true) {
                    logger.error(name, "Failed to save content open parameters for doc ${input.docId}", de)
                }
            }

            val success: Boolean
            val destination = NavigationDestinations.EpubReader(input.docId)
            // A DataException thrown here is caught by the outer catch, which returns
            // SkipNavigation.
            val document = dataGateway.fetchPromotion(input.docId)
            // The rights value of the fetched document is used as the crosslink; null means direct
            // navigation.
            val crosslink = document.rights

            if (crosslink == null) {
                // The direct path passes the repository's current navigation target along with the
                // EPUB destination.
                success = navigator.navigateTo(
                    destination,
                    dataGateway.getNavigationTarget()
                )
            } else {
                // A referrer string that fromValue cannot match falls back to UNKNOWN.
                val referrer = Referrer.fromValue(input.referrer) ?: Referrer.UNKNOWN
                success = crosslinkNavigator.navigate(destination, crosslink, referrer)
            }

            // A false navigation result gives the same SkipNavigation as the error path.
            return if (success) {
                ReaderNavigationTarget.NavigationResult.CompleteNavigation
            } else {
                ReaderNavigationTarget.NavigationResult.SkipNavigation
            }
        } catch (de: DataException) {
            logger.error(name, "Failed to navigate to Epub Reader")
            return ReaderNavigationTarget.NavigationResult.SkipNavigation
        }
    }
}
