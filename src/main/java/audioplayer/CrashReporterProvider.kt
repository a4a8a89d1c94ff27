/*
 * Reads the application instance's crash reporter again on each access. Subclasses may override
 * it.
 */
package audioplayer

import com.solvirel.app.SolvirelApp

open class CrashReporterProvider {

    open val crashReporter: CrashReporter
        get() = SolvirelApp.getInstance().crashReporter
}
