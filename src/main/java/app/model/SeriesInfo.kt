/*
 * Describes a document's place in a series: its title, membership kind, position, next document,
 * collection index and document count. documentId and seriesDocumentType are private, yet they
 * take part in equality and hashing, so two records that differ only in those fields are unequal.
 */
package app.model

class SeriesInfo(
    private val documentId: Int,
    val seriesTitle: String?,
    val seriesMembership: DocumentMembershipType,
    val positionInSeries: Int,
    val nextDocumentInSeriesId: Int?,
    private val seriesDocumentType: ContentType,
    val seriesCollectionIndex: Int,
    val documentCount: Int?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeriesInfo) return false

        if (documentId != other.documentId) return false
        if (seriesTitle != other.seriesTitle) return false
        if (seriesMembership != other.seriesMembership) return false
        if (positionInSeries != other.positionInSeries) return false
        // A null next id equals only another null, so a last-in-series record never equals one
        // that has a next id.
        if (nextDocumentInSeriesId != other.nextDocumentInSeriesId) return false
        if (seriesDocumentType != other.seriesDocumentType) return false
        if (seriesCollectionIndex != other.seriesCollectionIndex) return false
        if (documentCount != other.documentCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Int fields enter the hash directly instead of through hashCode(). For example,
        // documentId 5 with a null seriesTitle gives 31*5+0 = 155 after the next step.
        var result = documentId
        result = 31 * result + (seriesTitle?.hashCode() ?: 0)
        result = 31 * result + seriesMembership.hashCode()
        result = 31 * result + positionInSeries
        // A null here hashes the same as an id of 0. That is an allowed collision, since equals
        // still tells them apart. The same holds for documentCount.
        result = 31 * result + (nextDocumentInSeriesId ?: 0)
        result = 31 * result + seriesDocumentType.hashCode()
        result = 31 * result + seriesCollectionIndex
        result = 31 * result + (documentCount ?: 0)
        return result
    }

    override fun toString(): String {
        return "SeriesInfo(documentId=$documentId, seriesTitle=$seriesTitle, seriesMembership=$seriesMembership, positionInSeries=$positionInSeries, nextDocumentInSeriesId=$nextDocumentInSeriesId, seriesDocumentType=$seriesDocumentType, seriesCollectionIndex=$seriesCollectionIndex, documentCount=$documentCount)"
    }
}
