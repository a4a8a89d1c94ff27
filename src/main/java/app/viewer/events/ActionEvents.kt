package app.viewer.events

import app.base.Launcher

/**
 * Contract for changing the autoplay setting.
 */
interface ActionEvents : Launcher<ActionEvents.Action2, Unit> {
    sealed class Action2 {
        data object Toggle : Action2()
    }
}
