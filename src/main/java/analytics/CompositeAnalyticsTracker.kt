/*
 * Implements the app's analytics interface by fanning each call out to a fixed set of injected
 * sinks. Generic and timed events have null-valued params dropped and the rest stringified, then
 * go only to solvirelAnalytics. Session, screen and flush calls go to firebaseAnalytics, together
 * with either the user-monitoring repo or AppsFlyer. The in-app message methods first notify the
 * in-app message repo and then route through logEvent, so those promo events also reach
 * solvirelAnalytics. Apart from the injected sinks, the class keeps no state.
 */
package analytics

import app.appsflyer.AppsFlyerRepo
import app.data.AnalyticsTracker
import app.data.review.UserMonitoringRepo
import app.model.DismissReason2 as DismissReason

/**
 * Forwards each call to one or more sinks; generic events go only to solvirelAnalytics.
 */
class CompositeAnalyticsTracker(
    private val appsFlyerRepo: AppsFlyerRepo,
    private val firebaseMonitor: PlaybackAnalyticsLogger,
    private val firebaseAnalytics: ProgressListener,
    private val solvirelAnalytics: EventTracker,
    private val inAppMessageAnalyticsRepo: NavigationListener,
    private val userMonitoringRepo: UserMonitoringRepo
) : AnalyticsTracker {

    override fun logEvent(
        eventName: String,
        params: Map<String, Any?>,
        debugLog: Boolean,
        timeLimit: Long?,
        requestFlush: Boolean
    ) {
        // Params are converted before sending, so mapOf("a" to 1, "b" to null) arrives as {"a" to
        // "1"}, and the null entry is lost.
        solvirelAnalytics.trackEvent(
            eventName,
            params.toStringValues(),
            debugLog,
            timeLimit,
            requestFlush
        )
    }

    override fun endTimedEvent(eventName: String, params: Map<String, Any?>) {
        solvirelAnalytics.trackEventWithParams(eventName, params.toStringValues())
    }

    override fun setUserId(screenName: String) {
        firebaseAnalytics.onSuccess(screenName)
    }

    override fun setSessionId(activity: String) {
        // The same string is recorded in two places: the firebaseAnalytics failure callback and
        // the user-monitoring session.
        firebaseAnalytics.onFailure(activity)
        userMonitoringRepo.recordSession(activity)
    }

    override fun flush() {
        appsFlyerRepo.flush()
        firebaseAnalytics.onLoading()
    }

    override fun trackScreen(activity: String) {
        firebaseAnalytics.onUpdate(activity)
        userMonitoringRepo.recordScreen(activity)
    }

    // IN_APP_MESSAGING
    override fun startTimedEvent(campaign: String) {
        inAppMessageAnalyticsRepo.onOpen(campaign)
        val parameter = mapOf(
            "campaign" to campaign
        )
        logEvent("APP_PROMO_SHOWN", parameter)
    }

    // IN_APP_MESSAGING
    override fun trackEventWithFlag(campaign: String, closeType: DismissReason, isSuccess: Boolean) {
        inAppMessageAnalyticsRepo.onNavigate(campaign)
        val parameter = mapOf(
            "close_type" to closeType.toString(),
            "campaign" to campaign,
            "cta_nav_status" to if (isSuccess) "success" else "failure"
        )
        // Only these two close types log an event. Any other close type still notifies the repo
        // above but sends nothing to solvirelAnalytics.
        when (closeType) {
            DismissReason.CONTENT_CLICKED -> logEvent("APP_PROMO_CONTENT_TAPPED", parameter)
            DismissReason.CTA_CLICKED -> logEvent("APP_PROMO_CTA_TAPPED", parameter)
            else -> {}
        }
    }

    // IN_APP_MESSAGING
    override fun trackError(campaign: String, closeType: DismissReason) {
        // The repo receives closeType.name, while the logged parameters use closeType.toString().
        // The two values can differ.
        inAppMessageAnalyticsRepo.onResult(campaign, closeType.name)
        val parameter = mapOf(
            "close_type" to closeType.toString(),
            "campaign" to campaign
        )
        logEvent("APP_PROMO_CLOSED", parameter)
    }

    // IN_APP_MESSAGING
    override suspend fun syncEvents() {
        // The event is logged before the repo is told the drawer closed.
        logEvent("PREFERENCE_FEEDBACK_DRAWER_VIEWED")

        inAppMessageAnalyticsRepo.onClose()
    }
}
