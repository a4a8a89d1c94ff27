/*
 * Declares a Launcher of compilation view events returning Unit, with every event field nullable.
 */
package app.analytics.events

import app.base.Launcher

interface CompilationViewTracking : Launcher<CompilationViewTracking.CompilationViewEvent, Unit> {
    data class CompilationViewEvent(val pageViewUUID: String?, val compilationId: String?, val screenTitle: String? = null)
}
