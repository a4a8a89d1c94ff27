package app.survey.rules

import dividers.DividerViewModel
import app.model.ModuleEntity
import app.model.EmptyItemList
import app.model.ItemList
import app.model.LoadingSpinnerItem
import app.model.SearchOverviewFooterModuleEntity
import app.model.SearchResultDocumentModuleEntity
import app.model.SearchResultModuleEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity

/**
 * SeparatorRule defines the break for the following cases.
 *   breaks when the next and the current modules are both [SearchResultDocumentModuleEntity]
 *   breaks when a [SearchResultModuleEntity] is followed by a [SearchResultDocumentModuleEntity]
 *   or a [ObdeVioModuleEntity]
 *   breaks when the next module in the list is a [LoadingSpinnerItem]
 *   breaks after the last item in the module list unless it is a [SearchOverviewFooterModuleEntity]
 */
class SeparatorRule : DividerViewModel {
    private var moduleList: ItemList = EmptyItemList.INSTANCE

    private val items: List<ModuleEntity>
        get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        moduleList = newModuleList
    }

    override fun isBreakAt(position: Int): Boolean {
        // Past the end never breaks. Negative positions give null items and fall through to false.
        if (position > items.size - 1) {
            return false
        }

        val currentItem = items.getOrNull(position)
        val nextItem = items.getOrNull(position + 1)

        // A spinner coming next breaks whatever the current item is. At the last position nextItem
        // is null, so only the final clause can apply: a break after the last item unless it is
        // the footer. One item that is not a footer gives a break at 0.
        val shouldTriggerBreak = (
            currentItem is SearchResultDocumentModuleEntity &&
                nextItem is SearchResultDocumentModuleEntity
            ) ||
            (
                currentItem is SearchResultModuleEntity &&
                    (nextItem is SearchResultDocumentModuleEntity || nextItem is ObdeVioModuleEntity)
                ) ||
            (nextItem is LoadingSpinnerItem) ||
            (position == items.size - 1 && currentItem !is SearchOverviewFooterModuleEntity)

        return shouldTriggerBreak
    }
}
