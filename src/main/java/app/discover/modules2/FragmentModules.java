/*
 * Builds the full set of module handlers a fragment uses. Each call creates a fresh array of 99
 * new handler instances, all constructed with the same fragment and the same FilterListener.
 * Nothing is cached or shared between calls, so two calls give two independent sets, each bound to
 * the fragment it was given. Adding a module means importing its class and adding one constructor
 * call to the array. That class must be a ModuleHandler with a constructor taking a Fragment and a
 * FilterListener, or the array literal will not compile.
 */
package app.discover.modules2;

import androidx.fragment.app.Fragment;

import app.annotations2.AnnotationListItemModuleHandler;
import app.annotations2.EmptyStateModuleAdapter;
import app.article.ArticleModuleHandler;
import app.bookpage.hero.HeroInterestHandler;
import obdevio.ObdeVioModuleHandler;
import app.carousel2.TrustedSourcesHandler;
import app.catalog.ui.CatalogModuleHandler;
import app.promo.CenterAlignedBannerModule;
import app.collection.CollectionCarouselModuleHandler;
import app.collections2.CuratedListCarouselModuleHandler;
import app.crosslink.CrossSellEditionsModuleHandler;
import app.curated.CuratedArticleModuleHandler;
import app.detail.ExpandableTextModuleHandler;
import app.discover.articlecarousel.ArticleCarouselHandler;
import discover.articlelist.ArticleListModule;
import app.discover.articlesection.ArticleSectionModuleHandler;
import app.discover.carousel.InterestsCarouselLargeModule;
import app.discover.collectioncreate.CollectionCreateModule;
import app.discover.editorial.EditorialCarouselModuleHandler;
import app.discover.emptystate.ClientCollectionEmptyStateModule;
import app.discover.feed.HomeFeedModuleHandler;
import app.discover.filters.FollowingEmptyStateModule;
import app.discover.filters.FollowingFiltersModule;
import app.promo.SubscriptionPromoModuleHandler;
import app.discover.following.FollowingRecentsModule;
import app.discover.history.EmptyStateModuleHandler;
import app.discover.interestfilter.InterestListFilterModule;
import app.discover.history.HistoryEmptyStateModule;
import app.discover.interests.InterestsCarouselModuleHandler;
import app.discover.list.DocumentListItemDelegate;
import app.discover.modules.DiscoverInterestHeaderModuleHandler;
import app.discover.modules3.CuratedCollectionModule;
import app.discover.modules3.EmptyCategoryModule;
import app.discover.modules3.EmptySearchResultModule;
import app.discover.modules3.FooterModule;
import app.discover.modules3.HeaderModule;
import app.discover.modules3.InterestsModule;
import app.discover.modules3.SearchArticleModule;
import app.discover.modules3.SearchCollectionModule;
import app.discover.modules3.SearchResultModule;
import app.discover.modules3.SearchResultModuleBinder;
import app.discover.modules3.SearchUserModule;
import app.discover.modules3.UserPublicationBinder;
import app.discover.overview.OverviewModuleHandler;
import app.discover.preview.PreviewHeaderModuleController;
import app.discover.sections.DiscoverSectionModule;
import app.discover.viewall.ViewAllModuleHandler;
import app.discover.viewholders.HeroCollectionModule;
import app.discover2.TopChartsFilterModule;
import app.documentlist.TopChartsDocumentAdapter;
import app.promo.DunningPromoModule;
import app.promo.ContentEducationModuleHandler;
import app.featured.FeaturedDocumentModuleHandler;
import app.obnoren.ObnoRenHandler;
import app.curated.CuratedDocumentModuleHandler;
import app.home.curator.CuratorInfoModuleHandler;
import app.home.modules.HeroProfileHandler;
import app.injection.lazy.ReadingHistoryIntroModule;
import app.ixviria.IxviRiaArticleModuleHandler;
import app.promo.LeftAlignedBannerModule;
import app.library.item.LibraryItemModuleHandler;
import app.promo.FollowMagazinesPromoModule;
import app.modules.ViewAllDocumentsModuleHandler;
import app.modules.emptyowner.EmptyOwnerProfileModuleHandler;
import app.notebook.filter.NotebookFilterModule;
import app.profile.EmptyProfileModuleHandler;
import app.article.reader.ArticleReaderHandler;
import app.promo.ClientLibraryCrosslinkModule;
import discover.hero.HeroDocumentModuleHandler;
import app.homepage.hero.HeroModule;
import app.di2.JumpBackInModuleHandler;
import app.discover.filters.MagazineFilterModule;
import app.promo.PromoDiscoverModule;
import app.promo.ReadFreePromoInterestModule;
import app.promo.ReadFreePromoModule;
import app.sectionheader.SectionHeaderModuleHandler;
import app.publication.hero.HeroPublicationHandler;
import app.reader.interests.InterestListModuleHandler;
import app.tellafen.options.TellaFenOptionsModule;
import app.search.emptystate.SearchEmptyStateModule;
import app.ui.issues.IssueListModuleHandler;
import app.ui.quickreads.QuickReadsModuleHandler;
import discover.collections.CollectionCountModule;
import discover.collections.CollectionListModule;
import discover.concierge.ConciergeModuleHandler;
import discover.emailreminder.EmailReminderBannerModule;
import discover.emptystate.ClientCollectionEmptyModule;
import discover.interests.InterestsCarouselModule;
import discover.library.AvailableSoonCarouselModule;
import discover.library.ThrottledLibraryModule;
import discover.libraryempty.LibraryEmptyStateModule;
import discover.podcast.PodcastEpisodeListModule;
import discover.promo.DeeplinkCtaModule;
import garlero.GarleRoModule;
import ui.articles.ArticleTileBinder;
import ui.handlers.SpinnerHandler;

/**
 * Abstract and holding only a static method, so it cannot be instantiated itself and is used
 * through createModules.
 */
public abstract class FragmentModules {

    /**
     * The fragment is handed unchanged to every handler. parentViewModel may be null; after the
     * fallback every handler receives the same non-null listener object, so any state that
     * listener keeps is seen by all modules of one call. When null is passed, each call makes its
     * own adapter, so handlers from different calls do not share it. The array's length comes from
     * the list below, not from any argument.
     */
    public static ModuleHandler[] createModules(final Fragment fragment, FilterListener parentViewModel) {
        // Falls back to a default instance when none is given
        FilterListener viewModel = parentViewModel == null ? new FilterListenerAdapter() : parentViewModel;
        // Entries keep their written order, so anything walking the array meets them in that
        // order. Three types occur twice: HeroInterestHandler, CollectionCarouselModuleHandler and
        // InterestsModule. Each occurrence is a separate instance, so deleting one line of such a
        // pair leaves the other in place and the length drops from 99 to 98. A constructor that
        // throws aborts the whole call, so a partial array is never returned.
        return new ModuleHandler[]{
                new IxviRiaArticleModuleHandler(fragment, viewModel),
                new IssueListModuleHandler(fragment, viewModel),
                new ObnoRenHandler(fragment, viewModel),
                new HeroInterestHandler(fragment, viewModel),
                new HomeFeedModuleHandler(fragment, viewModel),
                new InterestsCarouselModuleHandler(fragment, viewModel),
                new SpinnerHandler(fragment, viewModel),
                new InterestListModuleHandler(fragment, viewModel),
                new DiscoverInterestHeaderModuleHandler(fragment, viewModel),
                new InterestsCarouselLargeModule(fragment, viewModel),
                new TrustedSourcesHandler(fragment, viewModel),
                new FeaturedDocumentModuleHandler(fragment, viewModel),
                new FollowMagazinesPromoModule(fragment, viewModel),
                new MagazineFilterModule(fragment, viewModel),
                new SubscriptionPromoModuleHandler(fragment, viewModel),
                new ReadFreePromoModule(fragment, viewModel),
                new ReadFreePromoInterestModule(fragment, viewModel),
                new SectionHeaderModuleHandler(fragment, viewModel),
                new DunningPromoModule(fragment, viewModel),
                new PromoDiscoverModule(fragment, viewModel),
                new JumpBackInModuleHandler(fragment, viewModel),
                new EmailReminderBannerModule(fragment, viewModel),
                new ReadingHistoryIntroModule(fragment, viewModel),
                new ContentEducationModuleHandler(fragment, viewModel),
                new ArticleReaderHandler(fragment, viewModel),
                new HeroInterestHandler(fragment, viewModel),
                new EditorialCarouselModuleHandler(fragment, viewModel),
                new ObdeVioModuleHandler(fragment, viewModel),
                new CatalogModuleHandler(fragment, viewModel),
                new DeeplinkCtaModule(fragment, viewModel),
                new EmptyStateModuleHandler(fragment, viewModel),
                new ViewAllModuleHandler(fragment, viewModel),
                new HeroPublicationHandler(fragment, viewModel),
                new InterestsCarouselModule(fragment, viewModel),
                new ArticleCarouselHandler(fragment, viewModel),
                new QuickReadsModuleHandler(fragment, viewModel),
                new ArticleModuleHandler(fragment, viewModel),
                new HeroDocumentModuleHandler(fragment, viewModel),
                new HeroModule(fragment, viewModel),
                new LeftAlignedBannerModule(fragment, viewModel),
                new CenterAlignedBannerModule(fragment, viewModel),
                new CuratedListCarouselModuleHandler(fragment, viewModel),
                new HeroCollectionModule(fragment, viewModel),
                new CuratorInfoModuleHandler(fragment, viewModel),
                new CuratedDocumentModuleHandler(fragment, viewModel),
                new CuratedArticleModuleHandler(fragment, viewModel),
                new ArticleSectionModuleHandler(fragment, viewModel),
                new ConciergeModuleHandler(fragment, viewModel),
                new HeroProfileHandler(fragment, viewModel),
                new ExpandableTextModuleHandler(fragment, viewModel),
                new CollectionCarouselModuleHandler(fragment, viewModel),
                new ViewAllDocumentsModuleHandler(fragment, viewModel),
                new EmptyProfileModuleHandler(fragment, viewModel),
                new EmptyOwnerProfileModuleHandler(fragment, viewModel),
                new PreviewHeaderModuleController(fragment, viewModel),
                new GarleRoModule(fragment, viewModel),
                new ArticleTileBinder(fragment, viewModel),
                new ArticleListModule(fragment, viewModel),
                new DiscoverSectionModule(fragment, viewModel),
                new ThrottledLibraryModule(fragment, viewModel),
                new AvailableSoonCarouselModule(fragment, viewModel),
                new LibraryItemModuleHandler(fragment, viewModel),
                new OverviewModuleHandler(fragment, viewModel),
                new LibraryEmptyStateModule(fragment, viewModel),
                new SearchEmptyStateModule(fragment, viewModel),
                new HistoryEmptyStateModule(fragment, viewModel),
                new TopChartsDocumentAdapter(fragment, viewModel),
                new TopChartsFilterModule(fragment, viewModel),
                new NotebookFilterModule(fragment, viewModel),
                new DocumentListItemDelegate(fragment, viewModel),
                new TellaFenOptionsModule(fragment, viewModel),
                new PodcastEpisodeListModule(fragment, viewModel),
                new CollectionCarouselModuleHandler(fragment, viewModel),
                new ClientCollectionEmptyModule(fragment, viewModel),
                new CollectionCreateModule(fragment, viewModel),
                new CollectionCountModule(fragment, viewModel),
                new CollectionListModule(fragment, viewModel),
                new ClientCollectionEmptyStateModule(fragment, viewModel),
                new AnnotationListItemModuleHandler(fragment, viewModel),
                new EmptyStateModuleAdapter(fragment, viewModel),
                new ClientLibraryCrosslinkModule(fragment, viewModel),
                new InterestListFilterModule(fragment, viewModel),
                new CrossSellEditionsModuleHandler(fragment, viewModel),
                new FooterModule(fragment, viewModel),
                new InterestsModule(fragment, viewModel),
                new SearchUserModule(fragment, viewModel),
                new SearchArticleModule(fragment, viewModel),
                new CuratedCollectionModule(fragment, viewModel),
                new InterestsModule(fragment, viewModel),
                new SearchResultModuleBinder(fragment, viewModel),
                new SearchResultModule(fragment, viewModel),
                new HeaderModule(fragment, viewModel),
                new SearchCollectionModule(fragment, viewModel),
                new UserPublicationBinder(fragment, viewModel),
                new EmptyCategoryModule(fragment, viewModel),
                new EmptySearchResultModule(fragment, viewModel),
                new FollowingRecentsModule(fragment, viewModel),
                new FollowingFiltersModule(fragment, viewModel),
                new FollowingEmptyStateModule(fragment, viewModel),
        };
    }
}
