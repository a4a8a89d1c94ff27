package state

import app.base.Launcher

interface ActionState : Launcher {
    /**
     * Idle is the only result, so no other action outcome exists.
     */
    sealed class ActionResult {
        object Idle : ActionResult()
    }
}
