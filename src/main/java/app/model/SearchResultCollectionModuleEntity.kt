package app.model

data class SearchResultCollectionModuleEntity(
	val analyticsId: String?,
	val collection:Collection2,
	val searchSessionId:String,
	val modulePosition:Int,
	val moduleAnalyticsId: String?
):ContentModuleEntity{
	override val type = ModuleType.CLIENT_SEARCH_RESULT_COLLECTION
	override val name  by this::analyticsId
	/**
	 * ContentModuleEntity slots are reused: session id as subtitle, module analytics id as authorName,
	 * position as priority.
	 */
	override val subtitle = searchSessionId
	override val authorName = moduleAnalyticsId
	override val priority = modulePosition
}
