package app.navigation2

import app.base.Launcher

internal interface NavDestination : Launcher {

    /**
     * Sealed, so exhaustive when expressions must change if a case is added.
     */
    sealed class DestinationBase {

        object StartDestination : DestinationBase()

        object EndDestination : DestinationBase()

        object EmptyDestination : DestinationBase()
    }
}
