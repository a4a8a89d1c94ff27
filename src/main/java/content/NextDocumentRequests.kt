package content

import app.base.Launcher

/** Opens the next document of a series after the given one. */
interface NextDocumentRequests : Launcher<NextDocumentRequests.DocumentId, NextDocumentRequests.NextDocumentState> {
    data class DocumentId(val docId: Int)

    sealed class NextDocumentState {
        object Opened : NextDocumentState()

        object Failed : NextDocumentState()
    }
}
