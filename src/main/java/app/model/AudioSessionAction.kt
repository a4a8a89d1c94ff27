/*
 * Actions on an audio session; only the preview stop carries a millisecond position.
 */
package app.model

sealed class AudioSessionAction
{
    data class  StopAudioAtPreview(val previewPosMs : Long) : AudioSessionAction()
    data object  CancelDownload : AudioSessionAction()
    data object  HaltAudioSession : AudioSessionAction()
}
