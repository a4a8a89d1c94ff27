package app.actions

import app.exceptions.ArmadilloException as c_2

data class ErrorAction(val error: c_2) : NamedAction {
    /**
     * The name is always "Error"; details are carried only by error.
     */
    override val name: String = "Error"
}
