/*
 * Declares a Launcher over Int whose results are an idle marker or a success carrying a
 * ContentType.
 */
package app.document.state

import app.base.Launcher
import app.model.ContentType

interface DocumentTypeState : Launcher<Int, DocumentTypeState.DocumentTypeResult> {
    sealed class DocumentTypeResult {
        object DocumentTypeIdle : DocumentTypeResult()
        data class Success(val documentType: ContentType) : DocumentTypeResult()
    }
}
