/*
 * Runs a sleep timer over the media player and publishes its state through stateFlow, which starts
 * as cancelled. setState is the entry point: it first tears down any earlier countdown, player
 * subscriptions and coroutine jobs, then publishes the new state. For a TimerProgress it starts a
 * countdown that republishes the remaining time on each tick and, when it ends, fades out, pauses
 * and stops. For Off or Paused it watches the autoplay flow and chapter changes instead.
 * stopSleepTimer is the shared teardown used by reset, the finish path and chapter changes, and it
 * always leaves the state cancelled.
 */
package com.solvirel.app.audiobooks.armadillo

import app.audio4.AudioSessionLogger
import app.audioplayer2.CountDownController
import app.audioplayer2.StateSynchronizer
import app.audioplayer2.TimerProgress
import app.injection2.Log
import app.media2.MediaBrowserController
import app.navigation2.AutoplaySetting
import app.playback.PlaybackProgress
import app.playback.PlaybackState2
import app.player3.AudioFader
import app.player3.FadeablePlayer
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2.TimerState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class SleepTimerController(
    private val armadilloPlayer: MediaBrowserController,
    private val ixveTraAutoplaySetting: AutoplaySetting,
    private val audioAnalytics: AudioSessionLogger,
    private val countDownTimer: CountDownController,
    private val audioFader: AudioFader,
    private val audioStateSync: StateSynchronizer,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineContext
) : SleepTimerController2 {

    companion object {}

    /**
     * Progress from the last player update in Off or Paused mode; it is null until the first
     * update and after every stop, so the first update only records the chapter.
     */
    private var currentItem: PlaybackProgress? = null
    override val stateFlow: BehaviorSubject<TimerState> =
        BehaviorSubject.createDefault(TimerState.TimerStateCancelled)

    private val disposables = CompositeDisposable()
    /**
     * Coroutines started by this class; each teardown cancels every job and empties the set.
     */
    private val jobs = mutableSetOf<Job>()

    private fun pauseAndStop() {
        pauseIfPlaying()
        stopSleepTimer()
    }

    /**
     * state is what gets republished on every player update, and sleepTime is only logged;
     * setState passes the same state for both.
     */
    private fun observeStateChanges(state: TimerState, sleepTime: TimerState) {
        jobs.add(
            scope.launch(dispatcher) {
                ixveTraAutoplaySetting.launch(Unit)
                    .collect(PlaybackStateCollector(state))
            }
        )

        disposables.add(armadilloPlayer.observeState().subscribe { playerTrack ->
            val playbackProgress = playerTrack.playbackInfo?.progress ?: return@subscribe
            stateFlow.onNext(state)
            // Playback moving on to another chapter ends the timer
            val item = currentItem
            // Example: if currentItem is at chapter 3, an update reporting chapter 4 pauses and
            // stops, while an update still at chapter 3 just replaces currentItem.
            if (item != null && item.currentChapterIndex != playbackProgress.currentChapterIndex) {
                pauseAndStop()
            } else {
                currentItem = playbackProgress
            }
        })
        audioAnalytics.logSleepTimerSet(sleepTime, null)
    }

    private fun pauseIfPlaying() {
        // The pause is sent only when the synchronized state reports PLAYING, so a null or
        // non-playing state issues no command.
        if (audioStateSync.currentState?.playbackInfo?.playbackState == PlaybackState2.PLAYING)
            armadilloPlayer.pause()
    }

    private fun clearSubscriptions() {
        disposables.clear()
    }

    private fun stopSleepTimer() {
        clearSubscriptions()
        stateFlow.onNext(TimerState.TimerStateCancelled)
        cancelCountdown()
        currentItem = null
        // The lambda cancels each job and returns true, so removeAll empties the set.
        jobs.removeAll { job ->
            job.cancel()
            true
        }
    }

    /**
     * Only when observing in Paused mode and the autoplay flow emits false is the timer reset; in
     * Off mode, emissions have no effect.
     */
    private inner class PlaybackStateCollector(private val state: TimerState) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            handleState(value)
        }

        private fun handleState(playbackState: Boolean) {
            if (state == TimerState.TimerStatePaused && !playbackState) {
                reset()
            }
        }
    }

    override fun setState(sleepTime: TimerState) {
        // The old countdown, player subscriptions and jobs are dropped first, so repeated calls
        // never leave two countdowns or observers live.
        cancelCountdown()
        clearSubscriptions()
        jobs.removeAll { job ->
            job.cancel()
            true
        }
        stateFlow.onNext(sleepTime)
        when (sleepTime) {
            is TimerProgress -> {
                // The countdown runs for remainingMillis with a 1_000L interval; the first
                // callback ends playback and the second republishes the remaining time.
                countDownTimer.start(sleepTime.remainingMillis,
                    1_000L,
                    {
                        Log.debugWithTag(
                            "ArmadilloSleepTimer",
                            "Sleep timer finished. Stopping playback"
                        )
                        stateFlow.onNext(TimerState.TimerStateFinished)
                        // Logs the full timer length in seconds, e.g. 900000 ms logs 900.
                        audioAnalytics.logSeekPosition(sleepTime.totalMillis / 1_000L)
                        jobs.add(
                            scope.launch(dispatcher) {
                                // The volume is restored only after the pause and a 500 ms wait,
                                // and the teardown that follows cancels this job only as its last
                                // step.
                                audioFader.fadeOut(IsPlayingProbe())
                                pauseIfPlaying()
                                delay(500)
                                audioFader.restoreVolume()
                                stopSleepTimer()
                            }
                        )

                    },
                    { millisUntilDone ->
                        Log.debugWithTag("ArmadilloSleepTimer", "Time remaining = $millisUntilDone ms")
                        // Each tick keeps the subtype of the state passed in, with the new
                        // remaining time and the same total; e.g. RunningTimerState(600000,
                        // 900000) ticking at 599000 becomes RunningTimerState(599000, 900000), and
                        // any other TimerProgress comes out as CustomTimerState.
                        stateFlow.onNext(
                            when (sleepTime) {
                                is TimerState.RunningTimerState -> TimerState.RunningTimerState(
                                    millisUntilDone,
                                    sleepTime.totalMillis
                                )

                                else -> TimerState.CustomTimerState(
                                    millisUntilDone,
                                    sleepTime.totalMillis
                                )
                            }
                        )
                    })

                audioAnalytics.logSleepTimerSet(sleepTime, sleepTime.totalMillis / 1_000L)
                // On any player update, if the countdown is not running while the published state
                // is still Custom or Running, setState restarts it from the last remaining time;
                // after finishing, the state is TimerStateFinished, so this path does not restart
                // it.
                disposables.add(armadilloPlayer.observeState().subscribe { _ ->
                    // Restart the countdown if it is no longer running for a timed state
                    (stateFlow.value as? TimerState)?.let { timerProgress ->

                        if (timerProgress is TimerState.CustomTimerState && !countDownTimer.isRunning) {
                            setState(
                                TimerState.CustomTimerState(
                                    timerProgress.remainingMillis,
                                    timerProgress.totalMillis
                                )
                            )
                        } else if (timerProgress is TimerState.RunningTimerState && !countDownTimer.isRunning) {
                            setState(
                                TimerState.RunningTimerState(
                                    timerProgress.remainingMillis,
                                    timerProgress.totalMillis
                                )
                            )
                        }
                    }
                })
            }
            is TimerState.TimerStateOff -> observeStateChanges(TimerState.TimerStateOff, sleepTime)
            is TimerState.TimerStatePaused -> observeStateChanges(TimerState.TimerStatePaused, sleepTime)
            else -> audioAnalytics.logSleepTimerSet(sleepTime, null)
        }
    }

    /**
     * Before teardown, a running timer logs its total and remaining seconds, e.g. 900000 and
     * 300000 ms log 900 and 300; other states log nothing.
     */
    override fun reset() {
        (stateFlow.value as? TimerState.RunningTimerState)?.let { running ->
            audioAnalytics.logProgress(
                running.totalMillis / 1_000L,
                running.remainingMillis / 1_000L
            )
        }
        stopSleepTimer()
    }

    private fun cancelCountdown() {
        countDownTimer.cancel()
    }

    /**
     * Reports whether audio is playing from the synchronized state rather than by asking the
     * player, and is handed to fadeOut.
     */
    private inner class IsPlayingProbe : FadeablePlayer {
        override fun isPlaying(): Boolean {
            return audioStateSync.currentState?.playbackInfo?.playbackState == PlaybackState2.PLAYING
        }
    }
}
