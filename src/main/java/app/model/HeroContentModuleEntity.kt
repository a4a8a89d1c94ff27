package app.model

/** A hero banner that promotes one kind of content. */
data class HeroContentModuleEntity(
    val analyticsId: String?,
    val title: String,
    val subtitle: String?,
    val contentType: LibraryFilterGroup,
) : ModuleEntity {
    override val type: ModuleType get() = ModuleType.HERO_CONTENT
    override val name: String? get() = analyticsId
}
