package app.playback2

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.model.ContentTab
import app.model.MediaSessionFilter
import app.viewer.events.MediaRootContract
import app.viewer.events.MediaRootContract.ConnectionRequest
import app.viewer.events.MediaRootContract.MediaRootResult
import app.viewer.events.MediaRootContract.MediaRootResult.MediaRootNone
import app.viewer.events.MediaRootContract.MediaRootResult.MediaRootPath
import kotlinx.coroutines.flow.first

/**
 * Provides the media root for clients connecting to the app's media browser.
 *
 * The requesting package must be in the allowed list; otherwise no root is returned.
 * Root connections are additionally reported to analytics together with the current document session.
 *
 * @property dataGateway Source of the extra allowed package entry.
 * @property audioController Source of the current audio session.
 * @property analytics Tracker for the connection event.
 */
class GetMediaRootUseCase(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<ConnectionRequest, MediaRootResult>(logger), MediaRootContract {

    override val name = "CaseToGetMediaRoot"
    override val fallback = MediaRootNone

    override suspend fun execute(request: ConnectionRequest): MediaRootResult {
        // 1. Check the requesting client package against the allowed list
        val languageCode = dataGateway.getLanguageCode()
        // The allowed set is ignoredPackages plus the single value from getLanguageCode; a package
        // matching neither gets MediaRootNone.
        val safeBrowsers = MediaSessionFilter.getIgnoredPackages() + languageCode
        if (request.requestingBrowser !in safeBrowsers) return fallback

        // Allowed non-root connections receive this same root path; they only skip the analytics
        // event.
        val rootPathResult = MediaRootPath(ContentTab.ROOT.value)
        // Only root connections are reported to analytics
        if (!request.isRootConnection) return rootPathResult

        // 2. Identify the document session for analytics reporting
        val audioSession = audioController.loadProfile().first()?.uuid ?: ""

        // The event is sent even without a loaded session, with the uuid replaced by an empty
        // string.
        analytics.logEvent("AUDIO_MEDIA_BROWSER_CONNECTION", mapOf(
            "doc_session" to audioSession,
            "client_package_name" to request.requestingBrowser
        ))

        return rootPathResult
    }

}
