/*
 * Answers divider queries for the list passed to setModuleList: a position gets a divider when it
 * or the next item is an ObdeVioModuleEntity.
 */
package app.browse

import viewmodel.DividerViewModel
import app.model.EmptyItemList
import app.model.ItemList
import com.solvirel.domain.entities.ObdeVioModuleEntity

/**
 * Decides where dividers go between the modules of a list.
 */
class ModuleListAdapter : DividerViewModel {

    private var moduleList: ItemList = EmptyItemList.INSTANCE
    private val modules get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        moduleList = newModuleList
    }

    override fun isDividerAt(position: Int): Boolean {
        if (position > modules.size - 1) return false
        val current = modules.getOrNull(position)
        val next = modules.getOrNull(position + 1)
        // For [A, X, B] where only X is such an entity, positions 0 and 1 give true and position 2
        // gives false.
        return (current is ObdeVioModuleEntity) || (next is ObdeVioModuleEntity)
    }
}
