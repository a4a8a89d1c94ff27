package reader.navigation

import app.model.Document2
import app.model.EpubReaderStatus
import usecase.UseCase

interface EpubPositionAction : UseCase {

    /**
     * The first page is index 0.
     */
    data class Input(
        val pageIndexZeroBased: Int
    )

    /**
     * Only EpubPositionData carries a document and status; the other outcomes carry nothing.
     */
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
