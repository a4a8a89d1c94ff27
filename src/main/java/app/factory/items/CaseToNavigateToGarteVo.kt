/*
 * Finds the currently opened document and sends the reader to an end-of-reading screen chosen by
 * the document's format. It logs a PAGE_VIEW analytics event only when that navigation succeeds.
 * The format check decides four things: the destination, the page name, the session id and the
 * reader version reported. A missing document, a refused navigation or a DataException all return
 * NavigateToGarteVoIgnored, the same value declared as the fallback.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.AudioPlayerVersion
import app.model.DocumentFormat
import app.model.EventParam
import app.reader.errors.DataException
import app.reader.events.ReaderEventGroupJ
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

internal class CaseToNavigateToGarteVo(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : ReaderEventGroupJ, BaseUseCase<Unit, ReaderEventGroupJ.NavigateToGarteVoResult>(logger) {
    override val name: String = "CaseToNavigateToGarteVoImpl"
    override val fallback: ReaderEventGroupJ.NavigateToGarteVoResult = ReaderEventGroupJ.NavigateToGarteVoResult.NavigateToGarteVoIgnored

    /**
     * Navigates to the end of reading page of the currently opened document and logs a page view once it is shown.
     */
    override suspend fun execute(item: Unit): ReaderEventGroupJ.NavigateToGarteVoResult {
        return try {
            // first() takes only the value the storage flow currently emits and then stops
            // collecting, so execute does not keep watching for later document changes.
            val currentDocument = dataGateway.fetchStorage().first()
            if (currentDocument == null) {
                logger.warn(name, "Can't navigate to end of reading because no document is currently opened")
                return ReaderEventGroupJ.NavigateToGarteVoResult.NavigateToGarteVoIgnored
            } else {
                logger.info(name, "Navigate to end of reading screen at the end of document ${currentDocument.id}")
                // This single flag drives every branch below: an audio document gets the
                // audio-player destination, "end_of_listen" and audio session data; every other
                // format gets the epub destination and "end_of_reading".
                val isAudioPlayerFormat = currentDocument.cover == DocumentFormat.AUDIO
                val destination = if (isAudioPlayerFormat) NavigationDestinations.GarteVoAudioplayer(currentDocument.id) else NavigationDestinations.GarteVoEpub
                val pageStringResponse = if (isAudioPlayerFormat) "end_of_listen" else "end_of_reading"
                // Audio sessions are identified by the access token from audioController, while
                // other formats use the repository's install id converted to a string.
                val sessionId = if (isAudioPlayerFormat) audioController.getAccessToken() else dataGateway.getInstallId().toString()
                // For audio, the reported version is the controller's title only when the
                // SonicRemix annotation is saved; otherwise the literal "v2" is sent. Non-audio
                // documents report whatever fetchOnboarding returns.
                val audioPlayerVersion = if (isAudioPlayerFormat) {
                    if (dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix)) {
                        audioController.getTitle()
                    } else {
                        "v2"
                    }
                } else {
                    dataGateway.fetchOnboarding()
                }
                // The event is logged only after navigateTo returns true, so a refused navigation
                // records no page view and returns Ignored.
                return if (navigator.navigateTo(destination)) {
                    analytics.logEvent(
                        eventName = "PAGE_VIEW",
                        mapOf(
                            EventParam.DOC_ID.value to currentDocument.id,
                            EventParam.DOC_SESSION.value to sessionId,
                            EventParam.PAGE.value to pageStringResponse,
                            EventParam.READER_VERSION.value to audioPlayerVersion
                        )
                    )
                    ReaderEventGroupJ.NavigateToGarteVoResult.NavigateToGarteVoShown
                } else {
                    ReaderEventGroupJ.NavigateToGarteVoResult.NavigateToGarteVoIgnored
                }
            }
        } catch (ex: DataException) {
            // Only DataException is caught here; any other exception thrown by the repository,
            // controller or navigator propagates out of execute.
            logger.error(name, "Failed to navigate to end of reading", ex)
            return ReaderEventGroupJ.NavigateToGarteVoResult.NavigateToGarteVoIgnored
        }
    }
}
