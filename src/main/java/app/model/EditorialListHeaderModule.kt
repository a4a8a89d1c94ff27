/*
 * Header module for an editorial list: it reports its analytics id as the module name and a fixed
 * editorial-list-header type, and compares by id, title and description.
 */
package app.model

class EditorialListHeaderModule(
    val analyticsId: String?,
    val title: String?,
    val description: String?
) : ModuleEntity {
    override val name: String? get() = analyticsId

    override val type: ModuleType get() = ModuleType.CLIENT_EDITORIAL_LIST_HEADER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorialListHeaderModule) return false

        if (analyticsId != other.analyticsId) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        val result = analyticsId.hashCode()
        // Folds the three fields with multiplier 31; each null field adds 0, so a header with all
        // fields null hashes to 0.
        return 31 * (31 * result + title.hashCode()) + description.hashCode()
    }

    override fun toString(): String {
        return "EditorialListHeaderModuleEntity(analyticsId=$analyticsId, title=$title, description=$description)"
    }
}
