/*
 * Action wrapping an ArmadilloException; its name is always the fixed text Error.
 */
package app.actions

import app.exceptions.ArmadilloException

data class ErrorAction(val error: ArmadilloException) : NamedAction {
    override val name: String = "Error"
}
