/*
 * Opens the table of contents for the current document and records where it was opened from. With
 * no document it returns NO_BOOK_OPEN. Otherwise it picks the Compose destination, logging a
 * CHAPTERS_OPEN_CLICK analytics event first, only for audio documents when the SonicRemix check
 * passes, and the plain TableOfContents destination in every other case. A successful navigation
 * stores the omni menu as the table of contents source and returns OK, while a failed one returns
 * NAVIGATION_NOT_CONNECTED.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.AudioPlayerVersion
import app.model.DocumentFormat
import app.model.EventParam
import app.model.MenuSource
import app.reader.errors.DataException
import app.reader.events.BookNavigation
import com.solvirel.domain.entities.NavigationDestinations
import logging.Logger
import kotlinx.coroutines.flow.firstOrNull

class NavigateToTableOfContentsCase(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger
) : BaseUseCase<Unit, BookNavigation.OpenBookStatus>(logger), BookNavigation {

    override val name = "CaseToNavigateTableOfContents"

    private val defaultResult = BookNavigation.OpenBookStatus.NO_BOOK_OPEN

    override val fallback: BookNavigation.OpenBookStatus = defaultResult

    override suspend fun execute(request: Unit): BookNavigation.OpenBookStatus {
        return try {
            val storage = dataGateway.fetchStorage().firstOrNull()
            if (storage == null) {
                BookNavigation.OpenBookStatus.NO_BOOK_OPEN
            } else {
                // Both conditions must hold. For example, an EPUB document with the SonicRemix
                // check passing still gets TableOfContents, and no analytics event is sent.
                val navigationDestination = if (
                    dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix) &&
                    storage.cover == DocumentFormat.AUDIO
                ) {
                    // The event parameters are read from the audio controller at click time: its
                    // access token is sent as the session and its title as the reader version.
                    analytics.logEvent(
                        eventName = "CHAPTERS_OPEN_CLICK",
                        params = mapOf(
                            EventParam.DOC_ID.value to storage.id,
                            EventParam.DOC_SESSION.value to audioController.getAccessToken(),
                            EventParam.PAGE.value to "audio_player",
                            EventParam.READER_VERSION.value to audioController.getTitle()
                        )
                    )
                    NavigationDestinations.TableOfContentsCompose
                } else {
                    NavigationDestinations.TableOfContents
                }
                val navigationResult = navigator.navigateTo(navigationDestination)
                if (navigationResult)  {
                    // The copy-then-set step keeps every other field of the current download
                    // manager value and replaces only tableOfContentsSource. It runs only after
                    // navigation has succeeded.
                    dataGateway.setDownloadManager(dataGateway.getDownloadManager().copy(
                        tableOfContentsSource = MenuSource.OMNI_MENU.value
                    ))
                    BookNavigation.OpenBookStatus.OK
                } else {
                    BookNavigation.OpenBookStatus.NAVIGATION_NOT_CONNECTED
                }
            }
        } catch (nde: DataException) {
            // A DataException from any call in the try block maps to NO_BOOK_OPEN, the same value
            // as fallback, so it cannot be told apart from a missing document.
            BookNavigation.OpenBookStatus.NO_BOOK_OPEN
        }
    }
}
