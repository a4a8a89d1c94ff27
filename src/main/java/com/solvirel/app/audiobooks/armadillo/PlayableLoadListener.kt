package com.solvirel.app.audiobooks.armadillo

import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import models.Document

class PlayableLoadListener(private val id: Int, private val coreModule: CoreModule): DatabaseWorker.ComputeAndPost<Document?> {
    override fun compute(): Document? = DocumentsDbAdapter.getInstance().getDocument(id)

    override fun deliver(param: Document?) {
        // A null document does nothing.
        param?.run {
            // Acts only when the loaded document matches the current playable. Views get the docId
            // first, then DRM tokens refresh.
            if (coreModule.playable != null && coreModule.playable?.audiobook?.run { docId == param.docId } == true) {
                coreModule.views.forEach {
                    it.onPositionChanged(param.docId)
                }

                coreModule.callRefreshDrmTokens()
            }
        }
    }
}
