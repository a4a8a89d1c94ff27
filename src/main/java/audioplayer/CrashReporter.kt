/*
 * Declares the crash reporting contract. LogHelpers builds the plain and tagged log calls on top
 * of logError, so an implementation can delegate both to its one logError.
 */
package audioplayer

import com.solvirel.api.models.Session

interface CrashReporter {
    fun log(msg: String)
    fun logWithTag(msg: String, tag: String)
    fun logError(msg: String, tag: String, throwable: Throwable?)

    fun recordException(throwable: Throwable?)

    fun setUser(session: Session?)

    fun reportPreviousCrash()

    fun setUserLanguage(userLanguage: String)

    fun setCustomKey(key: AudioPlayerVersion, value: String)

    object LogHelpers {
        fun log(reporter: CrashReporter, msg:String) {
            // An empty tag and a null throwable mark a message that has neither.
            reporter.logError(msg, "", null)
        }

        fun logWithTag(reporter: CrashReporter, msg: String, tag: String) {
            reporter.logError(msg, tag, null)
        }
    }
}
