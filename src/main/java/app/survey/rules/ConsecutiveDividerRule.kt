/*
 * Reports a divider break only between two adjacent SearchResultArticleModuleEntity modules in the
 * list given to setModuleList.
 */
package app.survey.rules

import dividers.DividerViewModel
import app.model.ModuleEntity
import app.model.EmptyItemList
import app.model.ItemList
import app.model.SearchResultArticleModuleEntity

internal class ConsecutiveDividerRule : DividerViewModel {

    private var moduleList: ItemList = EmptyItemList.INSTANCE

    private val items: List<ModuleEntity>
        get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        moduleList = newModuleList
    }

    //region DividerViewModel

    override fun isBreakAt(position: Int): Boolean {
        // The last position and any later one return false, which keeps items[position + 1] in
        // range.
        if (position >= items.size - 1) {
            return false
        }

        val currentItem = items[position]
        val nextItem = items[position + 1]

        return currentItem is SearchResultArticleModuleEntity && nextItem is SearchResultArticleModuleEntity
    }

    //endregion
}
