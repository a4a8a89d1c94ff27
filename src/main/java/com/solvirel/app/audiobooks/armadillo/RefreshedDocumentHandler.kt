/*
 * Reacts to a refreshed playable: a null playable or one for a different document is ignored. For
 * the same document with a changed media URL, it stops playback, resets state and restarts the
 * audiobook from the current position. If the URL is unchanged, it swaps in the new playable and
 * requests DRM.
 */
package com.solvirel.app.audiobooks.armadillo

import app.injection2.Log
import durations.defaultDuration
import app.data.sources.Playable

internal class RefreshedDocumentHandler(private val playable: Playable,
                                        private val coreModule: AudioplayerPresenter): (Playable?) -> Unit {

    override fun invoke(p1: Playable?) {
        p1?.let {
            val isSameAudiobook = p1.document.docId == playable.document.docId
            if (isSameAudiobook) {
                // Compares against the source URL of the playable given at construction, not the
                // presenter's current playable.
                val mediaURLChanged = p1.audiobook.source.url != playable.audiobook.source.url

                if (mediaURLChanged) {
                    Log.debugWithTag("AudioplayerPresenter", "After unlocking, doc has new media URL. Restarting playback")
                    coreModule.callStopPlayer()
                    coreModule.onStateUpdate(AudioplayerPresenter.LoadedContentState())
                    // Restarts with the constructor playable's docId at the last known position,
                    // or at defaultDuration() when player state or progress is missing.
                    coreModule.beginOrContinueAudiobook(
                            playable.document.docId,
                            true,
                            coreModule.playerState?.playbackInfo?.progress?.positionInDuration ?: defaultDuration(),
                            false,
                            false)
                } else {
                    coreModule.playable = p1
                    coreModule.callDrmRequest()
                }
            }
        }
    }
}
