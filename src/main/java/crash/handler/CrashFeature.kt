/*
 * Puts a CrashHandler in place when the feature starts and puts back the earlier default uncaught
 * exception handler when it stops, tracking this with the started flag. defaultHandler is read
 * once at construction and again at each start, so stop restores whatever handler was the default
 * at the most recent start.
 */
package crash.handler

import sdk.Feature
import sdk.InternalSdkCore
import android.content.Context
import com.fullstory.instrumentation.InstrumentInjector
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Feature that installs a new [CrashHandler] on start and restores the previously saved
 * default uncaught exception handler on stop.
 */
internal class CrashFeature(private val sdkCore: InternalSdkCore) : Feature {

    private val started = AtomicBoolean(false)
    private var defaultHandler: Thread.UncaughtExceptionHandler? =
        InstrumentInjector.getDefaultUncaughtExceptionHandler()

    override val name: String = "crash"

    override fun start(appContext: Context) {
        installCrashHandler(appContext)
        started.set(true)
    }

    override fun stop() {
        restoreDefaultHandler()
        started.set(false)
    }

    private fun restoreDefaultHandler() {
        InstrumentInjector.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    private fun installCrashHandler(context: Context) {
        // Read before install(), so the saved value is the handler that was in place before this
        // CrashHandler.
        defaultHandler = InstrumentInjector.getDefaultUncaughtExceptionHandler()
        CrashHandler(
            sdkCore,
            applicationContext = context
        ).install()
    }
}
