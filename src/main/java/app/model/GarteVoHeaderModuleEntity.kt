/*
 * End-of-reading header module entity whose name delegates to analyticsId.
 */
package app.model

data class GarteVoHeaderModuleEntity(
	val analyticsId: String?,
	val document:DocumentInfo2
):ModuleEntity{
	override val type = ModuleType.CLIENT_END_OF_READING_HEADER
	override val name by this::analyticsId

}
