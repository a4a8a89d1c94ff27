/*
 * A module entity carrying the download-status filters a user can pick, named by its analytics id,
 * with a fixed module type.
 */
package app.model

data class LatestFollowingFiltersModuleEntity(
  val analyticsId: String?,
  val availableFilters: List<DownloadStatus2>
) : ModuleEntity {
  override val name: String?
    get() = analyticsId
  override val type = ModuleType.CLIENT_LATEST_FOLLOWING_FILTERS
}
