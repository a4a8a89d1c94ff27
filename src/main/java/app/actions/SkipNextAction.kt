package app.actions

import app.time.units.Duration2

/**
 * This action is fired when the user skips ahead in the audio.
 * [seekPositionTarget] is null if the seek position is unknown.
 */
data class SkipNextAction(val seekPositionTarget: Duration2?) : NamedAction {
    /**
     * A null target shows as "null" in the name.
     */
    override val name: String =  "SkipNextAction: $seekPositionTarget"
}
