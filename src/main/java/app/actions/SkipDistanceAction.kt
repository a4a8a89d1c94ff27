/*
 * Action carrying a skip distance; its name wraps the data-class string of itself.
 */
package app.actions

import app.time.units.Duration2

data class SkipDistanceAction(val skipDistance: Duration2) : NamedAction {
    override val name: String =  "SkipDistanceAction($this)"
}
