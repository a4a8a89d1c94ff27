/*
 * Logs the end-of-content flag and writes it into the owner's reader status, copying the current
 * status so every other field keeps its value.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log

class EndOfContentStatusUpdater(
    private val endOfContent: Boolean,
    private val owner: EpubViewerListener
) {
    suspend fun update() {
        Log.infoWithTag("EpubViewerListener", "End of Content $endOfContent")
        owner._readerStatusFlow.value =
            owner._readerStatusFlow.value.copy(isAtEndOfContent = endOfContent)
    }
}
