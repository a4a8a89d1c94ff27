/*
 * Declares a Launcher with Unit as its first type argument and a Deferred destination state; its
 * start, end and opened cases are all singleton objects.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface NavDestination : Launcher<Unit, Deferred<NavDestination.DestinationBase>> {

    sealed class DestinationBase {

        object StartDestination : DestinationBase()

        object EndDestination : DestinationBase()

        object DestinationOpened : DestinationBase()
    }
}
