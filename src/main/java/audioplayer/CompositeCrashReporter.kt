/*
 * Fans every CrashReporter call out to each engine in the list, in list order. log and logWithTag
 * go through LogHelpers into this class's own logError, so engines receive them as logError calls,
 * not as log or logWithTag. With an empty list, every call does nothing. An exception from one
 * engine ends the forEach, so later engines skip that call.
 */
package audioplayer

import com.solvirel.api.models.Session

class CompositeCrashReporter(private val reportingEngines: List<CrashReporter>) : CrashReporter {

    /**
     * For example, log("x") reaches each engine as logError("x", "", null).
     */
    override fun log(msg: String) {
        CrashReporter.LogHelpers.log(this, msg)
    }

    override fun logWithTag(msg: String, tag: String) {
        CrashReporter.LogHelpers.logWithTag(this, msg, tag)

    }

    /**
     * Throwable stays null here when the call came from log or logWithTag.
     */
    override fun logError(msg: String, tag: String, throwable: Throwable?) {
        reportingEngines.forEach { it.logError(msg, tag, throwable) }
    }

    override fun recordException(throwable: Throwable?) {
        reportingEngines.forEach { it.recordException(throwable) }
    }

    override fun setUser(session: Session?) {
        reportingEngines.forEach { it.setUser(session) }
    }

    override fun reportPreviousCrash() {
        reportingEngines.forEach { it.reportPreviousCrash() }
    }

    override fun setUserLanguage(userLanguage: String) {
        reportingEngines.forEach { it.setUserLanguage(userLanguage) }
    }

    override fun setCustomKey(key: AudioPlayerVersion, value: String) {
        reportingEngines.forEach { it.setCustomKey(key, value) }
    }
}
