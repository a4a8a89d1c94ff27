/*
 * Accepts a section-variant header only with a non-blank title, and counts two such headers as the
 * same module when their titles are equal, with nothing else compared.
 */
package app.feed.modules

import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SectionHeader

internal class InterestSectionHeaderVariantSectionModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.INTEREST_SECTION_HEADER_VARIANT_SECTION

    override fun matches(module: ModuleEntity): Boolean {
        return module is SectionHeader.VariantSection && module.title.isNotBlank()
    }

    override fun isSameModule(module: ModuleEntity, otherModule: ModuleEntity): Boolean {
        return module is SectionHeader.VariantSection &&
                otherModule is SectionHeader.VariantSection &&
                module.title == otherModule.title
    }
}
