/*
 * Serializable value holding a document's id, content type, two flags and an access limit, with
 * equality, hashing and toString written out by hand over all five fields.
 */
package app.model

import java.io.Serializable

class BrowsableDocument(
    val documentId: Int,
    val documentType: ContentType,
    private val isTruncatedOrMissingParts: Boolean,
    private val canHaveProgress: Boolean,
    private val restrictionOrThrottling: AccessLimit
) : Serializable {
    override fun toString(): String {
        return "BrowsableDocument(id=$documentId, documentType=$documentType, isTruncatedOrMissingParts=$isTruncatedOrMissingParts, canHaveProgress=$canHaveProgress, restrictionOrThrottling=$restrictionOrThrottling)"
    }

    /**
     * All five fields take part, including the private flags and limit, so two documents with the
     * same id but a different access limit compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowsableDocument) return false
        if (documentId != other.documentId) return false
        if (documentType != other.documentType) return false
        if (isTruncatedOrMissingParts != other.isTruncatedOrMissingParts) return false
        if (canHaveProgress != other.canHaveProgress) return false
        if (restrictionOrThrottling != other.restrictionOrThrottling) return false
        return true
    }

    /**
     * Folds the same five fields in the same order as equals with the 31 multiplier, so equal
     * objects hash alike; Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = documentId.hashCode()
        result = 31 * result + documentType.hashCode()
        result = 31 * result + isTruncatedOrMissingParts.hashCode()
        result = 31 * result + canHaveProgress.hashCode()
        result = 31 * result + restrictionOrThrottling.hashCode()
        return result
    }


}
