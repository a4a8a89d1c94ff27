/*
 * Module entity wrapping a list of library documents for the following-recents module.
 */
package app.model

data class FollowingRecentsModuleEntity(
	val documents:List<LibraryItemContent>
):ModuleEntity{
	override val type = ModuleType.CLIENT_FOLLOWING_RECENTS
	override val name by this::analyticsId
	private var analyticsId : String? = null

}
