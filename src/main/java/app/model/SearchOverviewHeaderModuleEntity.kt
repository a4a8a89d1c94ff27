/*
 * Presents a search overview header as a ContentModuleEntity of type
 * CLIENT_SEARCH_OVERVIEW_HEADER. Its generic fields are reused for search analytics: priority
 * returns the item position, name the item analytics id, authorName the module id and subtitle the
 * session id.
 */
package app.model

data class SearchOverviewHeaderModuleEntity(

    val contentType: ContentType4,
    private val searchSessionId: String,

    ) : ContentModuleEntity {
    override val type: ModuleType = ModuleType.CLIENT_SEARCH_OVERVIEW_HEADER
    override val priority: Int?
        get() = itemPosition
    override val name: String?
        get() = itemAnalyticsId
    override val authorName: String?
        get() = moduleAnalyticsId
    override val subtitle: String?
        get() = searchSessionId

    private var itemPosition: Int? = null
    private var itemAnalyticsId: String? = null
    private var moduleAnalyticsId: String? = null

}
