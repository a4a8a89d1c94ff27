/*
 * Declares a Launcher with Unit as its first type argument and a Deferred shelf state, which is
 * start, end or opened.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface ShelfRoute : Launcher<Unit, Deferred<ShelfRoute.ShelfRouteBase>> {

    sealed class ShelfRouteBase {
        object ShelfStart : ShelfRouteBase()

        object ShelfEnd : ShelfRouteBase()

        object ShelfOpened : ShelfRouteBase()
    }
}
