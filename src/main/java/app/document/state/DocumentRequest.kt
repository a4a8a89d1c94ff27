/*
 * Pairs a Launcher with two sealed types: a document result that names a document id or none, and
 * an upsell state.
 */
package app.document.state

import app.base.Launcher
import app.model.DocumentUpsell

interface DocumentRequest : Launcher<DocumentRequest.DocumentResult, DocumentRequest.UpsellState> {

    sealed class UpsellState{
        object NoUpsell: UpsellState()
        /**
         * documentUpsell may be null even inside UpsellInfo.
         */
        data class UpsellInfo(
            val documentUpsell: DocumentUpsell?
        ) : UpsellState()
    }
    
    sealed class DocumentResult{
        object NoDocument: DocumentResult()
        data class ForDocument (
            val docId: Int
        ) : DocumentResult()
    }

}
