/*
 * Passes each finished interval's start and end, as Int milliseconds, to the injected session
 * logger, with fixed flags choosing which playback events the base tracker acts on. The logger is
 * filled by ServiceLocator in the init block, after BaseIntervalTracker's constructor has already
 * run.
 */
package app.audio.tracking

import io.reactivex.Scheduler
import app.audio4.AudioSessionLogger
import app.di3.ServiceLocator
import app.player3.PlaybackInfoState
import app.time.units.Duration2
import app.time.units.seconds
import javax.inject.Inject
import playback.PlayerListener

/**
 * Tracks listen time in 15 second intervals. Each interval is reported to [AudioSessionLogger].
 */
class ListenTimeTracker(bufferScheduler: Scheduler) : BaseIntervalTracker(bufferScheduler), PlayerListener {
    /**
     * Set only by ServiceLocator.inject in init; as a lateinit var, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analytics: AudioSessionLogger

    override val pollInterval: Duration2 = 15.seconds
    override val isTracking: Boolean = true
    override val isEndOnPlayEnabled: Boolean = true
    override val isEndOnPauseEnabled: Boolean = false
    override val isDiscontinuityEnabled: Boolean = true
    override val isSkipDistanceTracked: Boolean = false
    override val isSpeedChangeTracked: Boolean = true
    override val isPollingEnabled: Boolean = false

    init {
        ServiceLocator.get().inject(this)
    }

    override fun recordInterval(
        state: PlaybackInfoState,
        intervalStart: Duration2,
        intervalEnd: Duration2
    ) {
        // Long.toInt keeps only the low 32 bits, so each bound is exact up to Int.MAX_VALUE ms,
        // about 24.8 days.
        analytics.logSpeedChange(intervalStart.millis.toInt(), intervalEnd.millis.toInt())
    }
}
