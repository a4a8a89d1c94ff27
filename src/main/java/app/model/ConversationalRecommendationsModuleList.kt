package app.model

/**
 * Equal only when modules match element by element in order, the titles match and hasMorePages
 * matches.
 */
class ConversationalRecommendationsModuleList(
    override val modules: List<@JvmSuppressWildcards Any>,
    override val title: String?,
    val hasMorePages: Boolean
) : ItemList {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationalRecommendationsModuleList) return false

        if (modules != other.modules) return false
        if (title != other.title) return false
        if (hasMorePages != other.hasMorePages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = modules.hashCode()
        // A null title adds 0 to the hash.
        result = 31 * result + title.hashCode()
        result = 31 * result + hasMorePages.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConversationalRecommendationsModuleListEntity(modules=$modules, compilationId=$title, hasMorePages=$hasMorePages)"
    }
}
