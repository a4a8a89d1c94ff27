package app.ui.model

import app.documents.ThumbnailModel

/**
 * Represents where a document stands within a series.
 * @property type the content type of the document
 */
sealed class DocumentSeriesState {
    /**
     * Declared on the base so every state carries a content type, and callers can read it without
     * matching on the subclass. Only DocumentWithNextInSeries holds data about another document.
     */
    abstract val type: ContentType

    /**
     * A standalone document (not part of series).
     */
    data class StandaloneDocument(override val type: ContentType) : DocumentSeriesState()

    /**
     * A document that is the last one in the series.
     *
     * @param type the type of current, last document in series.
     */
    data class LastDocumentInSeries(override val type: ContentType) : DocumentSeriesState()

    /**
     * A document that has the next one in the series.
     *
     * @param type the content type
     * @param nextDocumentThumbnailModel the thumbnail of the next document in series
     * @param nextDocumentTitle the title of the next document in series
     * @param nextDocumentPositionInSeries the position of the next document in series.
     */
    data class DocumentWithNextInSeries(
        override val type: ContentType,
        val nextDocumentThumbnailModel: ThumbnailModel?,
        val nextDocumentTitle: String,
        val nextDocumentPositionInSeries: Int
    ) : DocumentSeriesState()
}
