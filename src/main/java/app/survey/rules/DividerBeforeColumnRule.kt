/*
 * Reports a break before an ObdeVioModuleEntity unless its headerType is SearchAuthorObdeVioType;
 * a module of that type still gets a break when a SearchResultDocumentModuleEntity comes before
 * it.
 */
package app.survey.rules

import dividers.DividerViewModel
import app.model.ModuleEntity
import app.model.EmptyItemList
import app.model.ItemList
import app.model.SearchResultDocumentModuleEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity

internal class DividerBeforeColumnRule : DividerViewModel {

    private var moduleList: ItemList = EmptyItemList.INSTANCE

    private val items: List<ModuleEntity>
        get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        moduleList = newModuleList
    }

    //region DividerViewModel

    override fun isBreakAt(position: Int): Boolean {
        // The last module never gets a break, and this check also keeps position + 1 in range.
        if (position >= items.size - 1) {
            return false
        }

        val currentItem = items[position]
        val nextItem = items[position + 1]

        // Example: a document followed by an author-type ObdeVio module returns true here, while
        // any other module before that same ObdeVio module falls through to false.
        if ((
                currentItem is SearchResultDocumentModuleEntity &&
                    nextItem is ObdeVioModuleEntity
                )
        ) {
            return true
        }

        return nextItem is ObdeVioModuleEntity &&
            nextItem.headerType != ObdeVioModuleEntity.HeaderType.SearchAuthorObdeVioType
    }

    //endregion
}
