/*
 * Playback action carrying the name of a custom media session command, labelled with that name.
 */
package app.actions

data class CustomMediaSessionAction(val actionName: String) : NamedAction {
    override val name = "Custom Media Session Action: $actionName"
}
