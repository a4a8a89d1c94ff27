package app.crashreporting

import android.util.Log

/**
 * The crash reporter's own log, written under one tag.
 */
class CrashLogger private constructor(private val tag: String) {

    fun debug(message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val logger = CrashLogger("FirebaseCrashlytics")

        @JvmStatic
        fun getLogger(): CrashLogger = logger
    }
}
