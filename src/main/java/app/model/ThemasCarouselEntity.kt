/*
 * Carries a titled list of themas as a large-carousel module named by its analytics id.
 */
package app.model

data class ThemasCarouselEntity(
    val title: String,
    val subtitle: String?,
    val themas: List<ThemaEntity>,
    val analyticsId: String?
) : ModuleEntity {
    override val name: String? get() = analyticsId
    override val type: ModuleType get() = ModuleType.THEMAS_CAROUSEL_LARGE
}
