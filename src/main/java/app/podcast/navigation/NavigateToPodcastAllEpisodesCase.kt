/*
 * Asks the navigation controller to open the all-episodes page for a podcast series and reports
 * the outcome as a series origin. The series id from the input becomes the destination, and a true
 * answer from the controller maps to the remote origin.
 */
package app.podcast.navigation

import app.base.BaseUseCase
import app.data.NavigationController
import app.docaction.SeriesActions
import app.docaction.SeriesActions.In as InSeries
import app.docaction.SeriesActions.SeriesOrigin
import app.logging.Logger2
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

class NavigateToPodcastAllEpisodesCase(
    private val navigator: NavigationController,
    private val deviceLogger: Logger2
) : BaseUseCase<InSeries, SeriesOrigin>(deviceLogger), SeriesActions {
    private val defaultResult = SeriesOrigin.LocalOrigin
    private val caseName = "CaseToNavigateToPodcastAllEpisodesImpl"

    override val name: String get() = caseName

    override val fallback: SeriesOrigin.LocalOrigin get() = defaultResult

    override suspend fun execute(input: InSeries): SeriesOrigin {
        return try {
            val navDestination = NavigationDestinations.AllEpisodesPage(input.podcastSeriesId)
            // A false answer, or a DataException thrown while building the destination or
            // navigating, yields LocalOrigin, the same value the fallback exposes.
            if (navigator.navigateTo(navDestination)) {
                SeriesOrigin.RemoteOrigin
            } else {
                SeriesOrigin.LocalOrigin
            }
        } catch (e: DataException) {
            return SeriesOrigin.LocalOrigin
        }
    }
}
