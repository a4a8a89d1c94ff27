package credit

import app.analytics.SolvirelAnalytics.CreditPurchaseAnalytics.CreditPurchaseSource
import com.solvirel.api.models.Audiobook

/**
 * Adds up the distinct stretches of an audiobook that were listened to. Once they pass the title's
 * preview threshold, the listener is told once that a credit is due. The stretches are kept on the
 * audiobook as "start-end" pairs in seconds, comma separated.
 */
class CreditManager private constructor(
    private val audiobook: Audiobook,
    private val listener: CreditDownloadListener,
    val docId: Int,
) {
    private val intervals = mutableListOf<CreditProgress>()
    private var creditDue = false

    init {
        audiobook.serializedAudioIntervals?.split(',')?.forEach { pair ->
            val bounds = pair.split('-')
            if (bounds.size == 2) {
                val start = bounds[0].toIntOrNull()
                val end = bounds[1].toIntOrNull()
                if (start != null && end != null) add(CreditProgress(start, end))
            }
        }
    }

    /**
     * The listened seconds, each counted once however often it was heard.
     */
    fun listenedSeconds(): Int = intervals.sumOf { it.endSeconds - it.startSeconds }

    fun updateProgress(progress: CreditProgress) {
        if (progress.endSeconds <= progress.startSeconds) return
        add(progress)
        audiobook.setSerializedAudioIntervals(intervals.joinToString(",") { "${it.startSeconds}-${it.endSeconds}" })
        if (!creditDue && listenedSeconds() * 1000L >= audiobook.previewThresholdMs) {
            creditDue = true
            listener.onDownloadComplete(CreditPurchaseSource.player)
        }
    }

    /**
     * A new playback of the title: the listened stretches stay, and a credit may be asked for
     * again.
     */
    fun reset() {
        creditDue = false
    }

    private fun add(progress: CreditProgress) {
        var start = progress.startSeconds
        var end = progress.endSeconds
        val iterator = intervals.iterator()
        while (iterator.hasNext()) {
            val other = iterator.next()
            if (other.endSeconds >= start && other.startSeconds <= end) {
                start = minOf(start, other.startSeconds)
                end = maxOf(end, other.endSeconds)
                iterator.remove()
            }
        }
        intervals.add(CreditProgress(start, end))
        intervals.sortBy { it.startSeconds }
    }

    companion object {
        @JvmStatic
        fun newInstance(audiobook: Audiobook, listener: CreditDownloadListener, docId: Int): CreditManager =
            CreditManager(audiobook, listener, docId)
    }
}
