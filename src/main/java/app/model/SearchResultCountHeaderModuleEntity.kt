package app.model

data class SearchResultCountHeaderModuleEntity(
	val count:Int,
	val searchSessionId:String,
):ContentModuleEntity{
	override val type = ModuleType.CLIENT_SEARCH_RESULT_COUNT_HEADER
	/**
	 * Only subtitle carries data through ContentModuleEntity; count is not exposed there.
	 */
	override val subtitle = searchSessionId
	/**
	 * name, authorName and priority are always null for this header.
	 */
	override val name: String? = null
	override val authorName: String? = null
	override val priority: Int? = null
}
