/*
 * Accepts a DeepLinkModuleEntity only when both its cta and deepLink are non-blank, so empty or
 * whitespace-only values reject it.
 */
package app.feed.modules

import app.model.DeepLinkModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class DeepLinkModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.DEEP_LINK

    override fun matches(module: ModuleEntity): Boolean {
        return module is DeepLinkModuleEntity &&
                module.cta.isNotBlank() &&
                module.deepLink.isNotBlank()
    }
}
