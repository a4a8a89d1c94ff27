/*
 * A module handler that claims CLIENT_END_OF_READING_HEADER for GarteVoHeaderModuleEntity modules.
 */
package app.feed.modules

import app.model.GarteVoHeaderModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class ClientGarteVoHeaderModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.CLIENT_END_OF_READING_HEADER

    /**
     * Matches by runtime type alone; no field of the entity is checked.
     */
    override fun matches(module: ModuleEntity): Boolean {
        return module is GarteVoHeaderModuleEntity
    }
}
