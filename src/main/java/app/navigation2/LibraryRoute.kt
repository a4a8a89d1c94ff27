/*
 * Declares a Launcher with Unit as its first type argument and a Deferred library state, whose
 * cases are two singletons: start and end.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface LibraryRoute : Launcher<Unit, Deferred<LibraryRoute.LibraryRouteBase>> {

    sealed class LibraryRouteBase {
        object LibraryStart : LibraryRouteBase()

        object LibraryEnd : LibraryRouteBase()
    }
}
