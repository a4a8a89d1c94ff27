/*
 * Declares a Launcher with Unit as its first type argument and a Deferred search state; its three
 * singleton cases are start, end and empty.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface SearchRoute : Launcher<Unit, Deferred<SearchRoute.SearchRouteBase>> {

    sealed class SearchRouteBase {

        object SearchStart : SearchRouteBase()

        object SearchEnd : SearchRouteBase()

        object SearchEmpty : SearchRouteBase()
    }
}
