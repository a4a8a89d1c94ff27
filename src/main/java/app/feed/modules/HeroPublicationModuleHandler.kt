/*
 * Accepts a HeroPublicationModuleEntity only with a non-blank title, and keeps the default
 * sameness test that compares type values.
 */
package app.feed.modules

import app.model.HeroPublicationModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class HeroPublicationModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.HERO_PUBLICATION

    override fun matches(module: ModuleEntity): Boolean {
        return module is HeroPublicationModuleEntity && module.title.isNotBlank()
    }
}
