/*
 * Defines the contract for feed module handlers. By default, two modules are the same when their
 * type values match, and normalize returns the module unchanged.
 */
package app.feed.modules

import app.model.ModuleEntity
import app.model.ModuleType

internal interface ModuleHandler {
    val type: ModuleType

    fun matches(module: ModuleEntity): Boolean
    fun isSameModule(module: ModuleEntity, otherModule: ModuleEntity): Boolean =
        module.type == otherModule.type

    fun normalize(module: ModuleEntity): ModuleEntity = module
}
