/*
 * Passes listening intervals of playing documents to a CreditManager per document so that credit
 * usage is recorded. init registers the object on the default EventBus, so each DocumentHolder
 * event from then on fills documentsById, trackedIds and trackersByDocument. recordInterval, an
 * override of BaseIntervalTracker, forwards intervals only for ids in trackedIds. onPrepared
 * resets the manager of a tracked document. Each manager is built with an ArmadilloCreditListener
 * that holds the same redeemStateListener.
 */
package credit

import app.player3.PlaybackInfoState
import app.injection2.Log
import app.injection2.UserManager
import document.model.Document2
import app.database.DocumentsDbAdapter
import app.events.DocumentHolder
import locked.RestrictionStrategyManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.playback.PlaybackState
import playback.PlayerListener
import app.time.units.Duration
import time.milliseconds
import time.seconds
import app.audio.tracking.BaseIntervalTracker

/**
 * A media player state listener for tracking credit usage.
 */
class CreditExpendListener(private val redeemStateListener: CreditRedemptionListener) : BaseIntervalTracker(), PlayerListener {
    private val pollingInterval: Duration = seconds(5)

    override val pollInterval: Duration get() = pollingInterval
    override val isDiscontinuityEnabled: Boolean = false
    override val isSkipDistanceTracked: Boolean = false
    override val isSpeedChangeTracked: Boolean = true
    override val isEndOnPlayEnabled: Boolean = false
    override val isEndOnPauseEnabled: Boolean = false
    override val isPollingEnabled: Boolean = false

    /**
     * trackersByDocument only holds tracked documents that had a previewImage. documentsById
     * holds every document seen in a DocumentEvent. trackedIds holds documents whose restriction
     * strategy allowed tracking.
     */
    private val trackersByDocument: MutableMap<Int, CreditManager> = LinkedHashMap()
    /**
     * Entries are added or replaced on each DocumentHolder event and are never removed in this
     * class.
     */
    private val documentsById: MutableMap<Int, Document2?> = LinkedHashMap()
    private val trackedIds: MutableSet<Int> = LinkedHashSet()

    init {
        EventBus.getDefault().register(this)
    }

    override val isTracking: Boolean = true

    /**
     * Bounds are cut to whole seconds with toInt. If the seconds value is fractional, an interval
     * from 12.7 s to 18.2 s becomes CreditProgress(12, 18).
     */
    override fun recordInterval(state: PlaybackInfoState, intervalStart: Duration, intervalEnd: Duration) {
        if (trackedIds.contains(state.id)) {
            // Zero-length and reversed intervals are skipped.
            if (intervalEnd.minus(intervalStart) > milliseconds(0)) {
                Log.debugWithTag(TAG, "credit tracking: $intervalStart to $intervalEnd")
                val interval = CreditProgress(intervalStart.inSeconds.value.toInt(), intervalEnd.inSeconds.value.toInt())
                val manager = trackersByDocument[state.id]
                // A tracked id without a manager means its document had no previewImage.
                manager?.updateProgress(interval) ?: Log.fatalWithTag(TAG, "credit manager is missing reading progress!")
            }
        } else if (!documentsById.containsKey(state.id)) {
            // An id that was seen in an event but needs no tracking is ignored without a log. Only
            // an id that was never seen at all reaches this fatal log.
            Log.fatalWithTag("CreditExpendListener", "Credit Listening progress missing for document not received in Current Playing Audiobook Event")

        }
    }

    override fun onPrepared(state: PlaybackState) {
        super<BaseIntervalTracker>.onPrepared(state)

        // A null playbackInfo or audioPlayable leaves docId null, so no reset happens.
        val docId = state.playbackInfo?.audioPlayable?.id
        if (docId != null && trackedIds.contains(docId)) {
            trackersByDocument[docId]?.reset()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentHolder) {
        // The event carries the page's API document; credit tracking reads the stored one.
        val document = DocumentsDbAdapter.getInstance().getDocument(event.document.serverId) ?: return
        val docId = document.docId
        documentsById[docId] = document

        val restrictionStrategy = RestrictionStrategyManager.getStrategy(document, UserManager.getInstance().accountInfo)
        // trackedIds is updated before the previewImage check, so a tracked id can exist with no
        // manager.
        if (restrictionStrategy.isTrackingRequired()) {
            trackedIds.add(docId)
            val creditListener = ArmadilloCreditListener(document, redeemStateListener)
            val solvirelDocument = documentsById[docId]
            val audiobook = solvirelDocument?.previewImage
            if (audiobook != null) {
                // A later event for the same id replaces the earlier manager and its
                // ArmadilloCreditListener.
                trackersByDocument[docId] = CreditManager.newInstance(audiobook, creditListener, docId)
            } else {
                Log.fatalWithTag(TAG, "SolvirelDocument passed to credit tracking has no audiobook attached.")
            }
        }
    }

    companion object {
        private const val TAG: String = "CreditExpendListener"
    }
}
