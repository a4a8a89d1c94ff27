package app.navigation2

import app.base.Launcher

interface NavDestination : Launcher<Unit, mp.U_2<NavDestination.DestinationBase>> {

    /**
     * Sealed, so exhaustive when expressions must change if a case is added.
     */
    sealed class DestinationBase {

        object StartDestination : DestinationBase()

        object EndDestination : DestinationBase()

        object DestinationOpened : DestinationBase()
    }
}
