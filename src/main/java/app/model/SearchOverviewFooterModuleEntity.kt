/*
 * Adapts a search overview footer to ContentModuleEntity, with its type fixed to
 * CLIENT_SEARCH_OVERVIEW_FOOTER.
 */
package app.model

data class SearchOverviewFooterModuleEntity(
    val contentType: ContentType2,
    private val searchSessionId: String
) : ContentModuleEntity {

    override val type: ModuleType
        get() = ModuleType.CLIENT_SEARCH_OVERVIEW_FOOTER

    override val name: String?
        get() = title

    /**
     * searchSessionId is private, so subtitle is the only way callers can read it.
     */
    override val subtitle: String
        get() = searchSessionId

    override val authorName: String?
        get() = author

    /**
     * name, authorName and priority read body properties, which the data-class equals, hashCode
     * and copy ignore.
     */
    override val priority: Int?
        get() = count

    // Never assigned, so these always stay null
    private var count: Int? = null
    private var title: String? = null
    private var author: String? = null
}
