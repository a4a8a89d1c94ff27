/*
 * Search header module that holds the filters and the search session id.
 */
package app.model

data class SearchHeaderFiltersModuleEntity(
  val filters: List<SearchFilter>,
  val searchSessionId: String
) : ContentModuleEntity {
  override val type = ModuleType.CLIENT_SEARCH_HEADER_FILTERS
  override var name: String? = null
  override var authorName: String? = null
  /**
   * The subtitle returns the session id, while name, author and priority start as null and can be
   * changed.
   */
  override val subtitle: String? get() = searchSessionId
  override var priority: Int? = null
}
