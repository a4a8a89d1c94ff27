package app.navigation2

import app.base.Launcher

interface ListRoute : Launcher<Unit, mp.U_2<ListRoute.ListRouteBase>> {

    /**
     * Adding a case breaks every exhaustive when over ListRouteBase.
     */
    sealed class ListRouteBase {
        object ListStart : ListRouteBase()

        object ListEnd : ListRouteBase()
    }
}
