/*
 * Applies the button side to an integer offset: LEFT negates it, RIGHT keeps it, so 16 becomes -16
 * on LEFT.
 */
package audio.player.screen

import player.actions.PlayerViewState
import player.actions.Side

private class NegateForDirectionAlt(
    private val state: PlayerViewState,
) : (Int) -> Int {
    override fun invoke(i: Int): Int {
        return when (state.trackBackButtonProperty.position) {
            Side.LEFT -> i.unaryMinus()
            Side.RIGHT -> i
        }
    }
}
