/*
 * Declares a Launcher with Unit as its first type argument and result.Outcome as its second; the
 * sealed build state is either a start marker or a success that carries build metadata.
 */
package app.navigation2

import app.base.Launcher
import app.model.BuildMetadata

interface BuildRoute : Launcher<Unit, result.Outcome<BuildRoute.BuildRouteBase>> {

    sealed class BuildRouteBase {
        object BuildStart : BuildRouteBase()

        data class Success(val buildInfo: BuildMetadata): BuildRouteBase()
    }
}
