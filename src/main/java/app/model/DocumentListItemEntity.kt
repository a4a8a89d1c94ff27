/*
 * List item entity wrapping one document; its module name is the analytics id and its module type
 * is fixed.
 */
package app.model

class DocumentListItemEntity(
    private val analyticsId: String?,
    val document: DocumentInfo2,
) : ModuleEntity {
    /**
     * Returns analyticsId unchanged, so name is null whenever no analytics id was given.
     */
    override val name: String?
        get() {
            return analyticsId
        }

    override val type: ModuleType = ModuleType.CLIENT_DOCUMENT_LIST_ITEM

    override fun toString(): String {
        return "DocumentListItemModuleEntity(analyticsId=$analyticsId, document=$document)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentListItemEntity) return false
        if (analyticsId != other.analyticsId) return false
        if (document != other.document) return false
        return true
    }

    override fun hashCode(): Int {
        // A null analyticsId hashes as 0, which matches equals, where two nulls compare equal.
        var result = analyticsId?.hashCode() ?: 0
        result = 31 * result + document.hashCode()
        return result
    }

}
