package app.actions

import app.time.units.Duration2

/**
 * This action is fired when the user rewinds the audio.
 * [seekPositionTarget] is null if the seek position is unknown.
 */
data class RewindAction(val seekPositionTarget: Duration2?) : NamedAction {
    /**
     * A null target shows as "null" in the name.
     */
    override val name: String =  "RewindAction: $seekPositionTarget"
}
