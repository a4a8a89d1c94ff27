package com.solvirel.app.audiobooks.armadillo

import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import document.model.Document2

class PlayableLoadListener(private val id: Int, private val coreModule: AudioplayerPresenter): DatabaseWorker.ComputeAndPost<Document2?> {
    override fun compute(): Document2? = DocumentsDbAdapter.getInstance().getDocument(id)

    override fun deliver(param: Document2?) {
        // A null document does nothing.
        param?.run {
            // Acts only when the loaded document matches the current playable. Views get the document
            // first, then DRM tokens refresh.
            if (coreModule.playable != null && coreModule.playable?.document?.run { docId == param.docId } == true) {
                coreModule.views.forEach {
                    it.onDocumentLoaded(param)
                }

                coreModule.callRefreshDrmTokens()
            }
        }
    }
}
