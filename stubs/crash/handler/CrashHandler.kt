// Stand-in for the RUM SDK's JVM crash handler (not served): becomes the default uncaught exception handler and hands each crash on to the handler it replaced.
package crash.handler

import android.content.Context
import com.fullstory.instrumentation.InstrumentInjector
import sdk.InternalSdkCore

internal class CrashHandler(
    private val sdkCore: InternalSdkCore,
    private val applicationContext: Context
) : Thread.UncaughtExceptionHandler {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun install() {
        previousHandler = InstrumentInjector.getDefaultUncaughtExceptionHandler()
        InstrumentInjector.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        previousHandler?.uncaughtException(thread, throwable)
    }
}
