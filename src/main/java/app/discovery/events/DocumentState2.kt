package app.discovery.events

import app.base.Launcher

interface DocumentState2 : Launcher<DocumentState2.DocumentIdentifier, DocumentState2.DocumentAction> {
    sealed class DocumentAction {
        object DocumentOpen : DocumentAction()
        object DocumentClose : DocumentAction()
    }

    /**
     * Identifies either a single document or a list of document ids.
     */
    sealed class DocumentIdentifier {
        data class DocId(val docId: Int) : DocumentIdentifier()
        data class DocIds(val docIds: List<Int>) : DocumentIdentifier()
    }
}
