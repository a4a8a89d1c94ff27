/*
 * Action that supplies a new Audiobook together with a maximum duration discrepancy and an initial
 * playback offset.
 */
package app.actions

import app.playback.Audiobook
import app.time.units.Duration2

data class NewAudioPlayableAction(
    val audioPlayable: Audiobook,
    val maxDurationDiscrepancy: Int,
    val initialOffset: Duration2,
) : NamedAction {
    override val name = "Audiobook: $audioPlayable"
}
