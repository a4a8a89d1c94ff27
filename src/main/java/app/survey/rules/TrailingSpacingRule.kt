package app.survey.rules

import dividers.DividerViewModel
import app.model.ModuleEntity
import app.model.EmptyItemList
import app.model.ItemList
import app.model.SearchDocumentUnavailableModuleEntity
import app.model.SearchInterestsModuleEntity
import app.model.SearchOverviewFooterModuleEntity
import app.model.SearchOverviewHeaderModuleEntity
import app.model.SearchResultCollectionModuleEntity
import app.model.SearchResultCountHeaderModuleEntity
import app.model.SearchResultDocumentModuleEntity
import app.model.SearchResultModuleEntity
import app.model.SearchResultModuleEntity.SearchResultAuthorProfileModuleEntity as SearchResultPublicationEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity

/**
 * TrailingSpacingRule defines the break for the following cases.
 *   breaks after a [SearchOverviewFooterModuleEntity], a [SearchResultModuleEntity.UserProfileEntity],
 *   a [SearchDocumentUnavailableModuleEntity], a [SearchResultCollectionModuleEntity],
 *   a [SearchInterestsModuleEntity] or a [SearchResultPublicationEntity]
 *   breaks after a [SearchResultDocumentModuleEntity] that is a top result or that is followed by
 *   a [SearchResultCountHeaderModuleEntity] or a [SearchOverviewHeaderModuleEntity]
 *   breaks after a [ObdeVioModuleEntity] unless its header type is RecsInSearchType
 *
 *   doesn't break when the module list is empty
 *   doesn't break when the current item is the last item
 */
class TrailingSpacingRule : DividerViewModel {
    private var moduleList: ItemList = EmptyItemList.INSTANCE

    private val items: List<ModuleEntity>
        get() = moduleList.items

    fun setModuleList(newModuleList: ItemList) {
        moduleList = newModuleList
    }

    override fun isBreakAt(position: Int): Boolean {

        // An empty list never has trailing spacing.
        if (items.isEmpty()) {
            return false
        }
        // The last item never gets trailing spacing here, even when its type is listed below. This
        // also means nextItem is non-null for any valid position.
        if (position >= items.size - 1) {
            return false
        }

        val nextItem = items.getOrNull(position + 1)
        // Position must not be negative; indexing here throws for it.
        val currentItem = items[position]

        val hasTrailingSpacing = when (currentItem) {
            is SearchOverviewFooterModuleEntity,
            is SearchResultModuleEntity.SearchResultUserProfileModuleEntity,
            is SearchDocumentUnavailableModuleEntity,
            is SearchResultCollectionModuleEntity,
            is SearchInterestsModuleEntity, is SearchResultPublicationEntity -> true
            is SearchResultDocumentModuleEntity -> {
                // A document result gets spacing when it is a top result or when a count or
                // overview header starts right after it.
                currentItem.isTopResult || nextItem is SearchResultCountHeaderModuleEntity || nextItem is SearchOverviewHeaderModuleEntity
            }
            is ObdeVioModuleEntity -> currentItem.headerType != ObdeVioModuleEntity.HeaderType.RecsInSearchType
            else -> false
        }

        return hasTrailingSpacing
    }

}
