/*
 * Accepts every InterestListModuleEntity, even with no content checks, and counts two as the same
 * module when their interest values are equal under ==, so the outcome follows that type's equals.
 */
package app.feed.modules

import app.model.InterestModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType

internal class InterestListModuleHandler : ModuleHandler {
    override val type: ModuleType = ModuleType.INTEREST_LIST

    override fun matches(module: ModuleEntity): Boolean {
        return module is InterestModuleEntity.InterestListModuleEntity
    }

    override fun isSameModule(module: ModuleEntity, otherModule: ModuleEntity): Boolean {
        return module is InterestModuleEntity.InterestListModuleEntity &&
                otherModule is InterestModuleEntity.InterestListModuleEntity &&
                module.interest == otherModule.interest
    }
}
