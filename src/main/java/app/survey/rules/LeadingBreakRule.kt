package app.survey.rules

import dividers.DividerViewModel
import app.model.ModuleEntity
import app.model.EmptyItemList
import app.model.ItemList
import app.model.SearchHeaderFiltersModuleEntity
import app.model.SearchOverviewFooterModuleEntity
import app.model.SearchOverviewHeaderModuleEntity
import app.model.SearchResultCountHeaderModuleEntity
import app.model.SearchResultDocumentModuleEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity

/**
 * LeadingBreakRule defines the break for the following cases.
 *   has a leading break unless the first module is a [SearchHeaderFiltersModuleEntity]
 *   after a [SearchHeaderFiltersModuleEntity] it breaks unless the next module is a [ObdeVioModuleEntity]
 *
 *   after any other module it breaks when:
 *   the current module is a [SearchOverviewHeaderModuleEntity] or a [SearchResultCountHeaderModuleEntity]
 *   the next module is a [SearchOverviewFooterModuleEntity]
 *   a [ObdeVioModuleEntity] is followed by a [SearchResultDocumentModuleEntity]
 *   the last item in the module list is a [SearchOverviewFooterModuleEntity]
 */
class LeadingBreakRule : DividerViewModel {
    private var moduleList: ItemList = EmptyItemList.INSTANCE

    private val items: List<ModuleEntity>
        get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        moduleList = newModuleList
    }

    /**
     * An empty list has no leading break. Otherwise only a filters module at the top suppresses
     * it.
     */
    override fun hasLeadingBreak(): Boolean {
        if (items.isEmpty()) {
            return false
        }
        return when (items[0]) {
            is SearchHeaderFiltersModuleEntity -> false
            else -> true
        }
    }

    override fun isBreakAt(position: Int): Boolean {
        // Past the end never breaks. At the last valid position, nextItem is null.
        if (position > items.size - 1) {
            return false
        }

        val currentItem = items.getOrNull(position)
        val nextItem = items.getOrNull(position + 1)

        // After filters, the only case without a break is a carousel directly following them.
        val shouldNotTriggerBreak = if (currentItem is SearchHeaderFiltersModuleEntity) {
            nextItem is ObdeVioModuleEntity
        } else {
            // Each clause is one break case negated, so a single failing clause means a break. A
            // header as the current item always breaks. At the last position nextItem is null, so
            // the footer-next clause holds there.
            currentItem !is SearchOverviewHeaderModuleEntity &&
                currentItem !is SearchResultCountHeaderModuleEntity &&
                nextItem !is SearchOverviewFooterModuleEntity &&
                (currentItem !is ObdeVioModuleEntity || nextItem !is SearchResultDocumentModuleEntity) &&
                (position != items.size - 1 || currentItem !is SearchOverviewFooterModuleEntity)
        }

        // The conditions above describe when no break happens, so the result is inverted.
        return !shouldNotTriggerBreak
    }
}
