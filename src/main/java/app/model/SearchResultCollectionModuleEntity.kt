package app.model

data class SearchResultCollectionModuleEntity(
	val analyticsId: String?,
	val collection:Collection,
	val searchSessionId:String,
	val modulePosition:Int,
	val moduleAnalyticsId: String?
):PromoItem{
	override val type = ModuleType.CLIENT_SEARCH_RESULT_COLLECTION
	override val name  by this::analyticsId
	/**
	 * PromoItem slots are reused: session id as subtitle, module analytics id as authorName,
	 * position as priority.
	 */
	override val subtitle = searchSessionId
	override val authorName = moduleAnalyticsId
	override val priority = modulePosition
}
