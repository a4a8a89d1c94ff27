package app.audio3

/** What the player does when the playing document's entitlements change. */
sealed class PlaybackSourceAction {
    /** Ends the audio session. */
    object HaltAudioSessionAction : PlaybackSourceAction()

    /** Playback stops at the preview's end, [previewPosMs] into the whole. */
    data class StopAudioAtPreviewAction(val previewPosMs: Long) : PlaybackSourceAction()

    /** Cancels the document's download. */
    object CancelDownloadAction : PlaybackSourceAction()
}
