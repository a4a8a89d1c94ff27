/*
 * Action carrying a playback speed; its name embeds the data class text of this action.
 */
package app.actions

data class PlaybackSpeedAction (
    val playbackSpeed: Float
) : NamedAction {
    override val name: String
        get() = "PlaybackSpeedAction($this)"
}
