/*
 * Sends crash data to Firebase Crashlytics. On construction it sets custom keys for build details
 * and the default locale's display name, and turns collection off in dev builds. It then stores
 * the result of b() in crashDetected. reportPreviousCrash sends one analytics event while that
 * flag is true. logError joins tag, message and throwable into one string.
 */
package audioplayer

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvirel.api.models.Session
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.scranalytics.Scranalytics
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class CrashlyticsReporter : CrashReporter {

    /**
     * Cleared by reportPreviousCrash, so the CRASH_DETECTED event fires at most once per instance,
     * even across threads.
     */
    private val crashDetected = AtomicBoolean(false)
    private val crashlytics = FirebaseCrashlytics.getInstance().apply {
        setCustomKey("BUILD_SHA", BuildConfig.getHeadRevision())
        setCustomKey("BUILD_PRODUCT", BuildConfig.getProduct())
        setCustomKey("BUILD_DATE", BuildConfig.getHumanReadableBuildDate())
        setCustomKey("BUILD_TIMESTAMP", BuildConfig.getBuildTimestamp())
        setCustomKey("REPO_IS_DIRTY", BuildConfig.isRepoDirty())
        setCustomKey("SYSTEM_LOCALE", Locale.getDefault().displayName)

        // Collection is on only when isDev() is false.
        setCrashlyticsCollectionEnabled(BuildConfig.isDev().not())
    }.apply {
        // The second apply runs after the keys and the collection setting are in place.
        crashDetected.set(b())
    }

    override fun log(msg: String) {
        CrashReporter.LogHelpers.log(this, msg)
    }

    override fun logWithTag(msg: String, tag: String) {
        CrashReporter.LogHelpers.logWithTag(this, msg, tag)
    }

    /**
     * Logs msg to Crashlytics
     *
     * @param msg message to log
     * @param tag category written in front of [msg]
     * @param throwable written after [msg] as text
     */
    override fun logError(msg: String, tag: String, throwable: Throwable?) {
        // For example, tag "net", msg "timeout" and a null throwable give "net : timeout : null".
        // With an empty tag the string starts with " : ".
        crashlytics.f("$tag : $msg : $throwable")
    }

    override fun recordException(throwable: Throwable?) {
        crashlytics.recordException(throwable)
    }

    override fun setUser(session: Session?) {
        if (session != null) {
            crashlytics.l(session.solvirelUserId.toString())
        } else {
            // With no session, an empty string goes in place of the user id.
            crashlytics.l("")
        }
    }

    override fun reportPreviousCrash() {
        // Only a call that finds the flag true logs the event. It also resets the flag, so every
        // later call does nothing.
        if (crashDetected.compareAndSet(true, false)) {
            Scranalytics.logEvent2("CRASH_DETECTED")
        }
    }

    override fun setUserLanguage(userLanguage: String) {
        crashlytics.setCustomKey("USER_LANGUAGE", userLanguage)
    }

    override fun setCustomKey(key: AudioPlayerVersion, value: String) {
        // Crashlytics receives the key's name as a plain string.
        crashlytics.setCustomKey(key.name, value)
    }

    companion object
}
