/*
 * Rejects every module in matches, so nothing is accepted as UNKNOWN through this handler.
 */
package app.feed.modules

import app.model.ModuleEntity
import app.model.ModuleType

internal class UnknownModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.UNKNOWN

    override fun matches(module: ModuleEntity): Boolean = false
}
