package app.model

/**
 * The search result modules of one search, with the session and result filters they came with.
 */
data class SearchModuleList(
    val modules: List<ModuleEntity>,
    public val compilationId: String? = null,
    public val searchSessionId: String? = null,
    public val resultFilters: List<SearchResultSpecificFilter>? = null
) {
    /**
     * Prints the prefix SearchModuleListEntity rather than the class name.
     */
    override fun toString(): String =
        "SearchModuleListEntity(modules=$modules, compilationId=$compilationId, searchSessionId=$searchSessionId, resultFilters=$resultFilters)"
}
