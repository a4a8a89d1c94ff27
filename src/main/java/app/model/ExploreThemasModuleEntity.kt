/*
 * A module entity that carries a list of themas and a nullable analytics id.
 */
package app.model

data class ExploreThemasModuleEntity(
    val themas: List<ThemaEntity>,
    val analyticsId: String?
) : ModuleEntity {
    override val type = ModuleType.CLIENT_EXPLORE_THEMAS
    /**
     * Mirrors analyticsId, so name is null whenever analyticsId is null.
     */
    override val name = analyticsId
}
