/*
 * Turns download-progress updates into spoken accessibility announcements on the status bar, and
 * throttles and deduplicates them. onDataChanged is the entry point. It returns early while audio
 * is playing, and asks buildAnnouncement to classify the update against the last data actually
 * announced. It then applies a time gate that depends on the kind of announcement and passes the
 * text to announce. announce speaks the text and records the text, the time and a copy of the
 * data, which are the only state carried between calls.
 */
package app.download

import app.audioplayer2.StateSynchronizer
import app.di3.ServiceLocator
import app.injection2.Log
import app.playback.PlaybackState2
import app.resources.PluralsRes
import com.solvirel.app.download.GlobalStatusBar
import javax.inject.Inject

class GlobalStatusBarAccessibilityHelper(private val statusBar: GlobalStatusBar) {

    @Inject
    lateinit var stateSync: StateSynchronizer

    /**
     * Checked in announce so the same text is never spoken twice in a row, even after the time
     * gate has passed.
     */
    private var lastAnnouncedText: String? = null
    /**
     * Updated only when something is actually spoken, so a count change that was throttled is
     * still classified as a change on later updates until it gets announced.
     */
    private var lastAnnouncement: GlobalStatusBarDataSource.GlobalStatusBarData.DownloadProgressData? = null
    /**
     * Starts at zero, so the first announcement always clears either time gate.
     */
    private var lastAnnouncedTime = 0L

    init {
        ServiceLocator.get().inject(this)
    }

    sealed class AnnouncementState {
        data class DownloadsChanged(val text: String) : AnnouncementState()
        data class DownloadsProgress(val text: String) : AnnouncementState()
        object NoAnnouncement : AnnouncementState()
    }

    /**
     * A count that differs from the last announced data, or no prior announcement, takes priority
     * over progress. For example, last announced 3 docs and now 4 at 40 percent gives the count
     * text, and 4 docs at 40 percent again gives the progress text. Zero progress with an
     * unchanged count says nothing.
     */
    private fun buildAnnouncement(data: GlobalStatusBarDataSource.GlobalStatusBarData.DownloadProgressData): AnnouncementState {
        return if (lastAnnouncement == null || lastAnnouncement?.totalDocs != data.totalDocs) {
            val text = statusBar.context.resources.getQuantityString(PluralsRes.downloads_count, data.totalDocs, data.totalDocs)
            AnnouncementState.DownloadsChanged(text)
        } else if (data.downloadProgressPercent > 0) {
            val text = statusBar.context.resources.getQuantityString(PluralsRes.downloads_progress, data.totalDocs, data.downloadProgressPercent, data.totalDocs)
            AnnouncementState.DownloadsProgress(text)
        } else {
            AnnouncementState.NoAnnouncement
        }
    }

    private fun announce(data: GlobalStatusBarDataSource.GlobalStatusBarData.DownloadProgressData, text: String?) {
        if (!text.isNullOrEmpty() && text != lastAnnouncedText) {
            Log.debugWithTag(TAG, "Sending accessibility event with content: $text")
            statusBar.announceForAccessibility(text)
            lastAnnouncedTime = System.currentTimeMillis()
            lastAnnouncedText = text
            lastAnnouncement = data.copy()
        }
    }

    fun onDataChanged(data: GlobalStatusBarDataSource.GlobalStatusBarData.DownloadProgressData) {
        val audioPlayerState = stateSync.currentState
        val playbackState = audioPlayerState?.playbackInfo?.playbackState
        // No announcements while audio is playing
        if (PlaybackState2.PLAYING == playbackState) {
            return
        }

        val announcement = buildAnnouncement(data)

        // Changes are announced at most every 5 s, progress at most every 30 s
        when (announcement) {
            is AnnouncementState.DownloadsChanged -> {
                // Example: last spoken at 10,000 ms, a count change at 13,000 ms gives 3,000,
                // which is not above 5,000, so it is dropped; the same change arriving at 15,001
                // ms is spoken.
                if (System.currentTimeMillis() - lastAnnouncedTime > 5000) {
                    announce(data, announcement.text)
                }
            }
            is AnnouncementState.DownloadsProgress -> {
                // Progress waits longer than count changes, so a progress update 20 s after any
                // announcement is dropped, whatever kind that announcement was.
                if (System.currentTimeMillis() - lastAnnouncedTime > 30000) {
                    announce(data, announcement.text)
                }
            }
            is AnnouncementState.NoAnnouncement -> return
        }
    }

    companion object {
        private const val TAG = "GlobalStatusBarAccessibilityHelper"
    }

}
