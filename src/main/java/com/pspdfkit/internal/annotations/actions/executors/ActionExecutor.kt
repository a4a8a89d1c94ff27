package com.pspdfkit.internal.annotations.actions.executors

import com.pspdfkit.annotations.actions.Action
import com.pspdfkit.annotations.actions.ActionSender

/**
 * Interface for executing specific actions.
 *
 * @param T Type of action the executor can execute.
 */
internal interface ActionExecutor<T : Action> {
    /**
     * Executes an action.
     *
     * @param action      Action to execute.
     * @param actionSender The annotation which is responsible for action. Can be null if the executor is invoked directly.
     * Executed actions might want to change non-visual properties of annotations (view order, flags, etc).
     * @return `true` if the action was successfully executed, `false` otherwise.
     */
    fun executeAction(action: T, actionSender: ActionSender?): Boolean
}
