package app.navigation2

import app.base.Launcher

interface ProfileRoute : Launcher<Unit, mp.U_2<ProfileRoute.ProfileRouteBase>> {

    /**
     * Sealed, so an exhaustive when must list both cases or use else.
     */
    sealed class ProfileRouteBase {
        object ProfileStart : ProfileRouteBase()

        object ProfileEnd : ProfileRouteBase()
    }
}
