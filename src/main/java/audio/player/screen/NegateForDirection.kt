/*
 * Signs an integer offset by the button side: negated for LEFT, unchanged for RIGHT, so 24 becomes
 * -24 on LEFT.
 */
package audio.player.screen

import player.actions.PlayerViewState
import player.actions.Side

private class NegateForDirection(
    private val state: PlayerViewState,
) : (Int) -> Int {
    override fun invoke(i: Int): Int {
        return when (state.trackBackButtonProperty.position) {
            Side.LEFT -> i.unaryMinus()
            Side.RIGHT -> i
        }
    }
}
