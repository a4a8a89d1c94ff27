package app.navigation2

import app.base.Launcher

interface SearchRoute : Launcher<Unit, mp.U_2<SearchRoute.SearchRouteBase>> {

    /**
     * Object cases carry no data, so reference equality identifies each.
     */
    sealed class SearchRouteBase {

        object SearchStart : SearchRouteBase()

        object SearchEnd : SearchRouteBase()

        object SearchEmpty : SearchRouteBase()
    }
}
