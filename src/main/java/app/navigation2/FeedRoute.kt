/*
 * Declares a Launcher with Unit as its first type argument and a Deferred feed state, which is
 * either start or end.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface FeedRoute : Launcher<Unit, Deferred<FeedRoute.FeedRouteBase>> {

    sealed class FeedRouteBase {
        object FeedStart : FeedRouteBase()

        object FeedEnd : FeedRouteBase()
    }
}
