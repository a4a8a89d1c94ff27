package app.media2

import app.actions.NamedAction
import app.audioplayer2.StateSynchronizer
import app.playback.PlaybackEvent
import app.playback.PlaybackState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import playback.ControlState

/**
 * The player's state store: each action received is reduced into a new state, which observers
 * receive in order.
 */
class PlayerItem : PlaybackEventListener, StateSynchronizer {
    private val subject = BehaviorSubject.createDefault(
        PlaybackState(null, emptyList(), PlaybackEvent.Initial, ControlState(), null)
    )

    override fun getCurrentState(): PlaybackState = subject.value!!

    fun observeState(): Observable<PlaybackState> = subject

    @Synchronized
    override fun onEventReceived(action: NamedAction) {
        subject.onNext(PlaybackReducer.reduce(currentState, action))
    }
}
