package app.navigation2

import app.base.Launcher

interface GridRoute : Launcher<Unit, mp.U_2<GridRoute.GridRouteBase>> {

    /**
     * Sealed with stateless object cases, so matching needs no data extraction.
     */
    sealed class GridRouteBase {

        object GridStart : GridRouteBase()

        object GridEnd : GridRouteBase()
    }
}
