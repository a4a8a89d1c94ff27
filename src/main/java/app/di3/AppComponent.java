/*
 * Declares the entry points of a Dagger object graph that is built from an Android Application and
 * an AppModule. Each one-argument void method takes an instance something else already
 * constructed, such as an activity, view, fragment, presenter, view model, worker, service or
 * receiver, and assigns the members its class marks for injection. Each no-argument method hands
 * back the binding for its return type to code that is not itself injected. Because the interface
 * extends MediaBrowserComponent, every method declared there is part of the same contract, and an
 * AppComponent can be passed wherever that parent type is expected. The nested Builder must run
 * first, since every method here is called on the object its build() returns. The interface keeps
 * no state itself; whether calls share one object is decided by the scopes of the bindings behind
 * it.
 */
package app.di3;

import android.app.Application;

import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.HelpCenterActivity;
import com.solvirel.app.account.HelpCenterFragment;
import com.solvirel.app.account.LoggedOutAlertActivity;
import com.solvirel.app.account.SettingsActivity;
import com.solvirel.app.account.SettingsAudiobookFragment;
import com.solvirel.app.account.SettingsNotificationsActivity;
import com.solvirel.app.account.SettingsPrivacyFragment;
import com.solvirel.app.account.SolvvyWebActivity;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.account.UpdateSubscriptionActivity;
import com.solvirel.app.appintro.AppIntroActivity;
import com.solvirel.app.articles.ArticleReaderActivity;
import com.solvirel.app.audiobooks.armadillo.ArmadilloMediaButtonReceiver;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerFragment;
import com.solvirel.app.audiobooks.armadillo.ArmadilloSleepTimerFragment;
import com.solvirel.app.audiobooks.armadillo.AudioBookNotificationRetryReceiver;
import com.solvirel.app.audiobooks.miniplayer.MiniPlayerView;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.configuration.ConfigurationActivity;
import com.solvirel.app.discover_modules.ModulesActivity;
import com.solvirel.app.document.EpubReaderActivity;
import com.solvirel.app.document.ReviewDocumentFormActivity;
import com.solvirel.app.features.PelveTorCategoryActivity;
import com.solvirel.app.features.PelveTorCategoryListActivity;
import com.solvirel.app.features.RestartAppListener;
import com.solvirel.app.library.AvailableSoonActivity;
import com.solvirel.app.library.CollectionViewFragment;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.network.HttpErrorAlertActivity;
import com.solvirel.app.notifications.SolvirelFcmListenerService;
import com.solvirel.app.payment.EndOfPreviewActivity;
import com.solvirel.app.payment.GalaxyGiftsActivity;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;
import com.solvirel.app.search.SearchActivity;
import com.solvirel.app.support.SupportActivity;
import com.solvirel.app.ui.BugReportActivity;
import com.solvirel.app.ui.CarouselPortraitMetadata;
import com.solvirel.app.ui.CohesiveContentThumbnail;
import com.solvirel.app.ui.DownloadIcon_Old;
import com.solvirel.app.ui.GridPaginationActivity;
import com.solvirel.app.ui.HistorySeekBar;
import com.solvirel.app.ui.NotificationCenterActivity;
import com.solvirel.app.ui.OldCarouselPortraitMetadata;
import com.solvirel.app.ui.SavedItemWithProgress;
import com.solvirel.app.ui.SplashActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import com.solvirel.app.update.BroadcastDialogActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.app.viewer.DocumentViewActivity;
import com.solvirel.app.viewer.GarteVoActivity;
import com.solvirel.app.viewer.NoteActivity;
import com.solvirel.app.viewer.dictionary.DictionaryActivity;
import com.solvirel.app.waze.WazePermissionActivity;
import com.solvirel.app.waze.WazeWakeUpReceiver;
import com.solvirel.controller.audioplayer.AudioPlaybackService;
import com.solvirel.controller.audioplayer.EverandAudioDownloadService;
import com.solvirel.controller.background_jobs.NotificationPollWorker;
import com.solvirel.controller.background_jobs.NotificationsApiRequestWorker;
import com.solvirel.data.download.DownloadService;
import com.solvirel.data.downloadv2.workers.EpubContentWorker;
import com.solvirel.data.downloadv2.workers.EpubMetadataWorker;
import com.solvirel.data.downloadv2.workers.PdfDownloadWorker;
import com.solvirel.data.worker.AudiobookTokenRefreshWorker;
import com.solvirel.data.worker.sync.AnnotationSyncWorker;
import com.solvirel.data.worker.sync.AudiobookMigrationWorker;
import com.solvirel.data.worker.sync.CollectionItemRemovalSyncWorker;
import com.solvirel.data.worker.sync.DocumentRedeemWorker;
import com.solvirel.data.worker.sync.ProgressSyncWorker;
import com.solvirel.data.worker.sync.ReviewSyncWorker;
import com.solvirel.data.worker.sync.SaveLibrarySyncWorker;
import com.solvirel.dataia.worker.BlockedIdSyncWorker;
import com.solvirel.dataia.worker.FollowSyncWorker;
import com.solvirel.dataia.worker.GooglePlayAcknowledgePurchaseWorker;
import com.solvirel.presentation.document.EpubReaderFragment;
import com.solvirel.presentation.document.EpubSearchFragment;
import com.solvirel.presentation.document.NoteEditorFragment;
import com.solvirel.presentation.document.NotesBookmarksFragment;
import com.solvirel.presentation.document.TableOfContentsFragment;
import com.solvirel.presentationia.account.LogoutConfirmationDialogPresenter;
import com.solvirel.presentationia.audioplayer.AudioExitDialogPresenter;
import com.solvirel.presentationia.dialogs.AlertDialogPresenter;
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter;
import com.solvirel.presentationia.dialogs.account.SubscriptionPurchaseConfirmationDialogPresenter;
import com.solvirel.presentationia.dialogs.account.UpdatePaymentDialogPresenter;
import com.solvirel.presentationia.dialogs.armadillo.PlaybackSpeedPresenter;
import com.solvirel.presentationia.dialogs.armadillo.SleepTimerPresenter;
import com.solvirel.presentationia.dialogs.audio.AudioCellDataWarningDialogPresenter;
import com.solvirel.presentationia.dialogs.audio.AudioErrorRetryDialogPresenter;
import com.solvirel.presentationia.dialogs.audio.AudioRestartPreviewDialogPresenter;
import com.solvirel.presentationia.dialogs.audio.AudioSystemErrorDialogPresenter;
import com.solvirel.presentationia.dialogs.branding.NavigationErrorCrossLinkDialogPresenter;
import com.solvirel.presentationia.dialogs.document.DocumentUnlockErrorDialogPresenter;
import com.solvirel.presentationia.dialogs.download.OutOfStorageDialogPresenter;
import com.solvirel.presentationia.dialogs.following.BulkUnfollowItemConfirmationPresenter;
import com.solvirel.presentationia.dialogs.following.UnfollowConfirmationDialogPresenter;
import com.solvirel.presentationia.dialogs.library.RemoveFromLibraryConfirmationPresenter;
import com.solvirel.presentationia.dialogs.library.RemoveFromRecentTitlesConfirmationPresenter;
import com.solvirel.presentationia.dialogs.reader.AnnotationDeletedMessagePresenter;
import com.solvirel.presentationia.dialogs.reader.DeleteNoteWarningPresenter;
import com.solvirel.presentationia.dialogs.reader.ProgressOutOfBoundsDialogPresenter;
import com.solvirel.presentationia.dialogs.reader.ReaderLoadingFailureDialogPresenter;
import com.solvirel.presentationia.dialogs.reporting.BlockUserConfirmationDialogPresenter;
import com.solvirel.presentationia.dialogs.settings.LanguagePreferencesDialogPresenter;
import com.solvirel.presentationia.dialogs.settings.QAServerDialogPresenter;
import com.solvirel.presentationia.messages.BasicDismissibleMessagePresenter;
import com.solvirel.presentationia.messages.MibeBexConfirmationPresenter;
import com.solvirel.presentationia.messages.SaveDocumentPromptMessagePresenter;
import com.solvirel.presentationia.migration.AudiobookMigrationNotificationDialog;
import com.solvirel.presentationia.reader.DiscardReviewConfirmationDialogPresenter;
import com.solvirel.presentationia.reader.RemoveDownloadConfirmationDialogPresenter;
import com.solvirel.presentationia.reader.RemoveReviewConfirmationDialogPresenter;
import com.solvirel.presentationia.reader.SaveReminderDialogPresenter;
import com.solvirel.presentationia.reader.UnlockConfirmationDialogPresenter;
import com.xtralogic.android.logcollector.lib.SendLogActivity;

import dagger.Lazy;

/**
 * Application-wide dependency graph: injects members into app classes and
 * exposes shared dependencies.
 */
public interface AppComponent extends app.mediabrowser.MediaBrowserComponent {
    /**
     * Members injection: the graph does not create the target; the caller passes an instance it
     * already holds, and the call assigns the members that the target's class marks for injection.
     * Until this runs, those fields keep their Java defaults, which is null for references, so the
     * target must make the call before touching any of them. Calling it again assigns them again,
     * and an unscoped binding then yields a fresh object for each call.
     */
    void inject(carousel.CarouselFragment target);

    /**
     * Types that are not imported are written with their full package. That also keeps two classes
     * with the same simple name apart as separate overloads. Java picks the overload from the
     * compile-time type of the argument, so a call compiles only when one parameter type here is
     * the most specific match. For example, inject(null) without a cast matches every overload and
     * fails to compile as ambiguous.
     */
    void inject(com.solvirel.app.library.LibraryItemView target);

    /**
     * Worker targets are constructed outside the graph, so the dependencies they use while working
     * arrive only through a call like this one. The call performs injection only; it does not
     * start or schedule the worker.
     */
    void inject(ReviewSyncWorker target);

    void inject(shelf.ShelfFragment target);

    void inject(saved.SavedHeaderView target);

    void inject(profile.ProfileEditFragment target);

    void inject(onboarding.OnboardingFragment target);

    void inject(AccountFlowActivity target);

    void inject(RatingAndReviewActivity target);

    void inject(RemoveFromLibraryConfirmationPresenter target);

    /**
     * Custom views are created by the layout inflater or by code with new, not by the graph.
     * Injection therefore has to be triggered by the view itself or by whatever creates it, and
     * until then its injected references stay null.
     */
    void inject(banner.BannerView target);

    /**
     * Provision method: returns the graph's binding for AnalyticsTracker to code that cannot
     * receive it by injection. Whether each call returns the same object or a new one depends on
     * the scope set where that binding is declared, not on this method.
     */
    app.data.AnalyticsTracker analyticsTracker();

    void inject(rating.RatingBarView target);

    void inject(QAServerDialogPresenter target);

    /**
     * Dagger injects the members of the parameter's declared type. A subclass instance passed
     * through this method, without an overload of its own, gets only the members declared on
     * SolvirelDialogPresenter and its supertypes, not any the subclass adds.
     */
    void inject(SolvirelDialogPresenter target);

    void inject(quote.QuoteView target);

    void inject(series.SeriesFragment target);

    void inject(saved.SavedSortView target);

    void inject(reader.ReaderFragment target);

    void inject(pager.PageIndicatorView target);

    void inject(promo.PromoView target);

    void inject(preferences.PreferenceItemView target);

    void inject(snapshot.SnapshotView target);

    /**
     * Each module view class has its own overload. A view class with no method here cannot be
     * injected through this interface, so adding a new module view means adding a new method for
     * its exact type.
     */
    void inject(modules.MagazineModuleView target);

    void inject(saved.SavedFilterView target);

    void inject(RatingDialogFragmentActivity target);

    void inject(modules.FeaturedModuleView target);

    void inject(header.HeaderTitleView target);

    void inject(modules.PodcastModuleView target);

    void inject(spotlight.SpotlightView target);

    void inject(GarteVoActivity target);

    void inject(AnnotationDeletedMessagePresenter target);

    void inject(modules.ListModuleView target);

    void inject(CohesiveContentThumbnail target);

    void inject(profile.ProfileFragment target);

    void inject(interest.InterestFragment target);

    void inject(modules.SpotlightModuleView target);

    void inject(notes.NoteItemView target);

    void inject(toc.TocFragment target);

    void inject(author.AuthorFragment target);

    void inject(com.solvirel.app.library.LibraryHeaderView target);

    void inject(podcast.PodcastFragment target);

    void inject(cells.AuthorCellView target);

    void inject(modules.SeriesModuleView target);

    /**
     * Code that obtains the repository here and a class that has it injected see the same object
     * only if the binding is scoped. With an unscoped binding, each gets its own instance, and
     * state kept in one is not seen by the other.
     */
    com.solvirel.app.home.HomeRepository homeRepository();

    com.solvirel.data.download.DownloadRepository downloadRepository();

    void inject(bookmarks.BookmarksFragment target);

    void inject(cells.BookCellView target);

    void inject(com.solvirel.app.ratings_reviews.RatingsReviewsFragment target);

    void inject(NoteEditorFragment target);

    void inject(com.solvirel.app.viewer.ViewerFragment target);

    /**
     * Overloads are chosen at compile time. An activity that extends SingleFragmentActivity but is
     * referenced through that base type reaches this method and receives only the base class's
     * members. For its own added members to be filled, the subclass needs its own overload, called
     * with a reference of its own type.
     */
    void inject(SingleFragmentActivity target);

    void inject(EpubContentWorker target);

    /**
     * Four provision methods return app.injection2.UserManager: this one, authManager(),
     * getUserManager() and userManager(). None carries a qualifier, so all four resolve the one
     * unqualified binding, and switching between the names never changes which binding answers.
     * Whether they hand back one shared object depends on that binding's scope.
     */
    app.injection2.UserManager userSessionManager();

    void inject(badge.BadgeView target);

    void inject(rows.SubtitleRowView target);

    void inject(toc.TocHeaderView target);

    void inject(tile.TileView target);

    void inject(highlights.HighlightsFragment target);

    void inject(popups.UpsellPopupFragment target);

    void inject(OldCarouselPortraitMetadata target);

    void inject(EverandAudioDownloadService target);

    void inject(chips.ChipGroupView target);

    void inject(audio.AudioFragment target);

    void inject(content.ContentFragment target);

    void inject(sync.SyncStatusView target);

    /**
     * config.ConfigStore here and config.ConfigRepository, returned by configRepository() further
     * down, are separate types with separate bindings. A caller cannot swap one request for the
     * other and expect the same object.
     */
    config.ConfigStore configStore();

    void inject(com.solvirel.app.AppStartup target);

    storage.StorageManager storageManager();

    logging.AppLogger appLogger();

    void inject(PelveTorCategoryActivity target);

    void inject(BookPageActivity target);

    void inject(player.PlayerControlsView target);

    void inject(UpdatePaymentDialogPresenter target);

    void inject(header.HeaderView target);

    void inject(ranking.RankingItemView target);

    void inject(PdfDownloadWorker target);

    void inject(NoteActivity target);

    void inject(ReaderLoadingFailureDialogPresenter target);

    /**
     * DownloadTracker appears twice: here as an injection target and below as the return type of
     * downloadTracker(). This overload fills an instance the caller built itself, while the
     * provision method returns the graph's own binding. Passing the object that downloadTracker()
     * returned into this method would assign its members a second time.
     */
    void inject(com.solvirel.data.download.DownloadTracker target);

    void inject(com.solvirel.app.library.LibraryFragment target);

    void inject(NotificationPollWorker target);

    void inject(DownloadIcon_Old target);

    /**
     * When the platform creates a fresh receiver instance for a broadcast, that instance needs its
     * own call before its members are used. Values injected into an earlier receiver instance do
     * not carry over to a new one.
     */
    void inject(ArmadilloMediaButtonReceiver target);

    void inject(modules.AuthorModuleView target);

    void inject(saved.SavedItemView target);

    void inject(startup.StartupTask target);

    void inject(EpubMetadataWorker target);

    void inject(ArticleReaderActivity target);

    void inject(epub.EpubSettingsFragment target);

    void inject(com.solvirel.app.globalnav.GlobalNavView target);

    void inject(BulkUnfollowItemConfirmationPresenter target);

    void inject(notes.NotesFragment target);

    void inject(sync.SyncFragment target);

    void inject(popups.TooltipPopupFragment target);

    void inject(ranking.RankingFragment target);

    void inject(com.solvirel.app.home.HomeFragment target);

    void inject(reader.ReaderOverlayView target);

    void inject(modules.PromoModuleView target);

    void inject(editorial.EditorialFragment target);

    void inject(CollectionItemRemovalSyncWorker target);

    void inject(AudioErrorRetryDialogPresenter target);

    void inject(playback.PlaybackControlsView target);

    void inject(ArmadilloPlayerFragment target);

    void inject(DocumentViewActivity target);

    void inject(HttpErrorAlertActivity target);

    void inject(topic.TopicFragment target);

    void inject(ArmadilloSleepTimerFragment target);

    void inject(UpdateSubscriptionActivity target);

    void inject(discover.DiscoverFragment target);

    void inject(saved.SavedListFragment target);

    void inject(pager.PageView target);

    void inject(DocumentRedeemWorker target);

    void inject(RemoveReviewConfirmationDialogPresenter target);

    void inject(collection.CollectionFragment target);

    prefs.PreferenceStore preferenceStore();

    /**
     * AudiobookMigrationNotificationDialog is also the parameter of
     * injectAudiobookMigrationNotificationDialog further down. Both methods perform the same
     * members injection, so a caller may use either. A second method named inject with this
     * parameter type could not be declared, because Java rejects two methods with the same
     * signature.
     */
    void inject(AudiobookMigrationNotificationDialog target);

    media.MediaRepository mediaRepository();

    void inject(annotation.AnnotationView target);

    void inject(RemoveDownloadConfirmationDialogPresenter target);

    void inject(cells.MagazineCellView target);

    void inject(modules.GridModuleView target);

    void inject(modules.RankedModuleView target);

    void inject(magazine.MagazineFragment target);

    void inject(GalaxyGiftsActivity target);

    void inject(narrator.NarratorFragment target);

    void inject(LoggedOutAlertActivity target);

    void inject(player.PlayerProgressView target);

    void inject(feedback.FeedbackFragment target);

    void inject(UnlockConfirmationDialogPresenter target);

    void inject(RemoveFromRecentTitlesConfirmationPresenter target);

    void inject(SettingsNotificationsActivity target);

    void inject(rows.ToggleRowView target);

    void inject(review.ReviewFragment target);

    void inject(playback.PlaybackQueueFragment target);

    void inject(saved.SavedGridFragment target);

    void inject(UnfollowConfirmationDialogPresenter target);

    com.solvirel.app.home.HomeTabsManager homeTabsManager();

    void inject(subscription.SubscriptionPlanView target);

    void inject(popups.ListPopupFragment target);

    /**
     * app.network.NetworkMonitor here and app.util3.NetworkUtils from connectivityTracker() below
     * are different return types. Each resolves its own binding, however close the method names
     * are in meaning.
     */
    app.network.NetworkMonitor networkMonitor();

    void inject(NotificationsApiRequestWorker target);

    void inject(com.solvirel.app.articles.ArticleFragment target);

    /**
     * Callers that cannot be injected fetch the tracker here. If its binding is scoped, this is
     * the same object that injected classes receive, so any state the tracker keeps is visible to
     * both.
     */
    com.solvirel.data.download.DownloadTracker downloadTracker();

    void inject(ConfigurationActivity target);

    void inject(playback.PlaybackTimerView target);

    void inject(paywall.PaywallOfferView target);

    void inject(document.DocumentDetailsFragment target);

    void inject(RestartAppListener target);

    void inject(NavigationErrorCrossLinkDialogPresenter target);

    void inject(com.solvirel.presentation.thumbnail.ThumbnailView target);

    void inject(MibeBexConfirmationPresenter target);

    void inject(category.CategoryFragment target);

    /**
     * Only the return type and any qualifier select a binding, never the method name. This method
     * therefore returns the app.util3.NetworkUtils binding whatever the name suggests.
     */
    app.util3.NetworkUtils connectivityTracker();

    void inject(NotificationCenterActivity target);

    void inject(history.HistoryItemView target);

    void inject(ProgressSyncWorker target);

    void inject(followers.FollowingFragment target);

    void inject(HelpCenterActivity target);

    void inject(sharing.ShareFragment target);

    void inject(modules.BookModuleView target);

    void inject(menu.MenuHeaderView target);

    void inject(DownloadService target);

    void inject(lookup.LookupFragment target);

    void inject(modules.HeroModuleView target);

    void inject(offline.OfflineBannerView target);

    void inject(HelpCenterFragment target);

    void inject(app.menu.MenuItemView target);

    app.api.ApiService apiService();

    void inject(notifications.NotificationsFragment target);

    void inject(modules.CarouselModuleView target);

    void inject(offline.OfflineFragment target);

    void inject(font.FontPickerView target);

    void inject(popups.MenuPopupFragment target);

    void inject(GooglePlayAcknowledgePurchaseWorker target);

    void inject(FollowSyncWorker target);

    void inject(com.solvirel.app.viewer.ViewerOverlayView target);

    void inject(tabs.TabItemView target);

    void inject(filters.FilterFragment target);

    void inject(UpdatePaymentDialogActivity target);

    void inject(AudioExitDialogPresenter target);

    void inject(cells.ArticleCellView target);

    void inject(pager.PageControlsView target);

    void inject(modules.EditorialModuleView target);

    void inject(ReviewDocumentFormActivity target);

    abtest.AbTestManager experimentManager();

    void inject(AnnotationSyncWorker target);

    void inject(menu.MenuFooterView target);

    void inject(modules.CategoryModuleView target);

    void inject(SplashActivity target);

    void inject(billing.BillingFragment target);

    void inject(playback.PlaybackChapterView target);

    void inject(carrier.CarrierOfferView target);

    void inject(modules.HeaderModuleView target);

    void inject(carrier.CarrierFragment target);

    void inject(saved.SavedSearchFragment target);

    void inject(profile.ProfileStatsView target);

    void inject(tabs.TabsFragment target);

    void inject(SettingsPrivacyFragment target);

    void inject(CarouselPortraitMetadata target);

    void inject(AudiobookMigrationWorker target);

    void inject(progress.ProgressView target);

    void inject(AlertDialogPresenter target);

    void inject(filters.FilterChipView target);

    void inject(pdf.PdfFragment target);

    void inject(scrubber.ScrubberView target);

    void inject(NotesBookmarksFragment target);

    content.ContentRepository contentRepository();

    void inject(pager.PageSettingsFragment target);

    void inject(cells.LargeCellView target);

    void inject(selection.SelectionMenuView target);

    void inject(subscription.SubscriptionFragment target);

    /**
     * The platform creates services, so this call must run before any of the service's lifecycle
     * callbacks read its injected members.
     */
    void inject(SolvirelFcmListenerService target);

    void inject(lookup.LookupHistoryFragment target);

    void inject(followers.FollowersFragment target);

    void inject(HistorySeekBar target);

    void inject(publisher.PublisherFragment target);

    void inject(review.ReviewItemView target);

    void inject(saved.SavedTabFragment target);

    void inject(preferences.PreferenceSwitchView target);

    void inject(review.ReviewListFragment target);

    void inject(AppIntroActivity target);

    void inject(popups.SharePopupFragment target);

    void inject(AvailableSoonActivity target);

    void inject(com.solvirel.app.ui.dialogs.SolvirelDialogFragment target);

    void inject(SupportActivity target);

    void inject(pager.PageThumbnailView target);

    scheduler.TaskScheduler taskScheduler();

    void inject(modules.RecentModuleView target);

    void inject(playback.PlaybackSpeedView target);

    void inject(SavedItemWithProgress target);

    void inject(modules.PublisherModuleView target);

    void inject(DefaultFormDialogActivity target);

    void inject(grid.GridFragment target);

    void inject(LibraryServices target);

    void inject(OutOfStorageDialogPresenter target);

    void inject(PlaybackSpeedPresenter target);

    void inject(SaveLibrarySyncWorker target);

    void inject(EpubSearchFragment target);

    void inject(AudioSystemErrorDialogPresenter target);

    void inject(toc.TocItemView target);

    void inject(SaveReminderDialogPresenter target);

    void inject(DeleteNoteWarningPresenter target);

    void inject(AudioCellDataWarningDialogPresenter target);

    void inject(modules.InterestModuleView target);

    void inject(purchase.PurchaseFragment target);

    void inject(hero.HeroView target);

    void inject(modules.ArticleModuleView target);

    void inject(GridPaginationActivity target);

    void inject(com.solvirel.app.ui.ContentCellView target);

    void inject(digest.DigestFragment target);

    void inject(com.solvirel.app.bookpage.BookPageFragment target);

    void inject(rows.ProgressRowView target);

    void inject(AudioPlaybackService target);

    void inject(ProgressOutOfBoundsDialogPresenter target);

    void inject(menu.MenuFragment target);

    void inject(ArmadilloPlayerActivity target);

    audioplayer.CrashReporter crashReporter();

    void inject(PelveTorCategoryListActivity target);

    void inject(tabs.TabBarView target);

    void inject(popups.ErrorPopupFragment target);

    void inject(com.solvirel.presentationia.document.DocumentPresenter target);

    lifecycle.AppLifecycleTracker appLifecycleTracker();

    void inject(player.PlayerChapterFragment target);

    void inject(pageturn.PageTurnView target);

    void inject(com.solvirel.data.download.DownloadNotifier target);

    void inject(stack.StackFragment target);

    void inject(cells.SeriesCellView target);

    void inject(modules.DocumentModuleView target);

    void inject(MainMenuActivity target);

    void inject(MiniPlayerView target);

    void inject(discover.DiscoverHeaderView target);

    void inject(tag.TagView target);

    void inject(paywall.PaywallFragment target);

    void inject(rows.ActionRowView target);

    void inject(com.solvirel.presentation.dictionary.DictionaryFragment target);

    void inject(com.solvirel.app.scranalytics.AnalyticsSession target);

    void inject(pager.PageFragment target);

    void inject(preferences.PreferenceHeaderView target);

    void inject(DictionaryActivity target);

    void inject(EpubReaderFragment target);

    /**
     * View models reach the graph through members injection too. The view model is constructed
     * elsewhere and passed in, and its fields stay unset until this call completes, so any
     * constructor work that runs before the call cannot rely on them.
     */
    void inject(com.solvirel.presentationia.document.EpubReaderFragmentViewModel target);

    cache.CacheManager cacheManager();

    /**
     * This is another of the four UserManager provision methods, and it resolves the same binding
     * as userSessionManager().
     */
    app.injection2.UserManager authManager();

    void inject(BugReportActivity target);

    void inject(series.SeriesItemView target);

    void inject(com.solvirel.app.home.HomeFeedView target);

    void inject(lookup.LookupResultView target);

    void inject(featured.FeaturedFragment target);

    /**
     * Returns the binding for the abstract Room database type. The concrete database class and how
     * it is built are chosen by the binding in a module, so callers that depend only on this
     * abstract type are unaffected when the concrete class changes.
     */
    com.solvirel.data.db.room.AbstractSolvirelRoomDb appDatabase();

    void inject(trending.TrendingFragment target);

    void inject(SolvvyWebActivity target);

    void inject(WazeWakeUpReceiver target);

    void inject(SettingsAudiobookFragment target);

    void inject(com.solvirel.app.audiobooks.armadillo.ArmadilloChaptersFragment target);

    void inject(EpubReaderActivity target);

    void inject(LogoutConfirmationDialogPresenter target);

    void inject(epub.EpubChapterView target);

    void inject(ModulesActivity target);

    void inject(popups.PromoPopupFragment target);

    void inject(modules.NarratorModuleView target);

    void inject(app.browse.SearchResultsFragment target);

    void inject(layout.LayoutSettingsView target);

    void inject(SettingsActivity target);

    void inject(epub.EpubPageView target);

    void inject(modules.PopularModuleView target);

    void inject(EndOfPreviewActivity target);

    config.ConfigRepository configRepository();

    void inject(playback.PlaybackSeekView target);

    void inject(modules.CollectionModuleView target);

    Lazy lazyDependency();

    void inject(app.viewer.DocumentMenuPresenter target);

    void inject(DiscardReviewConfirmationDialogPresenter target);

    void inject(discover.DiscoverTabView target);

    void inject(popups.ConfirmPopupFragment target);

    void inject(com.solvirel.app.library.LibraryListFragment target);

    void inject(com.solvirel.app.ui.dialogs.ListDialogFragment target);

    void inject(modules.CuratedModuleView target);

    void inject(SaveDocumentPromptMessagePresenter target);

    void inject(SubscriptionPurchaseConfirmationDialogPresenter target);

    void inject(preferences.PreferencesFragment target);

    void inject(SendLogActivity target);

    void inject(CollectionViewFragment target);

    void inject(com.solvirel.data.download.DownloadQueue target);

    void inject(discover.DiscoverFeedFragment target);

    void inject(BlockUserConfirmationDialogPresenter target);

    void inject(cells.PodcastCellView target);

    void inject(cells.CompactCellView target);

    void inject(AudioRestartPreviewDialogPresenter target);

    void inject(com.solvirel.presentationia.messages.MessagePresenter target);

    void inject(modules.QuoteModuleView target);

    void inject(AudioBookNotificationRetryReceiver target);

    void inject(pager.PageSliderView target);

    void inject(filters.FilterSheetFragment target);

    void inject(streaming.StreamingView target);

    void inject(discover.DiscoverSectionView target);

    /**
     * sync.SyncManager is also returned by getSyncManager() further down, and both names resolve
     * the same unqualified binding.
     */
    sync.SyncManager syncManager();

    void inject(popups.InfoPopupFragment target);

    void inject(cells.DocumentCellView target);

    void inject(followers.FollowButtonView target);

    void inject(BasicDismissibleMessagePresenter target);

    void inject(LanguagePreferencesDialogPresenter target);

    void inject(popups.RatePopupFragment target);

    void inject(BroadcastDialogActivity target);

    void inject(BlockedIdSyncWorker target);

    void inject(saved.SavedEmptyView target);

    void inject(playback.PlaybackCoverView target);

    void inject(stack.StackItemView target);

    void inject(SearchActivity target);

    void inject(DocumentUnlockErrorDialogPresenter target);

    void inject(rows.TitleRowView target);

    void inject(pager.PageOverlayView target);

    void inject(text.TextSettingsView target);

    void inject(TableOfContentsFragment target);

    void inject(profile.ProfileHeaderView target);

    void inject(pager.PageLoadingView target);

    void inject(cells.CollectionCellView target);

    void inject(links.DeepLinkHandler target);

    void inject(gifts.GiftFragment target);

    void inject(history.HistoryFragment target);

    void inject(SleepTimerPresenter target);

    void inject(rows.DividerRowView target);

    void inject(cells.AudiobookCellView target);

    void inject(modules.ContinueReadingModuleView target);

    void inject(migration.MigrationFragment target);

    void inject(WazePermissionActivity target);

    void inject(com.solvirel.app.ui.DocumentCardView target);

    void inject(document.DocumentInfoView target);

    void inject(summary.SummaryFragment target);

    void inject(rating.RatingView target);

    void inject(modules.BannerModuleView target);

    /**
     * getWorkerComponent() further down returns the same AppWorkerFactory type, so both methods
     * resolve one binding.
     */
    com.solvirel.data.worker.AppWorkerFactory appWorkerFactory();

    void inject(discover.DiscoverFilterView target);

    void inject(AudiobookTokenRefreshWorker target);

    /**
     * Despite its name, this method has the shape of every inject method here: void, with one
     * parameter. Dagger treats any such component method as members injection whatever it is
     * called. Calling it fills the SplashViewModel's injectable members, and the component adds no
     * behaviour beyond that.
     */
    void fetchServerTime(splash.SplashViewModel target);

    /**
     * Each view model in account.settings has its own overload. A new view model in this group
     * needs another method here. Without one, a call with that type either fails to compile or, if
     * an overload for a supertype exists, binds to it and skips the new class's members.
     */
    void inject(account.settings.AccountSettingsViewModel target);

    void inject(account.settings.AuthViewModel target);

    void inject(account.settings.DeleteAccountViewModel target);

    void inject(account.settings.ManageSubscriptionViewModel target);

    void inject(account.settings.NavigationViewModel target);

    void inject(account.settings.PaymentWebViewViewModel target);

    void inject(account.settings.PaymentWebViewViewModel2 target);

    void inject(account.settings.SubscribeModalViewModel target);

    void inject(account.settings.UpdatePaymentInfoViewModel target);

    void inject(account.settings.WebLoginViewModel target);

    void inject(account.upsell.AccountUpsellViewModel target);

    void inject(annotation.pages.AnnotationsListFragment target);

    void inject(annotation.pages.AudioBookmarksPageFragment target);

    void inject(app.annotations2.AnnotationListItemModuleHandler target);

    /**
     * This repository is handed in for members injection rather than returned by a provision
     * method. The caller owns its construction and lifetime, and the graph only assigns its
     * injectable members.
     */
    void inject(app.annotations2.AnnotationsRepository target);

    void inject(app.annotations2.LibraryAnnotationsViewModel target);

    void inject(app.api.listener.ApiResultListener target);

    void inject(app.audio.tracking.AudioIntervalListener target);

    void inject(app.audio.tracking.ListenTimeTracker target);

    void inject(app.audioplayer2.ArmadilloJumpLengthDialog target);

    void inject(app.badges.CatalogDocumentViewModel target);

    void inject(app.bookdetail.ExplorePageViewModel target);

    void inject(app.bookpage.BookPageViewModel target);

    void inject(app.bookpage.action.BookAction target);

    void inject(app.bookpage.action.CollectionAction target);

    void inject(app.bookpage.action.DocumentAction target);

    void inject(app.library.item.LibraryItemModuleHandler target);

    void inject(app.bookpage.ContributorListViewModel target);

    void inject(app.bookpage.PodcastEpisodesViewModel target);

    void inject(app.bookpage.ProfileBookNavigationViewModel target);

    void inject(app.bookpage.action.RemoveFromDeviceAction target);

    void inject(app.bookpage.holders.BookPageHeaderViewHolder target);

    void inject(app.bookpage.holders.UserReviewsSection target);

    void inject(app.bookpage2.ReviewsAdapter target);

    void inject(app.browse.CarouselViewModel target);

    void inject(app.browse.CuratedModulesViewModel target);

    void inject(app.browse.DeepLinkViewModel target);

    void inject(app.browse.DocumentRestrictionViewModel target);

    void inject(app.browse.EditorialModulesFragment target);

    void inject(app.browse.EndOfPreviewViewModel target);

    void inject(app.browse.FeaturedDocumentViewModel target);

    void inject(app.browse.FollowMagazinesItemViewModel target);

    void inject(app.browse.FollowMagazinesViewModel target);

    void inject(app.browse.HeroViewModel target);

    void inject(app.browse.IssueFollowFragment target);

    void inject(app.browse.IssueListViewModel target);

    void inject(app.browse.LibraryAnnotationViewModel target);

    void inject(app.browse.ModuleAnalyticsTracker target);

    void inject(app.browse.ObdeVioModuleViewModel target);

    void inject(app.browse.PromoDrawerFragment target);

    void inject(app.browse.RecentTitlesViewModel target);

    void inject(app.browse.UserDocumentListFragment target);

    void inject(app.browse.WebAuthFragment target);

    void inject(app.cache.injection.WidevineStateListener target);

    void inject(app.cache.settings.CacheSettingsViewModel target);

    void inject(app.carousel.ObdeVioModuleHandler target);

    void inject(app.crosslink.popup.CrosslinkPopupViewModel target);

    void inject(app.di.PaymentInfoViewModel target);

    void inject(app.di2.JumpBackInModuleHandler target);

    void inject(app.di2.JumpBackInRemindersDialog target);

    void inject(app.di6.HideDocFeedbackPromoViewModel target);

    void inject(app.dictionary.DefinitionViewModel target);

    void inject(app.discover.collectioncreate.CollectionCreateModule target);

    void inject(app.discover.list.DocumentListItemDelegate target);

    void inject(app.documentactions.AutoplayToggle target);

    void inject(app.documentactions.RemoveDownloadAction target);

    void inject(app.documentactions.ReportIssueAction target);

    void inject(app.documentactions.ShareDocumentAction target);

    void inject(app.documentactions.TableOfContentsAction target);

    void inject(app.download.GlobalStatusBarAccessibilityHelper target);

    void inject(app.download.GlobalStatusBarDataSource target);

    void inject(app.download.GlobalStatusBarManager target);

    void inject(app.download.offline.DownloadOfflineHandler target);

    void inject(app.download2.DownloadViewModel target);

    void inject(app.emptystate.EmptyStateViewModel target);

    void inject(app.evrelia.EvreLiaFragment target);

    void inject(app.follow.viewmodel.FilteredPodcastsViewModel target);

    void inject(app.follow.viewmodel.FollowViewModel target);

    void inject(app.gartevo.GarteVoHeaderViewModel target);

    void inject(app.home.StartupPromptViewModel target);

    void inject(app.homepage.hero.PageIndexViewModel target);

    void inject(app.injection.lazy.ReadingHistoryIntroModule target);

    /**
     * Two classes named AudioPlayerViewModel get overloads: this one in app.injection2 and another
     * in audioplayer2. They are separate types, so each call lands on the method for the class the
     * caller imported. An argument of the other class matches only its own overload.
     */
    void inject(app.injection2.AudioPlayerViewModel target);

    void inject(app.injection3.BillingViewModel target);

    void inject(app.injection3.FollowTooltipViewModel target);

    void inject(app.library.item.LibraryItemViewModel target);

    void inject(app.library2.CollectionsFragment target);

    void inject(app.magazines.obnoren.ObnoRenWithArticleListViewModel target);

    /**
     * The mediabrowser classes injected here sit beside the parent MediaBrowserComponent that this
     * interface extends. Because these methods are declared on AppComponent itself, they are
     * reachable only through an AppComponent reference, not through a MediaBrowserComponent one.
     */
    void inject(app.mediabrowser.MediaBrowseListener target);

    void inject(app.mediabrowser.TrustedClientChecker target);

    void inject(app.notes.NotesViewModel target);

    void inject(app.notes.ReaderViewModel target);

    void inject(app.notes.TocFragmentViewModel target);

    void inject(app.notificationcenter.NotificationCenterViewModel target);

    void inject(app.onboarding.OnboardingViewModel target);

    void inject(app.plans.PlanSelectionViewModel target);

    void inject(app.podcast.PodcastEpisodeListFragment target);

    void inject(app.podcast.episodes.PodcastEpisodeListModule target);

    void inject(app.presentation.modules.BulkEditListModule target);

    void inject(app.presentation.modules.BulkEditSelectionHolder target);

    void inject(app.presentation.modules.FollowingRecentsModule target);

    void inject(app.presentation.modules.LatestFollowingFilterModule target);

    void inject(app.presentation.modules.LibraryFollowingViewModel target);

    void inject(app.presentation.modules.SavedNavigationViewModel target);

    void inject(app.reader.bookmarks.AnnotationListFragment target);

    void inject(app.reader.bookmarks.BookmarkPresenter target);

    void inject(app.reader.bookmarks.HighlightManager target);

    void inject(app.reader.bookmarks.NoteManager target);

    void inject(app.reader.menu2.CaseShareMenuPresenter target);

    /**
     * This is one of three DocumentViewModel classes with a method in this interface:
     * app.reader.menu2 here, app.browse further down, and app.search.module through setModule().
     * The package of the argument's declared type decides which method a call resolves to.
     */
    void inject(app.reader.menu2.DocumentViewModel target);

    void inject(app.reader.menu2.NavigateTocPresenter target);

    void inject(app.reader.menu2.PrilaRixPresenter target);

    void inject(app.reader.menu2.ExtraMenuPresenter target);

    void inject(app.reviews.UserReviewsViewModel target);

    void inject(app.search.module.DocumentUnavailableModule target);

    void inject(app.search.module.SearchFiltersModule target);

    void inject(app.search.module.SearchInterestsModule target);

    void inject(app.search.module.SearchOverviewFooterModule target);

    void inject(app.sharequote.ShareQuoteViewModel target);

    void inject(app.ui.issues.IssueListModuleHandler target);

    /**
     * Three EndOfPreviewViewModel types have overloads: app.browse, this one in app.ui.model, and
     * presentation.endofpreview. Full names keep the overloads distinct, and each call resolves by
     * the argument's declared class, so each view model gets exactly the members of its own class.
     */
    void inject(app.ui.model.EndOfPreviewViewModel target);

    void inject(app.ui.model.GarteVoViewModel target);

    void inject(app.ui.model.DownloadHolder target);

    void inject(app.magazines.obnoren.ArticleViewModel target);

    void inject(annotation.pages.AudioChaptersModel target);

    void inject(app.ui.model.NoteCreationViewModel target);

    void inject(app.ui.model.ReviewDocumentViewModel target);

    void inject(app.ui.model.ThumbnailViewModel target);

    void inject(app.ui.viewmodel.EventViewModel target);

    void inject(app.util3.DefaultHighlightMerger target);

    void inject(audioplayer2.AudioPlayerViewModel target);

    void inject(com.solvirel.app.articles.ArticleReaderFragment target);

    void inject(com.solvirel.app.globalnav.GlobalNavViewModel target);

    void inject(com.solvirel.app.home.HomeFragmentPagerViewModel target);

    void inject(com.solvirel.app.library.DocumentMenuController target);

    /**
     * Fragments passed here are often re-created by the platform, for example after a
     * configuration change. Each new fragment instance needs its own call, because nothing from an
     * earlier instance is copied across.
     */
    void inject(com.solvirel.app.library.EditCollectionFragment target);

    void inject(com.solvirel.app.library.LibraryModuleFactory target);

    void inject(com.solvirel.app.scranalytics.LogDelivererImpl target);

    /**
     * com.solvirel.app.search.SearchViewModel here and
     * com.solvirel.presentationia.document.SearchViewModel below share a simple name but are
     * separate overloads, and a call resolves by the full type of its argument.
     */
    void inject(com.solvirel.app.search.SearchViewModel target);

    void inject(com.solvirel.app.ui.DocumentLibraryPresenter target);

    void inject(com.solvirel.app.ui.DocumentRestrictionsPresenter target);

    void inject(com.solvirel.app.ui.dialogs.DefaultFormDialog target);

    void inject(com.solvirel.app.ui.dialogs.UnsaveConfirmationHelper target);

    void inject(com.solvirel.app.viewer.BaseDocumentViewFragment target);

    void inject(com.solvirel.app.viewer.JumpBackTabViewModel target);

    /**
     * This type is also the return type of audioDownloadsMigration(). Receiving it there gives the
     * graph's binding, while this overload fills a migration object that the caller built itself.
     */
    void inject(com.solvirel.data.download.AudiobookRedownloadMigration target);

    void inject(com.solvirel.data.download.DownloadStateWatcher target);

    void inject(discover.podcast.PodcastEpisodeListModule target);

    void inject(divider.DividerItemDecorator target);

    void inject(divider.GridDividerDecorator target);

    void inject(download.presenter.DownloadPresenter target);

    void inject(garlero.GarleRoViewModel target);

    void inject(navigation3.DocumentSearchNavigator target);

    void inject(navigation3.SearchArticleModuleViewModel target);

    void inject(podcast.episodelist.PodcastEpisodeListItemModuleViewModel target);

    void inject(presentation.endofpreview.EndOfPreviewViewModel target);

    void inject(quickview.NavigateToContentPreviewViewModel target);

    void inject(ratings.RatingButtons target);

    void inject(ratings.RatingViewHolder target);

    void inject(ratings.ReviewController target);

    void inject(ui.issue.IssueViewModel target);

    /**
     * From here on, the methods carry the target in their names instead of overloading inject.
     * Dagger does not require the name inject: any void method that takes one argument is a
     * members-injection method. Several types below, such as ConfigurationActivity, SearchActivity
     * and SupportActivity, already have an inject overload above, so for those types both methods
     * do the same work.
     */
    void injectActivityLifecycleMonitor(com.solvirel.app.ActivityLifecycleMonitor target);

    void injectAiAssistantTooltipViewModel(app.aiassistant.AiAssistantTooltipViewModel target);

    void injectAiAssistantViewModel(app.aiassistant.AiAssistantViewModel target);

    void injectArticleListModule(discover.articlelist.ArticleListModule target);

    void injectAudioBookSampleAction(app.bookpage.action.AudioBookSampleAction target);

    void injectAudiobookMigrationNotificationDialog(com.solvirel.presentationia.migration.AudiobookMigrationNotificationDialog target);

    void injectBookDetail(app.bookdetail.BookDetailViewModel target);

    void injectBookmarkViewModel(app.reader.menu2.BookmarkViewModel target);

    void injectBookmarksMenu(app.reader.menu2.BookmarksMenuPresenter target);

    void injectCarouselModuleViewModel(app.modules.viewmodel.CarouselModuleViewModel target);

    void injectCollectionService(app.library2.CollectionService target);

    /**
     * This performs the same injection as inject(ConfigurationActivity) above, so the two are
     * interchangeable. Removing either one breaks only the callers that use that name.
     */
    void injectConfigurationActivity(com.solvirel.app.configuration.ConfigurationActivity target);

    void injectCynoLorViewModel(app.browse.CynoLorViewModel target);

    void injectDiscardReviewConfirmationDialogPresenter(com.solvirel.presentationia.reader.DiscardReviewConfirmationDialogPresenter target);

    void injectDocumentActionPresenter(app.documentactions.DocumentActionPresenter target);

    void injectDocumentListFragment(app.browse.DocumentListFragment target);

    void injectDocumentOptions(app.reader.menu2.DocumentOptionsPresenter target);

    void injectDocumentUnlockErrorDialog(com.solvirel.presentationia.dialogs.document.DocumentUnlockErrorDialogPresenter target);

    void injectFollowPresenter(app.documentactions.FollowPresenter target);

    void injectHeaderModuleViewModel(app.modules.viewmodel.HeaderModuleViewModel target);

    void injectHelpCenterActivity(com.solvirel.app.account.HelpCenterActivity target);

    void injectHelpCenterFragment(com.solvirel.app.account.HelpCenterFragment target);

    void injectInterestList(app.bookdetail.InterestListFragment target);

    void injectLibraryEmptyStateViewModel(discover.libraryempty.LibraryEmptyStateViewModel target);

    void injectLoggedOutAlertActivity(com.solvirel.app.account.LoggedOutAlertActivity target);

    void injectModulesActivity(com.solvirel.app.discover_modules.ModulesActivity target);

    void injectNavigationErrorCrossLinkDialog(com.solvirel.presentationia.dialogs.branding.NavigationErrorCrossLinkDialogPresenter target);

    void injectOfflineBookPageActionsManager(app.bookpage.action.OfflineBookPageActionsManager target);

    void injectOutOfStorageDialog(com.solvirel.presentationia.dialogs.download.OutOfStorageDialogPresenter target);

    void injectPelveTorCategoryActivity(com.solvirel.app.features.PelveTorCategoryActivity target);

    void injectPelveTorCategoryListActivity(com.solvirel.app.features.PelveTorCategoryListActivity target);

    void injectRemoveDownloadConfirmationDialogPresenter(com.solvirel.presentationia.reader.RemoveDownloadConfirmationDialogPresenter target);

    void injectReportIssue(app.reader.menu2.ReportIssuePresenter target);

    void injectSearchActivity(com.solvirel.app.search.SearchActivity target);

    void injectSearchArticleResult(app.search.module.SearchArticleResult target);

    void injectSearchCollectionResult(app.search.module.SearchCollectionResult target);

    void injectSearchOverviewResult(app.search.module.SearchOverviewResult target);

    void injectSearchResultCountHeader(app.search.module.SearchResultCountHeader target);

    void injectSettingsNotificationsActivity(com.solvirel.app.account.SettingsNotificationsActivity target);

    void injectShareCaseViewModel(app.browse.ShareCaseViewModel target);

    void injectSubscriptionNavigationViewModel(app.browse.SubscriptionNavigationViewModel target);

    void injectSupportActivity(com.solvirel.app.support.SupportActivity target);

    void injectThemaCarouselViewModel(app.browse.ThemaCarouselViewModel target);

    void injectToastPresenter(com.solvirel.presentationia.messages.ToastPresenter target);

    /**
     * register, set, setModule and submitSurvey are also one-argument void methods, which makes
     * them members injection under other names. Calling register assigns the target's injectable
     * members and does not record the target anywhere in the graph.
     */
    void register(app.audio4.AudioAnalytics target);

    void register(app.follow.FollowFragment target);

    void register(app.mediabrowser.MediaBrowserFeed target);

    /**
     * Each of the three interests modules gets its own distinctly named method. As with register
     * above, the call only fills the module's injectable members.
     */
    void registerGridModule(interests.InterestGridModule target);

    void registerListModule(interests.InterestListModule target);

    void registerViewAllModule(interests.InterestViewAllModule target);

    /**
     * set is overloaded like inject, so a call resolves by its argument type between
     * BookVolumesAdapter and RemoteFeatureFlagViewModel. Neither call stores anything in the graph
     * itself.
     */
    void set(app.bookpage.holders.BookVolumesAdapter target);

    void set(app.featureflag.RemoteFeatureFlagViewModel target);

    /**
     * Takes the app.search.module DocumentViewModel, the third class of that name in this
     * interface, and injects its members like any other target.
     */
    void setModule(app.search.module.DocumentViewModel target);

    /**
     * Despite its name, this method only injects the members of SearchModulesViewModel; the
     * component performs no other action for the call.
     */
    void submitSurvey(app.discover.modules2.SearchModulesViewModel target);

    void inject(viewmodels.LibraryViewModel target);

    void inject(app.inject.profile.ArticleListViewModel target);

    void inject(managers.BookmarkManager target);

    void inject(com.solvirel.presentationia.document.SearchViewModel target);

    void inject(com.solvirel.app.audiobooks.armadillo.AudioplayerPresenter target);

    void inject(viewmodels.SettingsViewModel target);

    void inject(series.SeriesListViewModel target);

    void inject(app.browse.DocumentViewModel target);

    void inject(app.browse.DocumentListViewModel target);

    void inject(policy.PrivacyPolicyNotificationViewModel target);

    void inject(com.solvirel.app.viewer.dictionary.DictionaryCardController target);

    void inject(app.update.UpdateManager target);

    /**
     * AudioV3SwitchCleaner and AudioV2SwitchCleaner on the next line are distinct types, each with
     * its own binding, so a caller that needs both requests them separately.
     */
    app.audio.download.AudioV3SwitchCleaner audioV3SwitchCleaner();

    app.audio.download.AudioV2SwitchCleaner audioV2SwitchCleaner();

    /**
     * Exposes the concrete LanguagePreferencesImpl type, so callers depend on that class directly.
     * The graph needs a binding for this exact type, which is separate from any binding declared
     * for an interface the class implements.
     */
    app.preferences.LanguagePreferencesImpl getLanguagePreferences();

    /**
     * The return type, Scranalytics, is what selects the binding; the method's name has no effect
     * on what is returned.
     */
    com.solvirel.app.scranalytics.Scranalytics getScranalyticsComponent();

    /**
     * This and userManager() on the next line complete the four UserManager provision methods, and
     * all four resolve the same unqualified binding.
     */
    app.injection2.UserManager getUserManager();

    app.injection2.UserManager userManager();

    downloadstate.OfflineManager getDownloadManager();

    app.data.dao.LibraryDao getLibraryDao();

    com.solvirel.api.RequestFactory getApiComponent();

    ui.contracts.ScreenContract getSolvirelConfig();

    /**
     * Resolves the state.DownloadState binding. With no qualifier, any other method returning
     * state.DownloadState would get that same binding, whatever its name.
     */
    state.DownloadState getCaseToStartPollingForNotifications();

    app.preferences.LocaleSource getLocaleSource();

    app.media2.MediaBrowserController getMediaBrowserController();

    /**
     * Resolves the same AppWorkerFactory binding as appWorkerFactory(), so callers may use either
     * name.
     */
    com.solvirel.data.worker.AppWorkerFactory getWorkerComponent();

    /**
     * Duplicates syncManager(): both methods return the unqualified sync.SyncManager binding.
     */
    sync.SyncManager getSyncManager();

    app.remote.RemoteApi getFeatureFlags();

    com.solvirel.app.CleanupHandler getCleanupHandler();

    locked.MonthlyLimitTracker getMonthlyLimitTracker();

    app.audiobook.ReviewStore getReviewStore();

    app.api.legacy.ContributionApi getContributionApi();

    app.api.legacy.UserApi getUserApi();

    /**
     * Three migration-related types are exposed here for callers outside the graph: this one,
     * AudioV3DownloadsMigration and the OfflineMigrationTrigger returned by
     * audioRedownloadTrigger(). The component imposes no order among them, so any required
     * sequence between the migrations is up to the code that calls these methods.
     */
    com.solvirel.data.download.AudiobookRedownloadMigration audioDownloadsMigration();

    app.download.state.AudioV3DownloadsMigration audioV3DownloadsMigration();

    app.download.offline.OfflineMigrationTrigger audioRedownloadTrigger();

    com.solvirel.app.home.RecentTitlesController recentTitlesController();

    app.di2.JumpBackInController jumpBackInController();

    /**
     * Returns a dagger.Lazy wrapper instead of the map itself. Nothing is created until get() is
     * called, and later get() calls on the same Lazy return the same instance. A second call to
     * this method yields a new Lazy, which for an unscoped binding computes a new value on its
     * first get().
     */
    dagger.Lazy<app.viewmodel.ViewModelFactoryMap> lazyViewModelFactoryMap();

    app.mediabrowser.MediaItemFactory mediaItemFactory();

    /**
     * Assembles the component. The setters receive the Application and the AppModule and return
     * the builder so the calls can be chained, and build() ends the chain. Every method of
     * AppComponent is called on the object that build() returns, so no injection or provision can
     * happen before it.
     */
    interface Builder {
        /**
         * Receives the Application the graph is built for, and returns this builder so the module
         * setter and build() can follow in the same chain.
         */
        Builder application(Application application);

        /**
         * Supplies the AppModule instance. In a Dagger builder, if the module has no usable
         * default constructor and this setter was never called, build() throws
         * IllegalStateException. When the module has such a constructor, Dagger creates it itself
         * and this call is optional.
         */
        Builder module(AppModule appModule);

        /**
         * Creates the component from what the setters received. Each call gives a new component,
         * so objects held by scoped bindings in one component are not shared with a component from
         * another build() call.
         */
        AppComponent build();
    }
}
