/*
 * Prunes module lists down to the entries a registered handler accepts, and maps a type string to
 * its handler. submitRequest picks the items by list class and filterEntries runs each through
 * isEntryAllowed. Each rejection sends an INVALID_MODULE ephemeral message through the navigator
 * before the next entry is checked. Both paths read modulesByType, built once from the handler
 * list.
 */
package app.repository2

import app.data.AppRepository
import app.data.NavigationController
import app.feed.modules.ArticleModuleHandler
import app.feed.modules.ClientDocumentListItemModuleHandler
import app.feed.modules.ClientFollowingListItemModuleHandler
import app.feed.modules.ClientGarteVoHeaderModuleHandler
import app.feed.modules.ClientSearchResultDocumentModuleHandler
import app.feed.modules.DeepLinkModuleHandler
import app.feed.modules.ObdeVioModuleHandler
import app.feed.modules.FeaturedDocumentModuleHandler
import app.feed.modules.HeroContentModuleHandler
import app.feed.modules.HeroPublicationModuleHandler
import app.feed.modules.InterestListModuleHandler
import app.feed.modules.InterestSectionHeaderVariantSectionModuleHandler
import app.feed.modules.InterestSectionHeaderVariantSubsectionModuleHandler
import app.feed.modules.InterestsCarouselLargeModuleHandler
import app.feed.modules.ModuleHandler
import app.feed.modules.PublicationIssueListModuleHandler
import app.feed.modules.UnknownModuleHandler
import app.model.DefaultModuleList
import app.model.ItemList
import app.model.ModuleEntity
import app.model.PromoDrawerModuleListEntity
import app.model.SearchModuleList
import app.model.UiMessage
import app.model.UnknownModuleEntity
import com.solvirel.domain.entities.NavigationDestinations

internal class ModuleRouter(
    dataGateway: AppRepository,
    private val navigator: NavigationController
) : Repository {

    /**
     * PublicationIssueListModuleHandler is the only handler built with a dependency, the
     * preferences from dataGateway.
     */
    private val modules: List<ModuleHandler> = listOf(
        ArticleModuleHandler(),
        DeepLinkModuleHandler(),
        ObdeVioModuleHandler(),
        ClientDocumentListItemModuleHandler(),
        FeaturedDocumentModuleHandler(),
        ClientFollowingListItemModuleHandler(),
        ClientGarteVoHeaderModuleHandler(),
        HeroContentModuleHandler(),
        HeroPublicationModuleHandler(),
        InterestsCarouselLargeModuleHandler(),
        InterestListModuleHandler(),
        InterestSectionHeaderVariantSectionModuleHandler(),
        InterestSectionHeaderVariantSubsectionModuleHandler(),
        PublicationIssueListModuleHandler(dataGateway.getPreferences()),
        ClientSearchResultDocumentModuleHandler(),
        UnknownModuleHandler()
    )

    /**
     * If two handlers share a type value, associateBy keeps the later one in the list.
     */
    private val modulesByType = modules.associateBy { it.type.value }

    /**
     * Both module-bearing list types come back as copies holding the filtered items; any other
     * ItemList subtype throws.
     */
    override suspend fun submitRequest(itemList: ItemList): ItemList = when (itemList) {
        is DefaultModuleList -> itemList.copy(modules = filterEntries(itemList.items))
        is PromoDrawerModuleListEntity -> itemList.copy(items = filterEntries(itemList.items))
        // SearchModuleList holds SearchModules, which are no ModuleEntity, so it passes unfiltered.
        is SearchModuleList -> itemList

        else -> throw IllegalArgumentException("unknown module list entity type ${itemList::class.java.simpleName}")
    }

    /**
     * An unregistered type is not reported here; the caller gets a fresh UnknownModuleHandler
     * instead of null.
     */
    override fun openSession(type: String): ModuleHandler = modulesByType[type] ?: UnknownModuleHandler()

    /**
     * Keeps input order and awaits each check in turn, so messages follow list order; empty input
     * returns empty, and a duplicated bad entry is reported once per copy.
     */
    private suspend fun filterEntries(list: List<ModuleEntity>): List<ModuleEntity> {
        val accepted = mutableListOf<ModuleEntity>()
        for (entry in list) {
            if (isEntryAllowed(entry)) accepted.add(entry)
        }
        return accepted
    }

    /**
     * Checks run in order: missing handler, UnknownModuleEntity, then matches on the normalized
     * entry; the first hit picks the reported type string.
     */
    private suspend fun isEntryAllowed(entry: ModuleEntity): Boolean {
        val factory = modulesByType[entry.type.value]
        when {
            factory == null -> {
                sendInvalidModuleMessage(entry.type.value)
                return false
            }
            // Rejected even when its type has a handler, and reports serverType instead of the
            // mapped type value.
            entry is UnknownModuleEntity -> {
                sendInvalidModuleMessage(entry.serverType)
                return false
            }
            !factory.matches(factory.normalize(entry)) -> {
                sendInvalidModuleMessage(entry.type.value)
                return false
            }
            else -> return true
        }

    }

    private suspend fun sendInvalidModuleMessage(type: String) {
        navigator.navigateTo(
            NavigationDestinations.EphemeralMessage(
                UiMessage.INVALID_MODULE,
                listOf(type)
            )
        )
    }
}
