/*
 * Reports a divider boundary after a ThemasCarouselEntity that is directly followed by a
 * SectionHeader. The module list starts as EmptyItemList.INSTANCE and stays so until setModuleList
 * is called, and modules re-reads its items on every access.
 */
package app.modules.rules

import viewmodel.DividerViewModel
import app.model.EmptyItemList
import app.model.ItemList
import app.model.ModuleEntity
import app.model.SectionHeader
import app.model.ThemasCarouselEntity

class ItemBoundaryRules : DividerViewModel {

    private var moduleList: ItemList =
        EmptyItemList.INSTANCE

    private val modules: List<ModuleEntity> get() = moduleList.items


    fun setModuleList(newModuleList: ItemList) {
        this.moduleList = newModuleList
    }

    override fun isBoundaryAt(index: Int): Boolean {
        // The last index has no successor, so it returns false and index + 1 stays in range. With
        // 3 modules, index 2 returns false and index 1 compares modules[1] with modules[2].
        if (index >= modules.size - 1)  return false

        val currentModule = modules[index]
        val nextModule = modules[index + 1]
        return currentModule is ThemasCarouselEntity && nextModule is SectionHeader
    }
}
