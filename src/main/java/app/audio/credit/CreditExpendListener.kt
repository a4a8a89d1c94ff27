/*
 * Turns audio playback analytics and play actions into listen events and credit progress for
 * documents. loadPage looks up and caches the document; if its restriction strategy requires
 * tracking, it creates a CreditManager backed by an AudioPlayerCreditListener. It then starts
 * three main-dispatcher coroutines: a 15-second position sampler, a play-action collector, and a
 * one-shot 30-minute marker. Both the sampler and the action collector feed trackProgress, which
 * shares lastPositionMs and counts only small forward moves. loadCount cancels those coroutines
 * and resets the position and the document's credit manager. The nested listener redeems a
 * document once after download and reports the EventBus outcome to the redemption listener.
 */
package app.audio.credit

import account.AccountRepository
import android.app.Application
import android.webkit.MimeTypeMap
import analytics.EventTracker
import app.analytics.SolvirelAnalytics
import app.database.DocumentsDbAdapter
import app.redeem.DocumentRedeemedEvent
import app.redeem.RedeemFailureEvent
import app.source.DataSource
import app.injection2.Log
import app.util3.DocUtils
import app.util3.PreferencesUtil
import com.solvirel.dataia.audio.model.DataAudioAction
import com.solvirel.dataia.audio.model.DataAudioActionEvent
import com.solvirel.dataia.audio.model.DataAudioAnalyticModel
import com.talsano.surveys.Talsano
import com.talsano.surveys.traits.UserTrait
import credit.CreditDownloadListener
import credit.CreditManager
import credit.CreditProgress
import credit.CreditRedemptionListener
import credit.CreditRedeemer
import document.model.Document2
import locked.RestrictionStrategyManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.CoroutineContext

class CreditExpendListener(private val application: Application,
                           private val mainDispatcher: CoroutineContext,
                           private val userRepository: AccountRepository,
                           private val analytics: EventTracker,
                           private val docDbAdapter: DocumentsDbAdapter,
                           private val redeemStateListener: CreditRedemptionListener) : DataSource {

    /**
     * Set while the 30-minute marker coroutine is waiting, and cleared by that coroutine once it
     * fires.
     */
    private var thirtyMinuteJob: Job? = null

    private val creditManagers = mutableMapOf<Int, CreditManager>()
    /**
     * Cache of database lookups; values may be null.
     */
    private val documents = mutableMapOf<Int, Document2?>()
    /**
     * Documents whose restriction strategy requires tracking; only these get credit progress
     * reported to a manager.
     */
    private val activeDocIds = mutableSetOf<Int>()

    /**
     * Last accepted position, shared by both collectors; trackProgress measures each new move from
     * this value.
     */
    private var lastPositionMs: Long = 0
    /**
     * Starts as a bare SupervisorJob so the first loadPage and loadCount can cancel it
     * unconditionally.
     */
    private var positionJob: Job = SupervisorJob()
    private var actionJob: Job = SupervisorJob()

    override suspend fun loadPage(docId: Int,
                                  playActions: Flow<DataAudioActionEvent>,
                                  analytics: Flow<DataAudioAnalyticModel>) {
        // getOrPut re-runs the lookup when the stored value is null, so a missing document is
        // fetched again on the next call. When the lookup yields null, the method returns before
        // any job is started.
        documents.getOrPut(docId) {
            docDbAdapter.getDocument(docId)
        }?.run {
            // Only documents that need credit tracking get a credit manager and are marked active.
            // Others are tracked for analytics only.
            if (RestrictionStrategyManager.getStrategy(this, userRepository.getAccountInfo()).isTrackingRequired()) {
                activeDocIds += docId
                AudioPlayerCreditListener(application, this, redeemStateListener).run {
                    documents[docId]
                        ?.previewImage
                        ?.let {
                            creditManagers[docId] = CreditManager.newInstance(it, this, docId)
                        }
                            ?: Log.errorWithTag(TAG, "SolvirelDocument passed to credit tracking has no audiobook attached.")
                }
            }
        } ?: return
        positionJob.cancel()
        // On each sample, the start and end positions passed to trackProgress are the same.
        positionJob = CoroutineScope(mainDispatcher).launch {
            analytics.sample(FIFTEEN_SECONDS_MS).collectLatest {
                trackProgress(it.currentPositionMs, it.currentPositionMs, it, null)
            }
        }
        actionJob.cancel()
        // collectLatest cancels unfinished handling of an older action when a newer one arrives;
        // events without a playback state are skipped.
        actionJob = CoroutineScope(mainDispatcher).launch {
            playActions.collectLatest {
                val playbackState = it.playbackState
                if (playbackState != null) {
                    trackProgress(it.initialGlobalPos, it.targetGlobalPos, playbackState, it.action)
                }
            }
        }
        thirtyMinuteJob?.cancel()
        thirtyMinuteJob = CoroutineScope(mainDispatcher).launch {
            // The first sampled value after half an hour sets the trait; cancel() then ends this
            // coroutine, so it fires at most once per loadPage.
            analytics.sample(HALF_HOUR_MS).collectLatest {
                setHasListenedToThirtyMinutes()
                thirtyMinuteJob = null
                cancel()
            }
        }
    }

    /**
     * Stops all collectors and zeroes the shared position, so the next loadPage measures from 0.
     */
    override suspend fun loadCount(docId: Int) {
        positionJob.cancel()
        actionJob.cancel()
        thirtyMinuteJob?.cancel()
        lastPositionMs = 0
        if (activeDocIds.contains(docId)) {
            creditManagers[docId]?.reset()
        }
    }

    private fun setHasListenedToThirtyMinutes() {
        Talsano.setUserTrait(UserTrait("has_ever_listened_to_30_minutes", true))
    }

    /**
     * A substring match: any playlist URL containing the word maps to the first source, and
     * everything else maps to podcast.
     */
    private fun audioSourceFor(playlistUrl: String) =
        if (playlistUrl.contains("solvirel")) REAL_SOLVIREL_SOURCE else REAL_PODCAST_SOURCE

    /**
     * scopedGlobalPos is the point measured against lastPositionMs, and globalPos is where
     * tracking resumes. For an action, these are the initial and target positions; for a sample,
     * they are equal.
     */
    private fun trackProgress(scopedGlobalPos: Long,
                              globalPos: Long,
                              playbackState: DataAudioAnalyticModel,
                              recentActions: DataAudioAction?) {
        // A repeated position is ignored entirely; lastPositionMs is left unchanged.
        if (lastPositionMs == globalPos) {
            return
        }
        val playbackChangeDetla = scopedGlobalPos - lastPositionMs
        // Only count forward progress of at most one sampling interval, scaled by playback speed
        val trackingDelta = (FIFTEEN_SECONDS_MS * playbackState.playbackSpeed).toInt() + ONE_SECOND_MS
        // Example: lastPositionMs=60000 at speed 1.5 gives a limit of 22500+1000=23500. A move to
        // 80000 (delta 20000) is counted, while a backward seek or a jump to 90000 is not, though
        // either still moves lastPositionMs.
        if (playbackChangeDetla in 0..trackingDelta) {
            Log.debugWithTag(TAG, "credit tracking: $scopedGlobalPos to $globalPos")
            logListenEvent(globalPos, playbackState, recentActions)
            reportReadingProgress(playbackState.docId, globalPos)
        }
        // Updated last so that logListenEvent and reportReadingProgress above still see the
        // previous position as the start.
        lastPositionMs = globalPos
    }

    private fun logListenEvent(globalPos: Long,
                               playbackState: DataAudioAnalyticModel,
                               recentActions: DataAudioAction?) {
        // Duration and start position are read from lastPositionMs before trackProgress advances
        // it. For an action, duration is target minus previous position.
        mapOf(
            KEY_CURRENT_LOCATION to globalPos.toString(),
            KEY_DOCUMENT_ID to playbackState.docId.toString(),
            KEY_SESSION_ID to playbackState.audioSessionUuid,
            KEY_DURATION to (globalPos - lastPositionMs).toString(),
            KEY_START_POSITION to lastPositionMs.toString(),
            KEY_END_POSITION to globalPos.toString(),
            KEY_IS_DOWNLOADED to playbackState.isDownloaded.toString(),
            KEY_PLAYBACK_RATE to playbackState.playbackSpeed.toString(),
            KEY_USER_ID to userRepository.getUserId().toString(),
            KEY_READER_VERSION to READER_VERSION_V3,
            KEY_AUDIO_SOURCE to audioSourceFor(playbackState.playlistUrl),
            KEY_AUDIO_STREAMING_FORMAT to MimeTypeMap.getFileExtensionFromUrl(playbackState.playlistUrl),
            KEY_RECENT_ACTIONS to (recentActions?.name ?: ""),
            KEY_DRM to playbackState.isDrmProtected.toString()
        ).also {
            analytics.trackEvent("LISTEN", it)
        }
    }

    private fun reportReadingProgress(docId: Int, globalPos: Long) {
        // The range runs from the previous position to the new one, in whole seconds.
        val progress = CreditProgress(
            getProgressInSeconds(lastPositionMs),
            getProgressInSeconds(globalPos))
        if (activeDocIds.contains(docId)) {
            creditManagers[docId]?.updateProgress(progress) ?: Log.errorWithTag(TAG, "credit manager is missing reading progress!")
        } else if (!documents.containsKey(docId)) {
            Log.errorWithTag(TAG, "Credit Listening progress missing " +
                "for document not received in Current Playing Audiobook Event")
        }
    }

    private fun getProgressInSeconds(progress: Long): Int {
        // Integer division truncates, so 59999 ms becomes 59 seconds.
        return (progress / MS_PER_SECOND).toInt()
    }

    class AudioPlayerCreditListener(private val application: Application,
                                    private val solvirelDocument: Document2,
                                    private val redeemStateListener: CreditRedemptionListener) : CreditDownloadListener {
        /**
         * Guards against starting a second redemption while one is pending.
         */
        private var redeemAttempted = false

        override fun onDownloadComplete(source: SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource) {
            if (!redeemAttempted) {
                redeemAttempted = true
                Log.debugWithTag(TAG, "automatically redeeming document: ${solvirelDocument.docId}")
                // Registers before redeeming so that result events posted during the redeem call
                // are received.
                EventBus.getDefault().register(this)
                CreditRedeemer(PreferencesUtil.getDefaultPreferences()).redeem(DocUtils.toDocument(solvirelDocument), application)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: RedeemFailureEvent) {
            // Events for other documents are ignored, and the subscription stays registered.
            if (event.docId == solvirelDocument.docId) {
                // With no document in the event, the failure is reported along with the preview
                // flag. Otherwise the flag is reset so a later download can redeem again, and the
                // returned document is passed on as a success.
                if (event.document == null) {
                    Log.debugWithTag(TAG, "Unrecoverable automatic redeem failure for document: ${solvirelDocument.docId} so going to re-fetch document restrictions from API")
                    redeemStateListener.onCreditRedemptionFailure(event.docId, solvirelDocument.isPreviewDocument)
                } else {
                    Log.debugWithTag(TAG, "Automatic redeeming failed for document: ${solvirelDocument.docId} so just updating document restrictions returned by API")
                    redeemAttempted = false
                    redeemStateListener.onCreditRedemptionSuccess(event.document)
                }
                EventBus.getDefault().unregister(this)
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: DocumentRedeemedEvent) {
            if (event.document.serverId == solvirelDocument.docId) {
                Log.debugWithTag(TAG, "Successful automatic redeem for document: ${solvirelDocument.docId}")
                redeemStateListener.onCreditRedemptionSuccess(event.document)
            }
            // This unregisters after any DocumentRedeemedEvent, whether or not its serverId
            // matches this document.
            EventBus.getDefault().unregister(this)
        }

        companion object {
            private const val TAG = "AudioPlayerCreditListener"
        }
    }

    companion object {
        private const val TAG = "CreditExpendListener"

        private const val ONE_SECOND_MS = 1000
        /**
         * The sampling period for the position collector, and the base of the per-move limit in
         * trackProgress.
         */
        private const val FIFTEEN_SECONDS_MS = 15000L
        private const val HALF_HOUR_MS = 1800000L

        private const val MS_PER_SECOND = 1000

        private const val KEY_CURRENT_LOCATION = "current_location"
        private const val KEY_DOCUMENT_ID = "doc_id"
        private const val KEY_SESSION_ID = "doc_session"
        private const val KEY_DURATION = "duration"
        private const val KEY_START_POSITION = "start_position"
        private const val KEY_END_POSITION = "end_position"
        private const val KEY_IS_DOWNLOADED = "is_downloaded"
        private const val KEY_PLAYBACK_RATE = "playback_rate"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_READER_VERSION = "reader_version"
        private const val READER_VERSION_V3 = "v3"
        private const val REAL_SOLVIREL_SOURCE = "solvirel"
        private const val REAL_PODCAST_SOURCE = "podcast"
        private const val KEY_AUDIO_STREAMING_FORMAT = "audio_streaming_format"
        private const val KEY_AUDIO_SOURCE = "audio_source"
        private const val KEY_RECENT_ACTIONS = "recent_actions"
        private const val KEY_DRM = "drm"
    }
}
