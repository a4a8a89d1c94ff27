/*
 * Back button settings, by default on the left, hidden and collapsed, with empty texts.
 */
package player.actions

data class TrackBackButtonProperty(
    val position: Side = Side.LEFT,
    val text: String = "",
    val contentDescription: String = "",
    val isExpanded: Boolean = false,
    val isVisible: Boolean = false,
)
