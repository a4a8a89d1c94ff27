/*
 * Types a Launcher with a per-document action carrying an integer id and a bulk action that can
 * only be Refresh or Reload.
 */
package app.unfollow

import app.base.Launcher

interface DocumentActions : Launcher<DocumentActions.DocumentAction, DocumentActions.BulkAction> {

    sealed class DocumentAction {
        data class ForDocument(val docId: Int) : DocumentAction()
    }

    sealed class BulkAction {
        object Refresh : BulkAction()
        object Reload : BulkAction()
    }
}
