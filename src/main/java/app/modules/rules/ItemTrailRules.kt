/*
 * Reports a divider boundary where a SectionHeader is directly followed by an
 * InterestGridModuleEntity. The list is read afresh on every call, so a later setModuleList
 * changes every answer after it.
 */
package app.modules.rules

import viewmodel.DividerViewModel
import app.model.EmptyItemList
import app.model.InterestModuleEntity.InterestGridModuleEntity
import app.model.ItemList
import app.model.ModuleEntity
import app.model.SectionHeader

class ItemTrailRules : DividerViewModel {

    private var moduleList: ItemList =
        EmptyItemList.INSTANCE

    private val modules: List<ModuleEntity> get() = moduleList.items


    fun setModuleList(newModuleList: ItemList) {
        this.moduleList = newModuleList
    }

    override fun isBoundaryAt(index: Int): Boolean {
        // The final module, or any larger index, has no next module and gives false. With 4
        // modules, index 3 returns false.
        if (index >= modules.size - 1) return false

        val currentModule = modules[index]
        val nextModule = modules[index + 1]
        return currentModule is SectionHeader && nextModule is InterestGridModuleEntity
    }
}
