/*
 * Groups the current document, the reader's feedback, and next-in-series state.
 */
package app.model

data class GarteVoHeader(
    val currentDocument: DocumentContent,
    val userOpinion: ReadingFeedback,
    val nextDocumentInSeries: NextDocumentState
)
