package app.model

data class SearchHeaderFiltersModuleEntity(
  val filters: List<SearchFilterEntity>,
  override val searchSessionId: String
) : PromoItem {
  override val type = ModuleType.CLIENT_SEARCH_HEADER_FILTERS
  /**
   * Body properties stay out of equals/hashCode; only filters and searchSessionId compare.
   */
  override var analyticsId: String? = null
  override var description: String? = null
  override var priority: Int? = null
}
