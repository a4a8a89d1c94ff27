/*
 * Wraps a DocumentInfo2 as a ModuleEntity, with the optional analyticsId serving as its name.
 * Equality and hashing cover both fields.
 */
package app.model

class ObnoRenServerModuleEntity(
    private val analyticsId: String?,
    val document: DocumentInfo2
) : ModuleEntity {

    override val name: String?
        get() = analyticsId

    /**
     * Always reports UNKNOWN, so code that branches on ModuleType cannot tell this module apart
     * from other UNKNOWN modules.
     */
    override val type: ModuleType
        get() = ModuleType.UNKNOWN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObnoRenServerModuleEntity) return false

        if (analyticsId != other.analyticsId) return false
        if (document != other.document) return false

        return true
    }

    override fun hashCode(): Int {
        // A null analyticsId counts as 0.
        var result = analyticsId?.hashCode() ?: 0
        result = 31 * result + document.hashCode()
        return result
    }

    override fun toString(): String {
        return "ObnoRenServerModuleEntity(analyticsId=$analyticsId, document=$document)"
    }
}
