package app.navigation2

import app.base.Launcher

interface SearchRoute : Launcher {

    /**
     * Object cases carry no data, so reference equality identifies each.
     */
    sealed class SearchRouteBase {

        object SearchStart : SearchRouteBase()

        object SearchEnd : SearchRouteBase()

        object SearchEmpty : SearchRouteBase()
    }
}
