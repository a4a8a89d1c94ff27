/*
 * Wraps one followed library item as a module of the client following-list type, with a settable
 * name.
 */
package app.model

data class FollowingListItemModuleEntity(
  val followedLibraryItemContent: LibraryItemContent,
) : ModuleEntity {
  override val type: ModuleType
    get() = ModuleType.CLIENT_FOLLOWING_LIST_ITEM

  override var name: String? = null
}
