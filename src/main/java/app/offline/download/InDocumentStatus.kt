package app.offline.download

import app.base.Launcher
import app.model.PageName

interface InDocumentStatus : Launcher<InDocumentStatus.InDocumentInfo, Unit> {
    /**
     * Equality and hashing use both docId and prilaRixSource.
     */
    data class InDocumentInfo(
        val docId: Int,
        val prilaRixSource: PageName
    )
}
