/*
 * Declares a Launcher contract that takes a document id and returns either the EPUB document with
 * its reader status and annotation count, or an unavailable or failed outcome.
 */
package reader.navigation

import app.model.Document2
import app.model.EpubReaderStatus
import app.base.Launcher

interface EpubContentAction : Launcher<EpubContentAction.ContentInput, EpubContentAction.EpubContentOutcome> {

    data class ContentInput(
        val docId: Int
    )

    sealed class EpubContentOutcome {
        data class EpubContentData(
            val document: Document2,
            val readerStatus: EpubReaderStatus,
            val annotationCount: Int
        ) : EpubContentOutcome()
        object ContentUnavailable : EpubContentOutcome()
        object ContentFailed : EpubContentOutcome()
    }
}
