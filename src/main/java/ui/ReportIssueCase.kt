/*
 * Records a report-issue tap in analytics, then opens the ReportIssue destination only when the
 * repository's isTablet() check returns true. execute calls trackReportIssue before the check, so
 * the event is logged even when navigation is refused. Refusal, a false navigation result and a
 * DataException from tracking or navigation all resolve to NavigationFailed, the same value as
 * fallback.
 */
package ui

import app.base.BaseUseCase
import com.solvirel.domain.entities.NavigationDestinations
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.reader.errors.DataException
import kotlinx.coroutines.flow.first
import logging.Logger2
import app.model.EventParam
import app.model.ReportIssueAction
import app.model.ScreenSource
import app.navigation2.NavigationResult

/**
 * Use Case to navigate to Zendesk report issue.
 * Tracks the tap first, then aborts navigation unless ticket creation is allowed.
 */
class ReportIssueCase(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<NavigationResult.In, NavigationResult.Outcome>(logger),
    NavigationResult {

    override val name: String = "CaseToNavigateReportIssue"

    override val fallback: NavigationResult.Outcome
        get() = NavigationResult.Outcome.NavigationFailed

    /**
     * Only DataException is caught here; any other exception thrown by tracking or navigation
     * leaves this method.
     */
    override suspend fun execute(input: NavigationResult.In): NavigationResult.Outcome {
        try {
            trackReportIssue(input.pageSource)

            if (!dataGateway.isTablet()) {
                logger.d(tag = name, "Zendesk ticket creation not allowed while not logged in")
                return NavigationResult.Outcome.NavigationFailed
            }

            // The Boolean from navigateTo maps straight to the outcome: true gives Success and
            // false gives NavigationFailed.
            val navSuccess: Boolean = siteNavigator.navigateTo(NavigationDestinations.ReportIssue)
            return if (navSuccess) {
                NavigationResult.Outcome.Success
            } else {
                NavigationResult.Outcome.NavigationFailed
            }
        } catch (e: DataException) {
            return NavigationResult.Outcome.NavigationFailed
        }
    }

    private suspend fun trackReportIssue(screenSource: ScreenSource) {
        // Takes only the first value of the subscription flow, suspending until one is emitted; a
        // null value selects the generic event below.
        val currentPlayer = audioController.fetchSubscription().first()
        // The detailed event needs both a current subscription and the AUDIO_PLAYER source; for
        // example, AUDIO_PLAYER with a null subscription falls to the else branch.
        if (currentPlayer != null && screenSource == ScreenSource.AUDIO_PLAYER) {
            analytics.logEvent(
                "REPORT_ISSUE_CLICK", mapOf(
                    EventParam.DOC_ID.value to currentPlayer.docId,
                    EventParam.DOC_SESSION.value to audioController.getAccessToken(),
                    EventParam.PAGE.value to "audio_player",
                    EventParam.READER_VERSION.value to audioController.getTitle()
                )
            )
        } else {
            // In the generic event, app_source is the lowercased device token, or null when there
            // is no token.
            val reportIssueEvent = ReportIssueAction.REPORT_ISSUE_TAPPED.value
            analytics.logEvent(reportIssueEvent,
                params = mapOf(
                    "app_source" to dataGateway.getDeviceToken()?.lowercase(),
                    "page" to screenSource.value
                )
            )
        }
    }
}
