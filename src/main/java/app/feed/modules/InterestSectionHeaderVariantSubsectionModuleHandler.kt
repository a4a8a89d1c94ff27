/*
 * Accepts a subsection-variant header only with a non-blank title. Two headers count as the same
 * only when title, subtitle and shouldShowImage all match, so a change in any one of them makes a
 * new module.
 */
package app.feed.modules

import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SectionHeader

internal class InterestSectionHeaderVariantSubsectionModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.INTEREST_SECTION_HEADER_VARIANT_SUBSECTION

    override fun matches(module: ModuleEntity): Boolean {
        return module is SectionHeader.VariantSubsection && module.title.isNotBlank()
    }

    override fun isSameModule(module: ModuleEntity, otherModule: ModuleEntity): Boolean {
        return module is SectionHeader.VariantSubsection &&
                otherModule is SectionHeader.VariantSubsection &&
                module.title == otherModule.title &&
                module.subtitle == otherModule.subtitle &&
                module.shouldShowImage == otherModule.shouldShowImage
    }
}
