package app.navigation2

import app.base.Launcher

interface FeedRoute : Launcher<Unit, mp.U_2<FeedRoute.FeedRouteBase>> {

    /**
     * Both cases are singleton objects, so each is one shared instance.
     */
    sealed class FeedRouteBase {
        object FeedStart : FeedRouteBase()

        object FeedEnd : FeedRouteBase()
    }
}
