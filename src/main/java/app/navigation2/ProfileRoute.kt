/*
 * Declares a Launcher with Unit as its first type argument and a Deferred profile state, whose
 * cases are two singletons: start and end.
 */
package app.navigation2

import app.base.Launcher
import kotlinx.coroutines.Deferred

interface ProfileRoute : Launcher<Unit, Deferred<ProfileRoute.ProfileRouteBase>> {

    sealed class ProfileRouteBase {
        object ProfileStart : ProfileRouteBase()

        object ProfileEnd : ProfileRouteBase()
    }
}
