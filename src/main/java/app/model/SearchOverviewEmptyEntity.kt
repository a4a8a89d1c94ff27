package app.model

/**
 * The search overview's row for a query with no results. Like the other search overview modules,
 * it carries the search session id as its subtitle.
 */
data class SearchOverviewEmptyEntity(
    val searchQuery: String,
    private val searchSessionId: String
) : ContentModuleEntity {

    override val type: ModuleType
        get() = ModuleType.CLIENT_SEARCH_OVERVIEW_RESULT_EMPTY

    override val name: String?
        get() = null

    override val subtitle: String
        get() = searchSessionId

    override val authorName: String?
        get() = null

    override val priority: Int?
        get() = null
}
