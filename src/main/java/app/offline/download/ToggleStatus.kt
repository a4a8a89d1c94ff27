/*
 * Defines a Launcher that takes Unit and returns one of two toggle states.
 */
package app.offline.download

import app.base.Launcher

interface ToggleStatus : Launcher<Unit, ToggleStatus.ToggleBase> {
    sealed class ToggleBase {
        object ToggleOnState : ToggleBase()
        object ToggleOffState : ToggleBase()
    }
}
