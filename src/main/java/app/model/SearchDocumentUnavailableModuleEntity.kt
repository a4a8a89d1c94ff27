package app.model

data class SearchDocumentUnavailableModuleEntity(
    val analyticsId: String?,
    val documentTitle: String,
    val documentAuthorName: String,
    val searchSessionId: String,
    val modulePosition: Int?,
    val moduleAnalyticsId: String?
) : ContentModuleEntity {
    /**
     * ContentModuleEntity fields are reused here: subtitle holds the search session id, authorName the
     * module analytics id, priority the module position.
     */
    override val name: String?
        get() = analyticsId

    override val subtitle: String
        get() = searchSessionId

    override val authorName: String?
        get() = moduleAnalyticsId

    override val priority: Int?
        get() = modulePosition

    override val type: ModuleType
        get() = ModuleType.CLIENT_SEARCH_DOCUMENT_UNAVAILABLE
}
