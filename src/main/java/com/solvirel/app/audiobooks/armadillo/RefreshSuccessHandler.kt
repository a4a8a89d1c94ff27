package com.solvirel.app.audiobooks.armadillo

import models.Document
import app.data.sources.Playable

internal class RefreshSuccessHandler(
        private val audiobook: Document,
        private val coreModule: CoreModule,
        private val timestamp: Long): (Playable?) -> Unit {

    override fun invoke(p1: Playable?) {
        val playableAudiobook = p1?.audiobook
        // Accepts only a non-null playable with the same docId. Anything else is logged as a
        // mismatch.
        if (p1 != null && playableAudiobook != null && playableAudiobook.docId == audiobook.docId) {
            val downloadTime = p1.audiobook.downloadTime
            coreModule.playable = p1
            // The player switches to the refreshed slug right after the stored playable is
            // replaced.
            coreModule.armadilloPlayer.updateMedia(p1.document.slug)
            coreModule.analyticsManager.logRefreshEvent("refresh-success",
                    downloadTime,
                    p1.audiobook.docId)
        } else {
            coreModule.analyticsManager.logRefreshEvent("playable-mismatch",
                    timestamp,
                    coreModule.playable?.audiobook?.docId ?: 0,
                    Throwable("Document id mismatch, got ${p1?.audiobook?.docId}"))
        }

        // The timer is rescheduled after both a success and a mismatch.
        coreModule.callScheduleTimer()
    }
}
