/*
 * Declares a Launcher that takes Unit and is typed on a toggle-on or toggle-off result.
 */
package app.annotation

import app.base.Launcher

interface ToggleAction : Launcher<Unit, ToggleAction.ToggleActionBase> {
    sealed class ToggleActionBase {
        object ToggleOn : ToggleActionBase()
        object ToggleOff : ToggleActionBase()
    }
}
