/*
 * Constraint block that places an element directly below the anchor reference and against the
 * parent's start or end edge, chosen by the track-back button's side.
 */
package audio.player.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import player.actions.PlayerViewState
import player.actions.Side

private class ConstrainPositionByDirection(
    private val state: PlayerViewState,
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Start and end follow layout direction, so in right-to-left layouts LEFT lands on the
        // right edge.
        when (state.trackBackButtonProperty.position) {
            Side.LEFT -> constrainAs.start.linkTo(constrainAs.parent.start)
            Side.RIGHT -> constrainAs.end.linkTo(constrainAs.parent.end)
        }
        constrainAs.top.linkTo(anchor.bottom)
    }
}
