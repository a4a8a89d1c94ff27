/*
 * Declares a launcher contract typed by auth-mode parameters and a three-case stage set.
 */
package app.checkout

import app.base.Launcher
import app.model.AuthMode

interface LandingHolder : Launcher<LandingHolder.Params, LandingHolder.Stage> {

    sealed class Stage {
        object Opening : Stage()
        object Active : Stage()
        object Closed : Stage()
    }

    /**
     * As a data class, two Params with equal auth modes compare equal.
     */
    data class Params(val authMode: AuthMode)
}
