/*
 * Holds an ordered list of module entities with an optional title and a flag telling whether more
 * pages follow, compared by value over all three properties.
 */
package app.model

/**
 * Equal only when items match element by element in order, the titles match and hasMorePages
 * matches.
 */
class ConversationalRecommendationsModuleList(
    override val items: List<ModuleEntity>,
    override val title: String?,
    val hasMorePages: Boolean
) : ItemList {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationalRecommendationsModuleList) return false

        // List equality calls each element's equals, so modules compare by value only if their
        // classes define it.
        if (items != other.items) return false
        if (title != other.title) return false
        if (hasMorePages != other.hasMorePages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        // A null title adds 0 here.
        result = 31 * result + title.hashCode()
        result = 31 * result + hasMorePages.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConversationalRecommendationsModuleListEntity(modules=$items, compilationId=$title, hasMorePages=$hasMorePages)"
    }
}
