/*
 * Lists the document-related actions a screen can request: do nothing, save or remove a document
 * by docId, unlock a Plus title from a source page, or open the account flow with its source and
 * trigger.
 */
package app.ui.model

import app.document.state.UnlockDocumentContract
import app.model.PaywallTrigger
import app.model.ScreenName

sealed class DocumentAction {
    object NoAction : DocumentAction()
    data class SaveDocumentToLibrary(val docId: Int) : DocumentAction()
    data class RemoveDocumentFromLibrary(val docId: Int) : DocumentAction()
    data class UnlockPlusTitle(val docId: Int, val source: UnlockDocumentContract.SourcePage) :
        DocumentAction()
    data class ShowAccountFlow(
        val referrerDocId: Int,
        val accountFlowSource: ScreenName,
        val accountFlowAction: PaywallTrigger
    ) : DocumentAction()
}
