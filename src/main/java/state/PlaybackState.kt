/*
 * Declares a Launcher taking Unit and returning an Outcome of Playing, Paused or Stopped.
 */
package state

import app.base.Launcher

interface PlaybackState : Launcher<Unit, outcome.Outcome<PlaybackState.PlaybackResult>> {
    sealed class PlaybackResult {
        object Playing : PlaybackResult()
        object Paused : PlaybackResult()
        object Stopped : PlaybackResult()
    }
}
