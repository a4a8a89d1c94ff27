/*
 * Carries one featured document together with its header, quote and paragraph text as a module of
 * the fixed type FEATURED_DOCUMENT. Equality, hashing and printing are hand-written over its five
 * constructor properties.
 */
package app.model

class FeaturedDocumentModule(
    val analyticsId: String?,
    val blurbHeader: String,
    val blurbQuote: String,
    val blurbParagraph: String,
    val document: LabeledItem
) : ModuleEntity {
    override val type: ModuleType = ModuleType.FEATURED_DOCUMENT
    /**
     * Read fresh from analyticsId on each access, so the module's name is null whenever
     * analyticsId is null.
     */
    override val name: String? get() = analyticsId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeaturedDocumentModule) return false

        if (analyticsId != other.analyticsId) return false
        if (blurbHeader != other.blurbHeader) return false
        if (blurbQuote != other.blurbQuote) return false
        if (blurbParagraph != other.blurbParagraph) return false
        if (document != other.document) return false

        return true
    }

    override fun hashCode(): Int {
        // A null analyticsId seeds the hash with 0 before the other four fields are folded in with
        // the multiply-by-31 step.
        var result = analyticsId?.hashCode() ?: 0
        result = 31 * result + blurbHeader.hashCode()
        result = 31 * result + blurbQuote.hashCode()
        result = 31 * result + blurbParagraph.hashCode()
        result = 31 * result + document.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeaturedDocumentModuleEntity(analyticsId=$analyticsId, blurbHeader=$blurbHeader, blurbQuote=$blurbQuote, blurbParagraph=$blurbParagraph, document=$document)"
    }
}
