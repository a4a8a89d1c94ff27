/*
 * Turns player callbacks into listening intervals that subclasses record through recordInterval,
 * and abstract flags choose which events close an interval. The open interval is held as
 * intervalStart, where -1 means none is open. With isTracking on, emitting records from that start
 * to the current offset and reopens at the offset; with isTracking off, each emission records the
 * state with both bounds -1. onStateSaved clears the start and begins polling, which samples the
 * states pushed by onEnded and emits only while playing. onPrepared emits once more if polling is
 * enabled and then stops the sampling.
 */
package app.audio.tracking

import android.media.MediaDrm
import app.injection2.Log
import app.playback.PlaybackState
import app.playback.PlaybackState2
import app.player3.PlaybackInfoState
import app.player3.toPlaybackInfoState
import app.time.units.Duration
import app.time.units.durationOf
import com.fullstory.instrumentation.InstrumentInjector
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import playback.PlayerListener
import app.exceptions.ArmadilloException
import app.errors.ArmadilloNetworkException
import app.errors.ArmadilloDecryptException
import app.errors.ArmadilloSourceException
import app.errors.ArmadilloTimeoutException
import app.errors.ArmadilloSeekException
import app.errors.ArmadilloStateException
import app.errors.ArmadilloPlaybackException
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.Scheduler

/**
 * Scheduler on which sample() times its windows; the RxJava computation scheduler is the default,
 * and any Scheduler may be passed instead.
 */
abstract class BaseIntervalTracker(
        private val bufferScheduler: Scheduler = Schedulers.computation()
) : PlayerListener {
    abstract val pollInterval: Duration
    abstract val isEndOnPlayEnabled: Boolean
    abstract val isEndOnPauseEnabled: Boolean
    abstract val isDiscontinuityEnabled: Boolean
    abstract val isSkipDistanceTracked: Boolean
    abstract val isPollingEnabled: Boolean
    abstract val isTracking: Boolean
    abstract val isSpeedChangeTracked: Boolean
    protected abstract fun recordInterval(state: PlaybackInfoState, intervalStart: Duration, intervalEnd: Duration)

    private val disposables = CompositeDisposable()
    /**
     * Fed only by onEnded and subscribed to by startPolling; a PublishSubject does not replay, so
     * states pushed before a subscription never reach the sampler.
     */
    private val stateSubject = PublishSubject.create<PlaybackState>()

    // A distance of -1 marks that no interval is open
    private var intervalStart = durationOf(-1)
    /**
     * Never reassigned, so it stays -1 and serves both to close intervals and as both bounds when
     * isTracking is off.
     */
    private var noIntervalDistance = durationOf(-1)

    /**
     * True only while tracking with no open interval, and always false when isTracking is off.
     */
    private val isIdle: Boolean
        get() = isTracking && intervalStart == durationOf(-1)

    private fun rollInterval(state: PlaybackState) {
        val playbackInfo = state.toPlaybackInfoState()
        val position = playbackInfo.offset
        // The first roll after a reset only opens an interval. Example: with a start of 10 s and
        // an offset of 25 s, it records 10 to 25 and the next interval starts at 25.
        if (intervalStart > durationOf(-1)) {
            recordInterval(playbackInfo, intervalStart, position)
        }
        intervalStart = position
    }

    private fun endIntervalIfActive(state: PlaybackState) {
        if (isPollingEnabled) emitInterval(state)
    }

    private fun endIntervalOnPlay(state: PlaybackState) {
        if (isEndOnPlayEnabled || isIdle)
            emitInterval(state)
    }

    /**
     * Emits only when discontinuity tracking is on, the state is PLAYING and the offset has moved
     * from the open start. In every case the interval is closed afterwards, so the next roll only
     * reopens it.
     */
    private fun endIntervalOnSeekStart(state: PlaybackState) {
        val playbackInfo = state.toPlaybackInfoState()
        if (isDiscontinuityEnabled) {
            if (playbackInfo.playbackState == PlaybackState2.PLAYING) {
                if (playbackInfo.offset != intervalStart) {
                    Log.debugWithTag("ArmadilloInterval", "on discontinuity - $state")
                    emitInterval(state)
                }
            }
        }
        intervalStart = noIntervalDistance
    }

    private fun endIntervalOnSkip(state: PlaybackState) {
        if (isEndOnPauseEnabled || isIdle)
            emitInterval(state)
    }

    private fun emitInterval(state: PlaybackState) {
        if (isTracking) {
            rollInterval(state)
        } else {
            recordInterval(
                    state.toPlaybackInfoState(),
                    noIntervalDistance,
                    noIntervalDistance)
        }
    }

    protected fun startPolling() {
        // Clearing first drops any earlier subscription, so repeated calls keep a single sampler.
        disposables.clear()

        // sample() passes on the latest state once per pollInterval window, counted in whole
        // seconds, and nothing for a window with no new state; results are handled on the Android
        // main thread.
        disposables.add(
                stateSubject.sample(pollInterval.seconds, TimeUnit.SECONDS, bufferScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ state ->
                            val playbackInfo = state.playbackInfo
                            // A missing playbackInfo counts as both seeking and loading, so such
                            // states never emit.
                            val isSeeking = playbackInfo?.controlState?.isSeeking ?: true
                            val isUnloading = playbackInfo?.isLoading ?: true
                            val isPlaying = PlaybackState2.PLAYING == playbackInfo?.playbackState
                            if (isPlaying && !isSeeking && !isUnloading) {
                                InstrumentInjector.log_v("ArmadilloInterval", "onPoll: $state")
                                emitInterval(state)
                            }
                        }, { Log.errorWithThrowable("ArmadilloInterval", "Interval poll failed", it) }))
    }

    override fun onSeekCompleted(seekTarget: Duration, beforeState: PlaybackState, afterState: PlaybackState) {
        endIntervalOnSkip(afterState)
        Log.verbose("ArmadilloInterval", "Arbitrary Seek")
    }

    override fun onStateReleased(state: PlaybackState) {
        endIntervalOnSeekStart(state)
        Log.verbose("ArmadilloInterval", "Seek starting")
    }

    override fun onStateReplaced(beforeState: PlaybackState, afterState: PlaybackState) {
        endIntervalOnSkip(afterState)
        Log.verbose("ArmadilloInterval", "Rewinding")
    }

    override fun onStateSaved(state: PlaybackState) {
        // Resetting first means the first poll only opens an interval instead of recording one
        // from an older start.
        intervalStart = noIntervalDistance
        startPolling()
    }

    override fun onNextChapter(beforeState: PlaybackState, afterState: PlaybackState) {
        endIntervalOnSkip(afterState)
        Log.verbose("ArmadilloInterval", "Next Chapter Skip")
    }

    override fun onStateSwapped(beforeState: PlaybackState, afterState: PlaybackState) {
        endIntervalOnSkip(afterState)
        Log.verbose("ArmadilloInterval", "Fast Forwarding")
    }

    override fun onPrepared(state: PlaybackState) {
        Log.verbose("ArmadilloInterval", "Stopping intervals")
        if (state.playbackInfo != null) {
            endIntervalIfActive(state)
        }
        // Clearing after the last emission stops polling until onStateSaved starts it again.
        disposables.clear()
    }

    override fun onPause(state: PlaybackState) {
        endIntervalOnPlay(state)
        Log.verbose("ArmadilloInterval", "Playing")
    }

    override fun onBuffering(state: PlaybackState) {
        endIntervalIfActive(state)
        Log.verbose("ArmadilloInterval", "Pausing")
    }

    override fun onPositionUpdated(state: PlaybackState, position: Float, speed: Float) {
        if (isSpeedChangeTracked) {
            Log.verbose("ArmadilloInterval", "Speed changed.")
            emitInterval(state)
        }
    }

    override fun onEnded(state: PlaybackState) {
        stateSubject.onNext(state)
    }

    override fun onDistanceChanged(state: PlaybackState, oldDistance: Duration, newDistance: Duration) {
        if (isSkipDistanceTracked) {
            Log.verbose("ArmadilloInterval", "Skip Distance Change")
            emitInterval(state)
        }
    }

    override fun onError2(armadilloException: ArmadilloException, state: PlaybackState) {
        val e = armadilloException.cause

        // Only exceptions outside the listed Armadillo types, whose cause is also neither a DRM
        // session exception nor a MediaDrm state exception, are logged as non-fatal. The rest are
        // ignored, and no interval is recorded either way.
        if (armadilloException !is ArmadilloNetworkException &&
                armadilloException !is ArmadilloDecryptException &&
                armadilloException !is ArmadilloSourceException &&
                armadilloException !is ArmadilloTimeoutException &&
                armadilloException !is ArmadilloSeekException &&
                armadilloException !is ArmadilloStateException &&
                armadilloException !is ArmadilloPlaybackException &&
                e !is com.google.android.exoplayer2.drm.DrmSession.DrmSessionException &&
                e !is MediaDrm.MediaDrmStateException) {
            Log.nonFatalWithThrowable("ArmadilloInterval", "Exception in audio analytics handler", armadilloException)
        }
    }

    override fun onTransition(beforeState: PlaybackState, afterState: PlaybackState) {
        endIntervalOnSkip(afterState)
        Log.verbose("ArmadilloInterval", "Prev Chapter Skip")
    }

    companion object
}
