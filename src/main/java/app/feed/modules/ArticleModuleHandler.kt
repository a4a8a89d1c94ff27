/*
 * Accepts every ArticleListItemModuleEntity as an ARTICLE module with no content checks, and keeps
 * the interface's default type-based sameness test.
 */
package app.feed.modules

import app.model.ArticleListItemModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class ArticleModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.ARTICLE

    override fun matches(module: ModuleEntity): Boolean {
        return module is ArticleListItemModuleEntity
    }
}
