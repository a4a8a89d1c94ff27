/*
 * Exposes a list of modules as an ItemList, with compilationId standing in as the list title.
 * Equality and hashing cover both fields.
 */
package app.model

class ObnoRenWithArticlesModuleListEntity(
    private val modules: List<ModuleEntity>,
    private val compilationId: String?
) : ItemList {

    /**
     * Returns the same list reference it was built with, so callers see exactly what the
     * constructor received.
     */
    override val items: List<ModuleEntity>
        get() = modules

    /**
     * May be null when no compilationId was given.
     */
    override val title: String?
        get() = compilationId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObnoRenWithArticlesModuleListEntity) return false

        // List equality compares elements pairwise in order, so the same modules in a different
        // order are unequal.
        if (modules != other.modules) return false
        if (compilationId != other.compilationId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = modules.hashCode()
        result = 31 * result + (compilationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ObnoRenWithArticlesModuleListEntity(modules=$modules, compilationId=$compilationId)"
    }
}
