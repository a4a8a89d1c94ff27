package app.navigation2

import app.base.Launcher

interface LibraryRoute : Launcher<Unit, mp.U_2<LibraryRoute.LibraryRouteBase>> {

    /**
     * Adding a subclass forces updates to exhaustive when expressions over it.
     */
    sealed class LibraryRouteBase {
        object LibraryStart : LibraryRouteBase()

        object LibraryEnd : LibraryRouteBase()
    }
}
