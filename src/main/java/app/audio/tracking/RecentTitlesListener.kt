/*
 * Waits until a saved playback state has gone ten seconds without being replaced, then records its
 * audio playable's id as a recently opened title. Each onStateSaved with a playable restarts the
 * countdown and swaps in a new RecentTitleRequest, while onPrepared cancels both. The timer reads
 * documentId only when it finishes, so the id from the latest save is the one recorded.
 */
package app.audio.tracking

import android.os.CountDownTimer
import app.injection2.Log
import app.playback.PlaybackState
import app.viewer.RecentTitlesStore
import playback.PlayerListener
import recenttitles.RecentTitleRequest

/**
 * A PlayerListener that posts the current title as a recently listened-to title once the post
 * timer of ten seconds has finished.
 */
class RecentTitlesListener(
    val recentTitlesManager: RecentTitlesStore,
) : PlayerListener {

    private var documentId: Int = 0

    private var pendingRequest: RecentTitleRequest? = null

    private val postTimer = object : CountDownTimer(
        RECENT_TITLES_DELAY_MILLIS,
        1_000L
    ) {
        override fun onTick(millisUntilFinished: Long) = Unit

        override fun onFinish() {
            Log.verbose("RecentTitlesListener", "Posting recent title, doc id: $documentId")

            recentTitlesManager.recordTitleOpened(documentId)
            // A request that is still active when the timer fires is stopped and started again; a
            // null or inactive one is left unchanged.
            pendingRequest?.apply {
                if (this.isActive()) {
                    stop()
                    start()
                }
            }
        }
    }

    override fun onPrepared(state: PlaybackState) {
        postTimer.cancel()
        pendingRequest?.stop()
    }

    override fun onStateSaved(state: PlaybackState) {
        postTimer.cancel()
        state.playbackInfo?.audioPlayable?.let {
            documentId = it.id
            postTimer.start()
            // Stopping the previous request before starting a new one leaves at most one request
            // running from this listener.
            pendingRequest?.stop()
            val request = RecentTitleRequest(documentId)
            request.start()
            pendingRequest = request
        }
    }

    companion object {
        private const val RECENT_TITLES_DELAY_MILLIS = 10_000L
    }
}
