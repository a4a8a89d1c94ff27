/*
 * A module entity wrapping one episode document, named by its nullable analytics id.
 */
package app.model

data class PodcastEpisodeListItemModuleEntity(
  val analyticsId: String?,
  val document: DocumentInfo2
) : ModuleEntity {
  override val name: String?
    get() = analyticsId
  override val type = ModuleType.CLIENT_PODCAST_EPISODE_LIST_ITEM
}
