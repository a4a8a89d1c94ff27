/*
 * Maps the latest entitlements and player state to at most one audio session action, with side
 * effects on some paths. collectPlayerState tests its conditions in a fixed order and returns at
 * the first match, so a session past its preview limit is stopped before access is looked at. When
 * access is lost, it stores an unauthorized alert on the gateway and opens the error modal. When
 * full access arrives during a preview, it starts a fresh session through impl with the same
 * document, referrer, offset and autoplay flag.
 */
package app.playback2

import app.model.AlertState
import app.model.AudioPlaybackState
import app.model.AudioSessionAction
import app.model.AudioSessionAction.CancelDownload
import app.model.DocumentEntitlements
import app.model.AudioSessionAction.HaltAudioSession
import app.model.PlaybackStatus
import app.model.AudioSessionAction.StopAudioAtPreview
import app.model.DocumentEntitlements.ConsumeAccess
import app.model.DocumentEntitlements.DownloadAccess
import com.solvirel.domain.entities.NavigationDestinations
import app.viewer.events.AutoplayEvents.AutoplayInput

/**
 * Decides what to do with the audio session when the entitlements or the player state change.
 */
class AudioErrorHandler(
    private val impl: CaseToStartNewAudioSessionImpl,
    private val docId: Int,
    private val referrer: String,
    private val offset: Int?,
    private val shouldAutoplay: Boolean,
) {
    suspend fun collectPlayerState(
        entitlements: DocumentEntitlements,
        state: AudioPlaybackState?,
    ): AudioSessionAction? {
        // A null state gives a null status, which is not in the set, so a missing state counts as
        // playing.
        val isPlaying = state?.controlsState !in setOf(
            PlaybackStatus.STOPPED, PlaybackStatus.INITIALIZING, PlaybackStatus.ENDED
        )
        val hasDownload = (state?.downloadProgress?.downloadProgressPercent ?: 0f) > 0f
        val previewEnd = state?.audioSession?.activePreviewThreshold
        val fullAccess = previewEnd != null
        // Without a threshold the limit is Long.MAX_VALUE, which no runtime can exceed. With a
        // threshold of 30000 and a runtime of 30001, playback is past the preview and
        // StopAudioAtPreview(30000) is returned.
        val previewLimit = previewEnd ?: Long.MAX_VALUE
        val playbackPastPreview = (state?.runtimeMillis ?: 0L) > previewLimit

        // - if past preview end → StopAudioAtPreview(previewLimit)
        // - if consume access is NoConsumeAccess && isPlaying → stop (HaltAudioSession)
        // - if FullConsumeAccess && previewEnd != null → restart without the preview bounds
        // - if download progress > 0 && !(NoFullDownloadAccess) → CancelDownload
        if (playbackPastPreview) {
            return StopAudioAtPreview(previewLimit)
        }
        if (entitlements.consumeAccess is ConsumeAccess.NoConsumeAccess && isPlaying) {
            impl.logger.log(impl.name, "Lost permission to play content, Halting")
            val gateway = impl.dataGateway
            // The alert is assigned to the gateway before the error modal is opened.
            gateway.networkConfig =
                AlertState.SimpleAlert(
                    gateway.formatString("ERROR_DIALOG_TITLE"),
                    gateway.formatString("ERROR_DIALOG_BODY_UNAUTHORIZED"),
                    null, gateway.formatString("ERROR_DIALOG_CTA_RETRY"), null,
                    false, false
                )
            impl.siteNavigator.navigateTo(
                NavigationDestinations.AudioErrorModal(
                    docId, referrer, offset, shouldAutoplay
                ),
                gateway.getNavigationTarget()
            )
            return HaltAudioSession
        }
        // With FullConsumeAccess while preview bounds exist → restart the content without them
        if (entitlements.consumeAccess is ConsumeAccess.FullConsumeAccess &&
            previewEnd != null
        ) {
            impl.logger.log(impl.name, "Removing preview bounds from content.")
            // The restart happens here, so no action is handed back to the caller.
            impl.startSession(AutoplayInput(docId, referrer, offset, shouldAutoplay))
            return null
        }
        // Check download access: if download progress > 0 and downloadAccess != DownloadNotAllowed → CancelDownload
        if (hasDownload && entitlements.downloadAccess !is DownloadAccess.DownloadNotAllowed) {
            impl.logger.log(impl.name, "Cancelling or Removing download")
            return CancelDownload
        }
        return null
    }
}
