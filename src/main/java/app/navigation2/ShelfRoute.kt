package app.navigation2

import app.base.Launcher

interface ShelfRoute : Launcher<Unit, mp.U_2<ShelfRoute.ShelfRouteBase>> {

    /**
     * Cases are singleton objects, so match them with is or ==.
     */
    sealed class ShelfRouteBase {
        object ShelfStart : ShelfRouteBase()

        object ShelfEnd : ShelfRouteBase()

        object ShelfOpened : ShelfRouteBase()
    }
}
