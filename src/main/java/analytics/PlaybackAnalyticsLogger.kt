/*
 * Declares the contract for audio playback analytics: starting and ending a session, loading a
 * playable file (start, success, error, end), playback start, pause, end and progress, and screen
 * actions. EndReason supplies the reason string passed to the end-of-playback, end-of-session and
 * load-end calls.
 */
package analytics

interface PlaybackAnalyticsLogger {
    fun logAudioSessionStart(fileId: Int, isStreaming: Boolean, isNewFile: Boolean)
    fun logPlayableLoadStart(fileId: Int, isStreaming: Boolean, isNewFile: Boolean)
    fun logPlayableLoaded(fileId: Int, isStreaming: Boolean, isNewFile: Boolean)
    fun logPlayableLoadError(fileId: Int, isStreaming: Boolean, message: String)
    fun logPlaybackStarted(endReason: EndReason)
    fun logPlaybackPaused()
    fun logPlaybackEnded(endReason: EndReason)
    fun logEndAudioSession(endReason: EndReason, currentScreenName: String? = null, action: String? = null)
    fun logPlaybackProgress(fileId: Int, isStreaming: Boolean, progress: Long, source: String, isEnd: Boolean)
    fun logLoadPlayableEnd(endReason: EndReason, exception: Throwable? = null)
    fun logScreenEvent(screenName: String, action: String)


    /**
     * Four reasons are fixed singletons. ErrorEndReason carries a reason string chosen by the
     * caller and a numeric code that defaults to 999.
     */
    sealed class EndReason(val reason: String) {
        object Success: EndReason("success")
        object EndOfContent: EndReason("end_of_content")
        object NewFileSelected: EndReason("new_file_selected")
        object PlayerClosed: EndReason("player_closed")
        class ErrorEndReason(reason: String, val code: Int = 999): EndReason(reason)
    }
}
