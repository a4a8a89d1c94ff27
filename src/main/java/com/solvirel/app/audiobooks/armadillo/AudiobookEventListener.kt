/*
 * Declares the callbacks an audiobook player reports its events through: labels, progress,
 * playback state, playable lifecycle and notifications. Every function except
 * clearEndOfBookNotification has an empty default body, so an implementer overrides only the
 * events it handles. It must still supply that function and the playbackState property.
 */
package com.solvirel.app.audiobooks.armadillo

import document.model.Document2
import app.data.sources.Playable
import app.audioplayer2.DrmAlertMessage
import app.audioplayer2.PlayingUiState

interface AudiobookEventListener {
    fun onTimeLabelsChanged(timeElapsedStr: String, timeRemainingStr: String) {}
    fun onMessageShown(message: String, length: Int) {}
    fun onMessageChanged(message: String) {}
    fun onNotificationMessage(message: DrmAlertMessage) {}
    fun onPlayableUnavailable(playable: Playable) {}
    fun onStartupComplete() {}
    fun onPlayableChanged(playable: Playable) {}
    fun onSpeedLabelChanged(speedLabel: String) {}
    fun onProgressChanged(progress: Double, elapsedSeconds: Int, totalSeconds: Int) {}
    fun onSeekProgressChanged(progress: Double, elapsedSeconds: Int, totalSeconds: Int) {}
    fun onPlayStateChanged(isPlaying: Boolean, shouldShowPauseButton: Boolean) {}
    fun onPlayingUiStateChanged(playingUiState: PlayingUiState) {}
    fun onTrackLabelChanged(positionLabel: String, displayLabel: String?, isShowing: Boolean) {}
    fun onSpeedDescriptionChanged(speedDescription: String) {}
    fun onPositionLabelChanged(positionLabel: String, trackLabel: String?, showCompleted: Boolean) {}
    /**
     * Both labels default to null, so a caller may pass either one, both or neither.
     */
    fun setUpSleepLabel(timeLabel: String? = null, remainingLabel: String? = null) {}
    fun onVolumeChanged(volume: Int) {}
    fun onIndexChanged(index: Int) {}
    fun onChapterIndexChanged(index: Int) {}
    fun onShuffleChanged(shuffleEnabled: Boolean) {}
    fun onRepeatChanged(repeatEnabled: Boolean) {}
    fun onLoadingChanged(loading: Boolean) {}
    fun onBufferingChanged(buffering: Boolean) {}
    fun onMuteChanged(isMuted: Boolean) {}
    fun onRepeatModeChanged(repeatMode: Int) {}
    fun onQueueCleared() {}
    fun onPlayableSelected(playable: Playable) {}
    fun onHistoryChanged(history: List<Any>) {}
    fun onIndexSelected(index: Int) {}
    fun onSubtitleChanged(label: String) {}
    fun onLabelChanged(label: String) {}
    fun onPlaybackStarted() {}
    fun onDocumentLoaded(document: Document2) {}
    /**
     * isFromNotification defaults to true when the caller omits it.
     */
    fun setupMetadata(viewModel: MetadataViewModel, isFromNotification: Boolean = true) {}
    fun onPlayerVersionChanged(playerVersion: String) {}
    fun onFavoriteChanged(isFavorite: Boolean) {}
    fun onPlayableAdded(playable: Playable) {}
    fun onPlayableRemoved(playable: Playable) {}
    /**
     * An abstract property with no default, so each implementer must provide its own storage.
     * AudiobookNotifier starts it at 1.
     */
    var playbackState: Int
    fun onPlaybackResumed() {}
    fun onPlaybackReleased() {}
    fun onNotificationCleared() {}
    /**
     * In AudiobookNotifier this sets the same flag that onBookFinished checks, which suppresses
     * the end-of-book notification.
     */
    fun markEndOfBookShown() {}
    fun onPlayableLoaded(playable: Playable) {}
    fun onBookFinished(playable: Playable) {}
    fun onPlayableCompleted(playable: Playable) {}
    fun dismissNotifications() {}
    fun dismissPreviewNotification() {}
    /**
     * Has no default body, so every implementer must define it.
     */
    fun clearEndOfBookNotification()
    fun onPlayableStarted(playable: Playable) {}
    fun onPreviewEnded(playable: Playable) {}
    fun onPlayableDisplayed(playable: Playable) {}
    fun onRetryableError(docId: Int, errorMessage: String) {}
}
