/*
 * Times audio playback stages as Firebase Performance traces, keeping one Trace per stage in a
 * nullable field. Each stage is started by one override and stopped and cleared by another:
 * logAudioSessionStart with logEndAudioSession, logPlayableLoadStart with logPlaybackPaused,
 * logPlayableLoaded with logLoadPlayableEnd, logPlaybackProgress with logPlaybackStarted, and
 * logPlayableLoadError with logPlaybackEnded. A stop call that finds no running trace of its own
 * skips it, because every access uses ?.
 */
package app.audio.credit

import analytics.PlaybackAnalyticsLogger
import analytics.PlaybackAnalyticsLogger.EndReason
import com.google.firebase.perf.metrics.Trace
import errors.ErrorCodes
import logging.Logger
import perf.PerfTracing

/**
 * Records performance traces for the loading, buffering and session stages of audio playback.
 */
internal class PlaybackTraceLogger(
    private val logger: Logger
) : PlaybackAnalyticsLogger {

    /**
     * Each stage field is non-null only between its start call and the matching stop call, which
     * stops the trace and resets the field to null.
     */
    private var contentLoadTrace: Trace? = null
    private var playableTrace: Trace? = null
    private var resolveProgressTrace: Trace? = null
    private var bufferingTrace: Trace? = null
    private var audioSessionTrace: Trace? = null

    private var pendingAttributes: MutableMap<String, String> = LinkedHashMap()

    /**
     * Writes the reason, and for ErrorEndReason also its code, to bufferingTrace only, whichever
     * end method calls it; EndOfContent, Success and null add nothing.
     */
    private fun applyEndReason(endReason: EndReason?) {
        when (endReason) {
            is EndReason.ErrorEndReason -> {
                bufferingTrace?.putAttribute("reason", endReason.reason)
                bufferingTrace?.putAttribute("error_code", endReason.code.toString())
            }

            is EndReason.PlayerClosed -> bufferingTrace?.putAttribute(
                "reason",
                endReason.reason
            )

            is EndReason.NewFileSelected -> bufferingTrace?.putAttribute(
                "reason",
                endReason.reason
            )

            EndReason.EndOfContent,
            EndReason.Success,

            null,
            -> Unit
        }
    }


    /**
     * Used by the content-load, playable and buffering traces; the session trace writes the same
     * three values under the keys doc_id, is_downloaded and is_autoplay instead.
     */
    private fun putCommonAttributes(trace: Trace, docId: Int, isDownloaded: Boolean, isAutoplay: Boolean) {
        trace.putAttribute("id", docId.toString())
        trace.putAttribute("downloaded", isDownloaded.toString())
        trace.putAttribute("autoplay", isAutoplay.toString())
    }

    override fun logAudioSessionStart(docId: Int, isDownloaded: Boolean, isAutoplay: Boolean) {
        val trace = PerfTracing.getInstance().newTrace("AUDIO_SESSION").also {
            it.putAttribute("doc_id", docId.toString())
            it.putAttribute("is_downloaded", isDownloaded.toString())
            it.putAttribute("is_autoplay", isAutoplay.toString())
            it.start()
        }
        audioSessionTrace = trace
    }

    override fun logScreenEvent(startPosition: String, docType: String) {
        // Has an effect only while a session trace is running; otherwise both writes are skipped.
        startPosition?.let { audioSessionTrace?.putAttribute("start_position", it) }
        docType?.let { audioSessionTrace?.putAttribute("docType", it) }
    }

    override fun logEndAudioSession(
        endSource: EndReason,
        endPosition: String?,
        error: String?,
    ) {
        // A null end position or error is written as an empty value, so both keys are set on the
        // session trace.
        audioSessionTrace?.putAttribute("end_position", endPosition ?: "")
        audioSessionTrace?.putAttribute("error", error ?: "")
        audioSessionTrace?.putAttribute("end_source", endSource.reason)
        audioSessionTrace?.stop()
        // Clearing the field turns a repeated end call into a no-op and lets the next start create
        // a new trace.
        audioSessionTrace = null
    }

    override fun logPlaybackStarted(reason: EndReason) {
        logger.log(
            TAG, "Performance log buffering end: reason = ${reason.reason}"
        )

        // Attributes go on before stop because the field is released right after; here 'success'
        // holds the reason text, not a boolean.
        applyEndReason(reason)
        bufferingTrace?.putAttribute("success", reason.reason)
        bufferingTrace?.stop()
        bufferingTrace = null
    }

    override fun logPlayableLoadStart(docId: Int, isDownloaded: Boolean, isAutoplay: Boolean) {
        // Started here and stopped only by logPlaybackPaused, which clears the field.
        PerfTracing.getInstance().newTrace("CONTENT_LOADING_HAPPY_PATH_TIME")!!.also { trace ->
            putCommonAttributes(trace, docId, isDownloaded, isAutoplay)
            trace.start()
            contentLoadTrace = trace
        }

    }

    override fun logPlaybackPaused() {
        contentLoadTrace?.stop()
        contentLoadTrace = null
    }

    override fun logLoadPlayableEnd(reason: EndReason, error: Throwable?) {
        // Success needs both no throwable and a non-error reason; for example, error = null with
        // an ErrorEndReason gives false, and that reason's code and text become the error
        // attributes.
        val success = error == null && reason !is EndReason.ErrorEndReason
        error?.let {
            playableTrace?.putAttribute("error_code", ErrorCodes.errorCodeOf(it).toString())
            playableTrace?.putAttribute("error_message", it.message.toString())
        }

        if (error == null && reason is EndReason.ErrorEndReason) {
            playableTrace?.putAttribute("error_code", reason.code.toString())
            playableTrace?.putAttribute("error_message", reason.reason)
        }

        logger.log(
            TAG, "Performance log playable end: success = $success, error = $error"
        )
        applyEndReason(reason)
        playableTrace?.putAttribute("success", success.toString())
        playableTrace?.stop()
        playableTrace = null
    }

    override fun logPlayableLoadError(docId: Int, isDownloaded: Boolean, docType: String) {
        // A running resolve-progress trace blocks a new one, so repeated calls keep the first
        // start until logPlaybackEnded clears it.
        if (resolveProgressTrace != null) return
        PerfTracing.getInstance().newTrace("RESOLVE_PROGRESS_TIME").also { trace ->
            trace.putAttribute("id", docId.toString())
            trace.putAttribute("downloaded", isDownloaded.toString())
            trace.putAttribute("docType", docType ?: "unknown")
            trace.start()
            resolveProgressTrace = trace
        }
    }

    override fun logPlayableLoaded(docId: Int, isDownloaded: Boolean, isAutoplay: Boolean) {
        // First closes any running playable trace as NewFileSelected with no error, so it is
        // recorded as success = true; through applyEndReason this also tags any running buffering
        // trace with that reason.
        logLoadPlayableEnd(EndReason.NewFileSelected)
        PerfTracing.getInstance().newTrace("LOAD_PLAYABLE_TIME")!!.also { trace ->
            putCommonAttributes(trace, docId, isDownloaded, isAutoplay)
            trace.start()
            playableTrace = trace
        }
    }

    // Only one buffering trace runs at a time; later calls are ignored until it ends.
    override fun logPlaybackProgress(
        docId: Int,
        isDownloaded: Boolean,
        offsetMs: Long,
        docType: String,
        isAutoplay: Boolean,
    ) {
        if (bufferingTrace != null) return
        PerfTracing.getInstance().newTrace("INITIAL_BUFFERING_TIME")!!.also { trace ->
            putCommonAttributes(trace, docId, isDownloaded, isAutoplay)
            trace.putAttribute("offset_ms", offsetMs.toString())
            trace.putAttribute("docType", docType ?: "unknown")
            trace.start()
            bufferingTrace = trace
        }
    }

    override fun logPlaybackEnded(reason: EndReason) {
        logger.log(
            TAG, "Performance log progress end: reason = ${reason.reason}"
        )
        applyEndReason(reason)
        // Success is true only for EndReason.Success; EndOfContent or an error reason records
        // false.
        resolveProgressTrace?.putAttribute(
            "success",
            (reason == EndReason.Success).toString()
        )
        resolveProgressTrace?.stop()
        resolveProgressTrace = null
    }

    private companion object {
        private const val TAG = "PerformanceMonitoring"
    }
}
