package app.model

/**
 * The search result modules of one search, with the session and result filters they came with; as
 * an ItemList its items are the modules and its title the compilation id.
 */
data class SearchModuleList(
    val modules: List<ModuleEntity>,
    public val compilationId: String? = null,
    public val searchSessionId: String? = null,
    public val resultFilters: List<SearchResultSpecificFilter>? = null
) : ItemList {
    override val title: String? get() = compilationId

    override val items: List<ModuleEntity> get() = modules

    /**
     * Prints the prefix SearchModuleListEntity rather than the class name.
     */
    override fun toString(): String =
        "SearchModuleListEntity(modules=$modules, compilationId=$compilationId, searchSessionId=$searchSessionId, resultFilters=$resultFilters)"
}
