package app.data

import audioplayer.CrashReporter
import javax.inject.Inject

/**
 * User monitoring over the app's crash reporter: the signed-in user (null once signed out) and the
 * alerts shown go to its log, so a later report tells whose session it was and what it saw.
 */
class UserMonitoringController @Inject constructor(private val crashReporter: CrashReporter) : ActionCallbacks {
    override fun onDismiss(value: String?) = crashReporter.logWithTag("user ${value ?: "signed out"}", TAG)

    override fun onPrimaryAction(value: String?) = crashReporter.logWithTag(value.orEmpty(), TAG)

    override fun onSecondaryAction(value: String?) = crashReporter.logWithTag(value.orEmpty(), TAG)

    private companion object {
        const val TAG = "UserMonitoring"
    }
}
