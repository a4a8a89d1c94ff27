/*
 * Declares a Launcher typed by a ReaderTab choice, settings or notification center, and a Deferred
 * reader state that is either start or end.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface ReaderRoute : Launcher<ReaderRoute.ReaderTab, Deferred<ReaderRoute.ReaderRouteBase>> {

    sealed class ReaderRouteBase {

        object ReaderStart : ReaderRouteBase()

        object ReaderEnd : ReaderRouteBase()
    }

    enum class ReaderTab {
        SETTINGS,
        NOTIFICATION_CENTER
    }
}
