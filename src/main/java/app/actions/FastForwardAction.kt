/*
 * Fast-forward action with an optional seek target, which may be null.
 */
package app.actions

import app.time.units.Duration2

data class FastForwardAction(val seekPositionTarget: Duration2?) : NamedAction {
    override val name = "FastForwardAction: $seekPositionTarget"
}
