package app.actions

import app.time.units.Duration2

/**
 * This action is fired when the user skips backwards in the audio.
 */
data class SkipPrevAction(val seekPositionTarget: Duration2?) : NamedAction {
    /**
     * A null target shows as "null" in the name.
     */
    override val name: String =  "SkipPrevAction: $seekPositionTarget"
}
