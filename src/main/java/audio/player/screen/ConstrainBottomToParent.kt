/*
 * Constraint block that pins an element's bottom edge to the parent's bottom and centers it
 * horizontally in the parent.
 */
package audio.player.screen

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainBottomToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
