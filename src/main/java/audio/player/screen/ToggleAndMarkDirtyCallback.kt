/*
 * Flips a boolean state, so its value changes and notifies observers on every call, then flags the
 * inline constraint set as dirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package audio.player.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class ToggleAndMarkDirtyCallback(
    private val remeasureRequested: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureRequested.value = remeasureRequested.value.not()
        constraintSet.knownDirty = true
    }
}
