/*
 * Accepts a refreshed playable only when it is non-null and has the same document id as the
 * audiobook given at construction. It then replaces the presenter's playable, rebinds the player
 * listener to the new source, and logs success with the document's download time. Otherwise it
 * logs a mismatch event. The timer is rescheduled in both cases.
 */
package com.solvirel.app.audiobooks.armadillo

import document.model.Document2
import app.data.sources.Playable

internal class RefreshSuccessHandler(
        private val audiobook: Document2,
        private val coreModule: AudioplayerPresenter,
        private val timestamp: Long): (Playable?) -> Unit {

    override fun invoke(p1: Playable?) {
        val playableAudiobook = p1?.document
        if (p1 != null && playableAudiobook != null && playableAudiobook.docId == audiobook.docId) {
            val downloadTime = p1.document.downloadTime
            coreModule.playable = p1
            coreModule.armadilloPlayer.setListener(p1.audiobook.source)
            coreModule.analyticsManager.logRefreshEvent("refresh-success",
                    downloadTime,
                    p1.document.docId,
                    null)
        } else {
            // Logs the presenter's current id, or 0, and puts the received id in the message; that
            // id shows as null when p1 is null.
            coreModule.analyticsManager.logRefreshEvent("playable-mismatch",
                    timestamp,
                    coreModule.playable?.document?.docId ?: 0,
                    Throwable("Document id mismatch, got ${p1?.document?.docId}"))
        }

        coreModule.callScheduleTimer()
    }
}
