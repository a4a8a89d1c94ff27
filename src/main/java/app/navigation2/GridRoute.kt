/*
 * Declares a Launcher with Unit as its first type argument and a Deferred grid state, which is
 * either start or end.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface GridRoute : Launcher<Unit, Deferred<GridRoute.GridRouteBase>> {

    sealed class GridRouteBase {

        object GridStart : GridRouteBase()

        object GridEnd : GridRouteBase()
    }
}
