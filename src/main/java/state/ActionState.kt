/*
 * Declares a Launcher taking a nullable string and yielding a StateFlow of ActionResult.
 */
package state

import app.base.Launcher

interface ActionState : Launcher<String?, kotlinx.coroutines.flow.StateFlow<ActionState.ActionResult>> {
    sealed class ActionResult {
        object Idle : ActionResult()
    }
}
