/*
 * Declares a Launcher contract that takes a zero-based page index and returns an idle, unavailable
 * or failed outcome, or a document together with its EPUB reader status.
 */
package reader.navigation

import app.model.Document2
import app.model.EpubReaderStatus
import app.base.Launcher

interface EpubPositionAction : Launcher<EpubPositionAction.PageInput, EpubPositionAction.EpubPositionOutcome> {

    data class PageInput(
        val pageIndexZeroBased: Int
    )

    sealed class EpubPositionOutcome {
        object PositionIdle : EpubPositionOutcome()
        data class EpubPositionData(
            val document: Document2,
            val status: EpubReaderStatus
        ) : EpubPositionOutcome()
        object PositionUnavailable : EpubPositionOutcome()
        object PositionFailed : EpubPositionOutcome()
    }
}
