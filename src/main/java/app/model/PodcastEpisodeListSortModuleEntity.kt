/*
 * A module entity holding the episode-list sort direction, named by its nullable analytics id.
 */
package app.model

data class PodcastEpisodeListSortModuleEntity(
  val analyticsId: String?,
  val sortKey: SortDirection
) : ModuleEntity {
  override val name: String?
    get() = analyticsId
  override val type = ModuleType.CLIENT_PODCAST_EPISODE_LIST_SORT
}
