/*
 * Posts audiobook listening position and percent complete through one ReadingProgressManager per
 * audiobook id, built from the stored database document whenever a DocumentHolder event arrives.
 * As a BaseIntervalTracker it fixes its flags: only pause-end and polling are on, and tracking is
 * off. Every emitted interval therefore reaches recordInterval with both bounds at -1, and only
 * the state's own offset is posted.
 */
package app.audio.tracking

import app.database.DocumentsDbAdapter
import app.events.DocumentHolder
import app.injection2.Log
import app.player3.PlaybackInfoState
import app.progress.ReadingProgressManager
import app.time.units.Duration
import app.time.units.durationOfSeconds
import com.fullstory.instrumentation.InstrumentInjector
import com.solvirel.app.features.DevSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playback.PlayerListener

class ReadingProgressListener : BaseIntervalTracker(), PlayerListener {

    /**
     * Never changed in this class, so isTracking stays false and intervals are never rolled from a
     * start position.
     */
    private var tracking: Boolean = false
    private var progressByAudiobook: MutableMap<Int, ReadingProgressManager> = mutableMapOf()
    private var discontinuityTracked: Boolean = false
    private var playEndEnabled: Boolean = false
    private var speedChangeTracked: Boolean = false
    private var skipDistanceTracked: Boolean = false
    private val pauseEndEnabled: Boolean = true
    private val pollingEnabled: Boolean = true

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Posts the current listening position and percent complete of the audiobook.
     */
    override fun recordInterval(state: PlaybackInfoState, intervalStart: Duration, intervalEnd: Duration) {
        // This also takes the error branch when no manager exists for the id, because the null
        // docId differs from state.id; nothing is posted then.
        if (progressByAudiobook[state.id]?.document?.docId != state.id) {
            Log.fatalWithTag("ReadingProgressListener", "document out of sync")
        } else {
            val audiobook = state.playable
            val position = state.offset.exactSeconds
            // Example: a position of 90.0 s in a book of 3600 s gives 100 * (90 / 3600) = 2.5.
            val percentComplete = 100 * (position / audiobook.totalDuration.seconds)

            Log.verbose("ReadingProgressListener", "position $position " +
                    " percentComplete: $percentComplete")

            // The position is cut to whole seconds when posted, so 90.7 becomes 90.
            progressByAudiobook[state.id]?.postProgress(position.toInt(), percentComplete)
        }
    }

    override val pollInterval: Duration
        get() = when {
            // The dev setting's text is parsed with toInt on every read, so text that is not a
            // number throws NumberFormatException; with the setting off, the interval is five
            // seconds.
            DevSettings.Features.audioProgressPostFrequency.isOn -> {
                durationOfSeconds(DevSettings.Features.audioProgressPostFrequency.inputText.toInt())
            }
            else -> {
                durationOfSeconds(5)
            }
        }

    override val isEndOnPlayEnabled: Boolean
        get() = playEndEnabled

    override val isEndOnPauseEnabled: Boolean
        get() = pauseEndEnabled

    override val isDiscontinuityEnabled: Boolean
        get() = discontinuityTracked

    override val isPollingEnabled: Boolean
        get() = pollingEnabled

    override val isSkipDistanceTracked: Boolean
        get() = skipDistanceTracked

    override val isSpeedChangeTracked: Boolean
        get() = speedChangeTracked

    override val isTracking: Boolean
        get() = tracking

    private companion object

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(documentEvent: DocumentHolder) {
        InstrumentInjector.log_v("ReadingProgressListener", "new audiobook: ${documentEvent.document.title}")
        // No entry is made when the database has no document for this id, and any earlier manager
        // for it stays in place.
        val id = documentEvent.document.serverId
        // Each event replaces the progress manager for its docId, made for the stored document.
        DocumentsDbAdapter.getInstance().getDocument(id)?.let {
            progressByAudiobook[id] = ReadingProgressManager.create(it)
        }
    }
}
