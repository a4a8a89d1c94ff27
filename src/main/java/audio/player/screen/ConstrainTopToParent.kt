/*
 * Constraint block that pins an element's top edge to the parent's top and centers it horizontally
 * in the parent.
 */
package audio.player.screen

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
