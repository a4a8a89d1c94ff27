package app.model

/**
 * Implements ItemList over nullable SearchModule, while modules itself holds no nulls.
 */
data class SearchModuleList(
    override val modules: List<SearchModule>,
    public override val compilationId: String? = null,
    public val searchSessionId: String? = null,
    public val resultFilters: List<ResultFilter>? = null
) : ItemList<SearchModule?> {
    /**
     * Prints the prefix SearchModuleListEntity rather than the class name.
     */
    override fun toString(): String =
        "SearchModuleListEntity(modules=$modules, compilationId=$compilationId, searchSessionId=$searchSessionId, resultFilters=$resultFilters)"
}
