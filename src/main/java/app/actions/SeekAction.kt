/*
 * Named action holding a seek flag and target; its name shows only the flag.
 */
package app.actions

import app.time.units.Duration2

data class SeekAction(val isSeeking: Boolean, val seekPositionTarget: Duration2) : NamedAction {
    override val name: String =  "Seeking: $isSeeking"
}
