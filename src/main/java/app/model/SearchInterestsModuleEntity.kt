/*
 * Holds a titled set of search interests as a content module, with its analytics id as name and
 * its position as priority.
 */
package app.model

data class SearchInterestsModuleEntity(
    val analyticsId: String?,
    val title: String,
    val interests: List<Interest2>,
    val searchSessionId: String,
    val modulePosition: Int,
    val moduleAnalyticsId: String?,
) : ContentModuleEntity {
    override val type: ModuleType = ModuleType.CLIENT_SEARCH_INTERESTS
    override val name: String?
        get() = analyticsId
    /**
     * Subtitle carries the search session id, and authorName carries the module analytics id.
     */
    override val subtitle: String?
        get() = searchSessionId
    override val authorName: String?
        get() = moduleAnalyticsId
    override val priority: Int
        get() = modulePosition
}
