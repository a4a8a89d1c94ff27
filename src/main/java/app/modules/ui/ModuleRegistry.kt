/*
 * Builds one handler per module class at construction. All handlers share the same fragment and
 * controller and are indexed by the key each one returns from getModuleKey. ModuleAdapter's view
 * creation, binding and span lookup all call getHandler with the type string the list view model
 * gives for a position. So the keys registered here are exactly the module types the list can
 * show. Every handler is created eagerly, whether or not its type ever appears.
 */
package app.modules.ui

import androidx.fragment.app.Fragment
import app.browse.ReadingSessionController
import app.discover.modules4.ArticleModule
import app.discover.modules4.ConversationalRecommendationModule
import app.discover.modules4.DeepLinkModule
import app.discover.modules4.ClientDocumentListItemModule
import app.discover.modules4.ObdeVioModule
import app.discover.modules4.ClientEditorialListHeaderModule
import app.discover.modules4.EmptyStateModule
import app.discover.modules4.EndOfPreviewHeaderModule
import app.discover.modules4.ClientGarteVoHeaderModule
import app.discover.modules4.FeaturedDocumentModule
import app.discover.modules4.FollowMagazinesFilterModuleProvider
import app.discover.modules4.FollowMagazinesItemModuleProvider
import app.discover.modules4.FollowingRecentsModuleProvider
import app.discover.modules4.FollowingListItemModuleProvider
import app.discover.modules4.HeroContentModuleProvider
import app.discover.modules4.ObnoRenModuleProvider
import app.discover.modules4.HeroPublicationModuleProvider
import app.discover.modules4.InterestGridModule
import app.discover.modules4.InterestListModule
import app.discover.modules4.InterestViewAllModule
import app.discover.modules4.InterestsCarouselLargeModule
import app.discover.modules4.LatestFollowingFilterModule
import app.discover.modules4.LibraryDocumentModule
import app.discover.modules4.PodcastEpisodeListItemModule
import app.discover.modules4.PodcastEpisodeSortModule
import app.discover.modules4.IssueListModule
import app.discover.modules4.ThemasCarouselLargeModule
import app.discover.modules4.InterestSectionHeaderModule
import app.discover.modules4.SearchOverviewHeaderModule
import app.discover.modules4.SearchOverviewFooterModule
import app.discover.modules4.DocumentUnavailableModule
import app.discover.modules4.SearchInterestsModule
import app.discover.modules4.SearchResultArticleModule
import app.discover.modules4.SearchResultDocumentModule
import app.discover.modules4.SearchResultAuthorProfileModule
import app.discover.modules4.SearchResultUserProfileModule
import app.discover.modules4.SearchOverviewResultEmptyModule
import app.discover.modules4.SearchHeaderFiltersModule
import app.discover.modules4.SearchResultCollectionModule
import app.discover.modules4.SearchResultCountHeaderModule
import app.discover.modules4.SearchResultPublicationModule
import app.discover.modules4.InterestSectionHeaderVariantSectionModule
import app.discover.modules4.InterestSectionHeaderVariantSubsectionModule
import app.discover.modules4.SpinnerModule

/* Registry of module handlers, keyed by module type. */
class ModuleRegistry(
    fragment: Fragment,
    context: ReadingSessionController
) : ModuleLookup {

    /**
     * Lookups match the key string exactly and are case-sensitive. A LinkedHashMap keeps the order
     * in which keys were first inserted; putting an existing key again replaces the value but
     * keeps its original position.
     */
    private val handlersByType: MutableMap<String, ModuleFactory> = LinkedHashMap()

    init {
        // Registration is last-wins. If two handlers return the same key, the one later in this
        // list is stored, and the earlier instance is still constructed but cannot be reached. To
        // add a module type, add its handler here, and make sure the key it returns matches the
        // string the list view model reports for those positions.
        listOf(
            ArticleModule(fragment, context),
            ConversationalRecommendationModule(fragment, context),
            DeepLinkModule(fragment, context),
            ClientDocumentListItemModule(fragment, context),
            ObdeVioModule(fragment, context),
            ClientEditorialListHeaderModule(fragment, context),
            EmptyStateModule(fragment, context),
            EndOfPreviewHeaderModule(fragment, context),
            ClientGarteVoHeaderModule(fragment, context),
            FeaturedDocumentModule(fragment, context),
            FollowMagazinesFilterModuleProvider(fragment, context),
            FollowMagazinesItemModuleProvider(fragment, context),
            FollowingRecentsModuleProvider(fragment, context),
            FollowingListItemModuleProvider(fragment, context),
            HeroContentModuleProvider(fragment, context),
            ObnoRenModuleProvider(fragment, context),
            HeroPublicationModuleProvider(fragment, context),
            InterestGridModule(fragment, context),
            InterestListModule(fragment, context),
            InterestViewAllModule(fragment, context),
            InterestsCarouselLargeModule(fragment, context),
            LatestFollowingFilterModule(fragment, context),
            LibraryDocumentModule(fragment, context),
            PodcastEpisodeListItemModule(fragment, context),
            PodcastEpisodeSortModule(fragment, context),
            IssueListModule(fragment, context),
            ThemasCarouselLargeModule(fragment, context),
            InterestSectionHeaderModule(fragment, context),
            SearchOverviewHeaderModule(fragment, context),
            SearchOverviewFooterModule(fragment, context),
            DocumentUnavailableModule(fragment, context),
            SearchInterestsModule(fragment, context),
            SearchResultArticleModule(fragment, context),
            SearchResultDocumentModule(fragment, context),
            SearchResultAuthorProfileModule(fragment, context),
            SearchResultUserProfileModule(fragment, context),
            SearchOverviewResultEmptyModule(fragment, context),
            SearchHeaderFiltersModule(fragment, context),
            SearchResultCollectionModule(fragment, context),
            SearchResultCountHeaderModule(fragment, context),
            SearchResultPublicationModule(fragment, context),
            InterestsCarouselLargeModule(fragment, context),
            InterestSectionHeaderVariantSectionModule(fragment, context),
            InterestSectionHeaderVariantSubsectionModule(fragment, context),
            SpinnerModule(fragment, context),
        ).forEach { handlersByType[it.getModuleKey()] = it }
    }

    /**
     * Throws IllegalArgumentException for any unregistered type, with no fallback. An unknown type
     * from the list view model therefore fails onCreateViewHolder, bindModule or
     * getModuleIdOrDefault in ModuleAdapter. The adapter calls this only with a non-null type,
     * because it returns early when the type is null.
     */
    override fun getHandler(moduleType:String): ModuleFactory {
        return  handlersByType[moduleType] ?: throw IllegalArgumentException("view type not found")
    }
}
