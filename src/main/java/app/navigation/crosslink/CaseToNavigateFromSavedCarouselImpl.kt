/*
 * Routes a crosslink from the saved carousel either to a book page or to a crosslink popup drawer,
 * and reports the outcome as Loaded or Failed. execute first asks the repository whether the
 * document can be accessed for the saved-carousel popup-drawer referrer, then calls exactly one of
 * the two navigation helpers, each of which reduces its navigation outcome to a Boolean.
 */
package app.navigation.crosslink

import reader2.Reading
import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.RemoteNavigation
import app.logging.Logger2
import app.model.Referrer
import app.model.ReferrerSource
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

internal class CaseToNavigateFromSavedCarouselImpl(
    private val siteNavigator: NavigationController,
    private val caseToNavigateRemoteDestination: RemoteNavigation,
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Reading.Input, Reading.Result>(logger), Reading {

    override val name = "CaseToNavigateFromSavedCarouselImpl"
    override val fallback: Reading.Result.Idle = Reading.Result.Idle

    override suspend fun execute(input: Reading.Input): Reading.Result {
        // A DataException from the access check is logged and treated as false, so the popup
        // drawer is shown instead; other exceptions are not caught here.
        val isEnabled = try {
            isPopupDrawerEnabled()
        } catch (ex: DataException) {
            logger.d(name, "Unexpected problem", ex)
            false
        }

        // A true access check leads to the book page through remote navigation, and false leads to
        // the popup drawer through the site navigator.
        val isNavigated = if (isEnabled) {
            openBookPage(
                input.docId,
                input.isDirectReading
            )
        } else {
            showPopupDrawer(
                input.docId,
                input.isDirectReading
            )
        }
        // Only a true result from whichever helper ran counts as Loaded; this method never returns
        // Idle.
        return if (isNavigated) {
            Reading.Result.Loaded
        } else {
            Reading.Result.Failed
        }
    }

    private suspend fun showPopupDrawer(docId: Int, isDirectReading: Boolean): Boolean {
        return siteNavigator.navigateTo(NavigationDestinations.CrosslinkPopupDrawer(docId, isDirectReading))
    }

    private fun isPopupDrawerEnabled(): Boolean {
        return dataGateway.canAccessDocument(Referrer.SAVED_CAROUSEL_POPUP_DRAWER)
    }

    /**
     * This is true only when the remote navigation returns Success, so any other result type
     * becomes false and then Failed in execute.
     */
    private suspend fun openBookPage(docId: Int, isDirectReading: Boolean): Boolean =
        caseToNavigateRemoteDestination.launch(
            request = RemoteNavigation.RemoteNavigationInput(
                remoteDestination = NavigationDestinations.BookPage(
                    docId = docId,
                    isDirectReading = isDirectReading,
                    false,
                    referrer = ReferrerSource.REFERRER_CROSSLINK_BOOK_PAGE.value,
                ),
                referrer = Referrer.SAVED_CAROUSEL_POPUP_DRAWER,
            ),
        ) is RemoteNavigation.Result.Success
}
