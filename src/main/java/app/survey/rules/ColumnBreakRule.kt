/*
 * Reports a divider break after the last module when that module is an ObdeVioModuleEntity whose
 * headerType is not SearchAuthorObdeVioType, and between an ObdeVioModuleEntity and a following
 * SearchResultDocumentModuleEntity.
 */
package app.survey.rules

import dividers.DividerViewModel
import app.model.ModuleEntity
import app.model.EmptyItemList
import app.model.ItemList
import app.model.SearchResultDocumentModuleEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity

internal class ColumnBreakRule : DividerViewModel {

    private var moduleList: ItemList = EmptyItemList.INSTANCE

    private val items: List<ModuleEntity>
        get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        moduleList = newModuleList
    }

    //region DividerViewModel

    override fun isBreakAt(position: Int): Boolean {
        // On an empty list items.size - 1 is -1, so every non-negative position returns false.
        if (position > items.size - 1) {
            return false
        }

        val currentItem = items.getOrNull(position)

        if (position == items.size - 1 &&
            currentItem is ObdeVioModuleEntity &&
            currentItem.headerType != ObdeVioModuleEntity.HeaderType.SearchAuthorObdeVioType
        ) {
            return true
        }

        val nextItem = items.getOrNull(position + 1)

        return currentItem is ObdeVioModuleEntity && nextItem is SearchResultDocumentModuleEntity
    }

    //endregion
}
