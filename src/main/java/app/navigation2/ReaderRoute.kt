package app.navigation2

import app.base.Launcher

interface ReaderRoute : Launcher<ReaderRoute.ReaderTab, mp.U_2<ReaderRoute.ReaderRouteBase>> {

    sealed class ReaderRouteBase {

        object ReaderStart : ReaderRouteBase()

        object ReaderEnd : ReaderRouteBase()
    }

    /**
     * Adding an entry breaks every exhaustive when over ReaderTab.
     */
    enum class ReaderTab {
        SETTINGS,
        NOTIFICATION_CENTER
    }
}
