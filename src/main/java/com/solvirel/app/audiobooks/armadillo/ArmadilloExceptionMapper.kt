/*
 * Maps a playback state to its error by casting it, so the state's error must be a non-null
 * ArmadilloException.
 */
package com.solvirel.app.audiobooks.armadillo

import app.exceptions.ArmadilloException
import app.playback.PlaybackState

internal object ArmadilloExceptionMapper: (PlaybackState) -> ArmadilloException {
    override fun invoke(t: PlaybackState): ArmadilloException = t.error as ArmadilloException
}
