/*
 * Declares playback event callbacks that each receive PlaybackState. Every method has an empty
 * default body, so an implementation overrides only the events it needs.
 */
package playback

import app.exceptions.ArmadilloException
import app.playback.PlaybackState
import app.time.units.Duration2

interface PlayerListener {
    fun onPrepared(state: PlaybackState) {}
    fun onCreated(state: PlaybackState) {}
    fun onStart(state: PlaybackState) {}
    fun onStop(state: PlaybackState) {}
    fun onTaggedState(string: String?, state: PlaybackState) {}
    /**
     * Reports a move as from and to floats next to the state.
     */
    fun onPositionUpdated(state: PlaybackState, from: Float, to: Float) {}
    /**
     * Carries the requested target and the states before and after the seek.
     */
    fun onSeekCompleted(seekTarget: Duration2, beforeState: PlaybackState, afterState: PlaybackState) {}
    fun onDistanceChanged(state: PlaybackState, oldDistance: Duration2, newDistance: Duration2) {}

    fun onPlay(state: PlaybackState) {}
    fun onPause(state: PlaybackState) {}
    fun onBuffering(state: PlaybackState) {}
    fun onEnded(state: PlaybackState) {}
    /**
     * Delivers the ArmadilloException together with the state at that moment.
     */
    fun onError2(armadilloException: ArmadilloException, state: PlaybackState) {}

    /**
     * These three pass a before and after pair so a listener can compare the two states.
     */
    fun onTransition(beforeState: PlaybackState, afterState: PlaybackState) {}
    fun onPauseState(beforeState: PlaybackState, afterState: PlaybackState) {}
    fun onSeekState(beforeState: PlaybackState, afterState: PlaybackState) {}

    fun onStateReplaced(beforeState: PlaybackState, afterState: PlaybackState) {}
    fun onStateReleased(state: PlaybackState) {}
    fun onNextChapter(beforeState: PlaybackState, afterState: PlaybackState) {}
    fun onStateSwapped(beforeState: PlaybackState, afterState: PlaybackState) {}
    fun onStateSaved(state: PlaybackState) {}
}
