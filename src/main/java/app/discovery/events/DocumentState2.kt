/*
 * A Launcher typed over a document identifier and two singleton document actions, navigated and
 * close.
 */
package app.discovery.events

import app.base.Launcher

interface DocumentState2 : Launcher<DocumentState2.DocumentIdentifier, DocumentState2.DocumentAction> {
    sealed class DocumentAction {
        object Navigated : DocumentAction()
        object DocumentClose : DocumentAction()
    }

    /**
     * Names either a single document id or a list of ids.
     */
    sealed class DocumentIdentifier {
        data class DocumentId(val docId: Int) : DocumentIdentifier()
        data class DocumentIds(val docIds: List<Int>) : DocumentIdentifier()
    }
}
