/*
 * Models interest section headers as either a section or a subsection variant; each is a module
 * entity whose name is its nullable analytics id and whose fixed type tells the two apart.
 */
package app.model

sealed class SectionHeader : ModuleEntity {
    /**
     * Each variant supplies this string itself, separately from the ModuleType it returns.
     */
    abstract val analyticsModuleType: String

    data class VariantSection(
        val title: String,
        override val analyticsModuleType: String,
        val analyticsId: String?
    ) : SectionHeader(), ModuleEntity {
        override val name: String? get() = analyticsId
        override val type: ModuleType get() = ModuleType.INTEREST_SECTION_HEADER_VARIANT_SECTION
    }

    data class VariantSubsection(
        val title: String,
        val subtitle: String,
        val shouldShowImage: Boolean,
        override val analyticsModuleType: String,
        val analyticsId: String?
    ) : SectionHeader(), ModuleEntity {
        override val name: String? get() = analyticsId
        override val type: ModuleType get() = ModuleType.INTEREST_SECTION_HEADER_VARIANT_SUBSECTION
    }
}
