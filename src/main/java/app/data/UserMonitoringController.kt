package app.data

import audioplayer.CrashReporter
import app.data.review.UserMonitoringRepo
import javax.inject.Inject

/**
 * User monitoring over the app's crash reporter: the signed-in user (null once signed out), the
 * alerts, the analytics session and the screens shown go to its log, so a later report tells whose
 * session it was and what it saw.
 */
class UserMonitoringController @Inject constructor(private val crashReporter: CrashReporter) : ActionCallbacks, UserMonitoringRepo {
    override fun onDismiss(value: String?) = crashReporter.logWithTag("user ${value ?: "signed out"}", TAG)

    override fun onPrimaryAction(value: String?) = crashReporter.logWithTag(value.orEmpty(), TAG)

    override fun onSecondaryAction(value: String?) = crashReporter.logWithTag(value.orEmpty(), TAG)

    override fun recordSession(sessionId: String) = crashReporter.logWithTag("session $sessionId", TAG)

    override fun recordScreen(screenName: String) = crashReporter.logWithTag("screen $screenName", TAG)

    private companion object {
        const val TAG = "UserMonitoring"
    }
}
