/*
 * Declares a Launcher with Unit as its first type argument and a Deferred list state, which is
 * either start or end.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface ListRoute : Launcher<Unit, Deferred<ListRoute.ListRouteBase>> {

    sealed class ListRouteBase {
        object ListStart : ListRouteBase()

        object ListEnd : ListRouteBase()
    }
}
