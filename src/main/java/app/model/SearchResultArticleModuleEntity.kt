/*
 * Presents a search-result article as a content module of the client search-result-article type.
 */
package app.model

import kotlinx.coroutines.flow.Flow

data class SearchResultArticleModuleEntity(
  val analyticsId: String?,
  val document: DocumentInfo2,
  val isSaved: Flow<*>,
  val lengthDisplay: ReadingTimeGoal?,
  val searchSessionId: String,
  val modulePosition: Int,
  val moduleAnalyticsId: String?,
) : ContentModuleEntity {
  override val type: ModuleType
    get() = ModuleType.CLIENT_SEARCH_RESULT_ARTICLE
  /**
   * Name, subtitle, authorName and priority come from analyticsId, the search session id, the
   * module analytics id and the module position, not from the document.
   */
  override val name: String?
    get() = analyticsId
  override val subtitle: String?
    get() = searchSessionId
  override val authorName: String?
    get() = moduleAnalyticsId
  override val priority: Int?
    get() = modulePosition
}
