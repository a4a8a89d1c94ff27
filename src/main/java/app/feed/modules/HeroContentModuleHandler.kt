/*
 * Accepts a HeroContentModuleEntity only with a non-blank title, and keeps the default sameness
 * test that compares type values.
 */
package app.feed.modules

import app.model.HeroContentModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class HeroContentModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.HERO_CONTENT

    override fun matches(module: ModuleEntity): Boolean {
        return module is HeroContentModuleEntity && module.title.isNotBlank()
    }
}
