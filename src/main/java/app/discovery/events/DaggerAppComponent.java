package app.discovery.events;

import abtest.AbTestManager;
import account.AccountRepository;
import account.settings.AccountSettingsViewModel;
import account.settings.AuthViewModel;
import account.settings.DeleteAccountViewModel;
import account.settings.ManageSubscriptionViewModel;
import account.settings.NavigationViewModel;
import account.settings.PaymentWebViewViewModel;
import account.settings.PaymentWebViewViewModel2;
import account.settings.SubscribeModalViewModel;
import account.settings.UpdatePaymentInfoViewModel;
import account.settings.WebLoginViewModel;
import account.upsell.AccountUpsellViewModel;
import ai.tooltip.CloseAiAssistantTooltipAction;
import ai.tooltip.ViewAiAssistantTooltipAction;
import analytics.CompositeAnalyticsTracker;
import analytics.EventTracker;
import analytics.NavigationListener;
import analytics.PlaybackAnalyticsLogger;
import analytics.PresenterFactory;
import analytics.ProgressListener;
import analytics.events.FirebaseEventLogger;
import analytics.events.IterableInAppAnalytics;
import analytics.events.ScranalyticsTracker;
import android.app.Application;
import android.content.Context;
import annotation.AnnotationView;
import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationDataBridge;
import annotation.pages.AnnotationStoreFactory;
import annotation.pages.AnnotationsListFragment;
import annotation.pages.AnnotationsListFragment_MembersInjector;
import annotation.pages.AnnotationsSortPreferences;
import annotation.pages.AudioBookmarksPageFragment;
import annotation.pages.AudioBookmarksPageFragmentInjector;
import annotation.pages.AudioChaptersModel;
import annotation.pages.BaseFragmentMembersInjector;
import annotation.pages.TitledItem;
import annotation.repository.AnnotationRepository;
import annotation.repository.ChannelFactory;
import annotation.repository.CollectionSync;
import annotation.repository.EpubViewerPresenterFactory;
import annotation.repository.NotificationGateway;
import annotation.repository.ProgressRepository;
import annotation.repository.ReaderSessionFactory;
import annotation.repository.SyncWorkerFactory;
import annotation.repository.TaskRunnerFactory;
import api.ids.IdSource;
import app.account.AuthPageTracker;
import app.account.CaseToLoginThirdPartyImpl;
import app.account.CaseToNavigateSignUpOptionsImpl;
import app.account.CaseToNavigateThirdPartyLoginImpl;
import app.account.DeleteAccountCase;
import app.account.DeleteAccountHandler;
import app.account.IxveTraContributors;
import app.account.IxveTraPaymentWebView;
import app.account.LogoutHandler;
import app.account.ViewAccountUseCase;
import app.account2.UserAccountRepository;
import app.addtolist.AddToListUseCaseImpl;
import app.addtolist.DismissCrosslinkBannerUseCase;
import app.addtolist.InteractSaveReminderDialogUseCase;
import app.aiassistant.AiAssistantTooltipViewModel;
import app.aiassistant.AiAssistantViewModel;
import app.aiassistant.IxveTraAiAssistant;
import app.analytics.cases.CaseOfModuleViewed;
import app.analytics.cases.CaseOfPageViewed;
import app.analytics.cases.CaseOfRecommendationViewed;
import app.analytics.cases.CaseToLogAudioOmniMenuClose;
import app.analytics.cases.CaseToLogEvent;
import app.analytics.cases.CaseToLogFlowEvent;
import app.analytics.cases.CaseToLogSearchFilterTapped;
import app.analytics.cases.CaseToLogSearchTabViewEnd;
import app.analytics.cases.CaseToNavigateToModuleDestination;
import app.analytics.cases.CaseToNavigateToModuleRecommendation;
import app.analytics.cases.LogSearchTabViewStart;
import app.analytics2.PlanEventTracker;
import app.annotations2.AnnotationListItemModuleHandler;
import app.annotations2.AnnotationsApiDataSource;
import app.annotations2.AnnotationsRepository;
import app.annotations2.AnnotationsResponseCache;
import app.annotations2.AnnotationsSerializer;
import app.annotations2.DatabaseAnnotationsDataSource;
import app.annotations2.ItemStore;
import app.annotations2.ItemStoreFactory;
import app.annotations2.ItemStoreImpl;
import app.annotations2.ItemViewInjector;
import app.annotations2.JsonParserFactory;
import app.annotations2.LazyMembersInjector;
import app.annotations2.LibraryAnnotationsViewModel;
import app.annotations2.PlaybackControllerFactory;
import app.annotations2.ReaderMembersInjector;
import app.annotations2.SerializedFileCache;
import app.api.ApiService;
import app.api.legacy.ContributionApi;
import app.api.legacy.UserApi;
import app.api.listener.ApiResultListener;
import app.api.listener.ApiResultListenerInjector;
import app.appintro.AppIntroActivityInjector;
import app.armadillo.NotificationFactory;
import app.attribution.AppsFlyerRepository;
import app.audio.ApplicationFactory;
import app.audio.AudioEncryptionStore;
import app.audio.WidevineLicenseManager;
import app.audio.credit.CreditExpendListener;
import app.audio.credit.PlaybackTraceLogger;
import app.audio.download.AppComponentFactory;
import app.audio.download.ArmadilloPlaybackTracker;
import app.audio.download.AudioDownloadServiceInjector;
import app.audio.download.AudioPlaybackServiceInjector;
import app.audio.download.AudioPlayerImpl;
import app.audio.playback.AudioAnalyticsBridge;
import app.audio.playback.AudioPrefsBridge;
import app.audio.playback.ControllerFactory;
import app.audio.playback.ManagerFactory;
import app.audio.playback.SleepTimerBridge;
import app.audio.tracking.AudioIntervalListener;
import app.audio.tracking.ListenTimeTracker;
import app.audio.tracking.ProviderMembersInjector;
import app.audio2.AudioPlayer;
import app.audio3.AudioPlaybackController;
import app.audio3.PlaybackApiFactory;
import app.audio3.PlaybackEngine;
import app.audio3.PlaybackRepository;
import app.audio4.AudioAnalytics;
import app.audio4.AudioSessionLogger;
import app.audiobook.AudiobookChapterCleaner;
import app.audiobook.AudiobookChapterRepository;
import app.audiobook.AudiobookChapterStore;
import app.audiobook.ChapterListener;
import app.audiobook.ChapterSyncerFactory;
import app.audiobook.DatabaseRunner;
import app.audiobook.DocumentSaver;
import app.audiobook.DownloadSyncerFactory;
import app.audiobook.ProgressSyncerFactory;
import app.audiobook.ReviewStore;
import app.audiobook.SyncCallback;
import app.audiobook.sample.CaseToPlayAudiobookSampleImpl;
import app.audiobook3.ApplicationServiceFactory;
import app.audiobook3.AudiobookPlayableSource;
import app.audiobook3.AudiobookPlaylistResolver;
import app.audiobook3.AudiobookTokenFetcher;
import app.audiobook3.DefaultFactory;
import app.audiobook3.InterceptorsFactory;
import app.audiobook3.PlaylistManager;
import app.audiobook3.PlaylistUriRouter;
import app.audiobook3.PodcastPlayableProvider;
import app.audiobook3.RepositoryFactory;
import app.audiobook3.ScreenFactory;
import app.audiobook3.SimpleFactory;
import app.audioplayer.AudioOptionsViewModel;
import app.audioplayer.AudioPlayerViewModel;
import app.audioplayer.AudioSkipIntervalViewModel;
import app.audioplayer.AutoplayViewModel;
import app.audioplayer.PlaybackSpeedViewModel;
import app.audioplayer.ScreenComponentFactory;
import app.audioplayer.ScreenStateFactory;
import app.audioplayer.SleepTimerViewModel;
import app.audioplayer.TripleDependencyFactory;
import app.audioplayer.ViewModelComponent;
import app.audioplayer.ViewModelFactoryAdapter;
import app.audioplayer2.ArmadilloJumpLengthDialog;
import app.audioplayer2.ArmadilloJumpLengthPresenter;
import app.audioplayer2.AudiobookNotificationBuilder;
import app.audioplayer2.CountDownController;
import app.audioplayer2.CountDownController2;
import app.badges.CatalogDocumentViewModel;
import app.billing.BillingRepository;
import app.billing.StoreFactory;
import app.bookdetail.BookDetailViewModel;
import app.bookdetail.ExplorePageViewModel;
import app.bookdetail.InterestListFragment;
import app.bookpage.ContributorListViewModel;
import app.bookpage.PodcastEpisodesViewModel;
import app.bookpage.ProfileBookNavigationViewModel;
import app.bookpage.action.AudioBookSampleAction;
import app.bookpage.action.AudioBookSampleActionMembersInjector;
import app.bookpage.action.BookAction;
import app.bookpage.action.BookActionMembersInjector;
import app.bookpage.action.CollectionAction;
import app.bookpage.action.CollectionMembersInjector;
import app.bookpage.action.DocumentAction;
import app.bookpage.action.DocumentActionMembersInjector;
import app.bookpage.action.OfflineBookPageActionsManager;
import app.bookpage.action.OfflineManagerMembersInjector;
import app.bookpage.action.RemoveFromDeviceAction;
import app.bookpage.action.RemoveFromDeviceActionMembersInjector;
import app.bookpage.holders.BookPageHeaderViewHolder;
import app.bookpage.holders.BookVolumesAdapter;
import app.bookpage.holders.CoroutineContextInjector;
import app.bookpage.holders.SectionMembersInjector;
import app.bookpage.holders.UserReviewsSection;
import app.bookpage.holders.UserReviewsSectionMembersInjector;
import app.bookpage2.BookPageFragmentInjector;
import app.bookpage2.ReviewsAdapter;
import app.bookpage2.ReviewsAdapterInjector;
import app.browse.AccountInjector;
import app.browse.ArticleInjector;
import app.browse.BookInjector;
import app.browse.CardInjector;
import app.browse.CardViewModelInjector;
import app.browse.CarouselViewModel;
import app.browse.CollectionInjector;
import app.browse.CuratedModulesViewModel;
import app.browse.CynoLorViewModel;
import app.browse.DeepLinkViewModel;
import app.browse.DetailInjector;
import app.browse.DetailMembersInjector;
import app.browse.DocumentListFragment;
import app.browse.DocumentListViewModel;
import app.browse.DocumentRestrictionViewModel;
import app.browse.EditorialModulesFragment;
import app.browse.EndOfPreviewViewModel;
import app.browse.FeaturedDocumentViewModel;
import app.browse.FeedInjector;
import app.browse.FeedViewModelInjector;
import app.browse.FollowMagazinesItemViewModel;
import app.browse.FollowMagazinesViewModel;
import app.browse.HeroViewModel;
import app.browse.HomeInjector;
import app.browse.IssueFollowFragment;
import app.browse.IssueListViewModel;
import app.browse.LibraryAnnotationViewModel;
import app.browse.LibraryInjector;
import app.browse.ListInjector;
import app.browse.MainInjector;
import app.browse.ModuleAnalyticsTracker;
import app.browse.ObdeVioModuleViewModel;
import app.browse.PlayerInjector;
import app.browse.PrefInjector;
import app.browse.ProfileDataInjector;
import app.browse.ProfileInjector;
import app.browse.PromoDrawerFragment;
import app.browse.QueueInjector;
import app.browse.ReaderInjector;
import app.browse.ReaderMenuInjector;
import app.browse.RecentTitlesViewModel;
import app.browse.ResourcesInjector;
import app.browse.SearchInjector;
import app.browse.SearchResultsFragment;
import app.browse.SeriesInjector;
import app.browse.SettingsInjector;
import app.browse.ShareCaseViewModel;
import app.browse.ShelfInjector;
import app.browse.ShortcutInjector;
import app.browse.SubscriptionNavigationViewModel;
import app.browse.ThemaCarouselViewModel;
import app.browse.UserDocumentListFragment;
import app.browse.WebAuthFragment;
import app.buildinfo.ApiRepositoryImpl_Factory;
import app.buildinfo.ApiServiceImpl_Factory;
import app.buildinfo.BuildConfigInfoProvider;
import app.buildinfo2.BuildInfo;
import app.cache.content.ApplicationProviderFactory;
import app.cache.content.EpubViewerRepository;
import app.cache.content.ServiceProviderFactory;
import app.cache.content.WebCacheInterceptor;
import app.cache.injection.ContentServerMembersInjector;
import app.cache.injection.WidevineStateListener;
import app.cache.settings.CacheSettingsViewModel;
import app.cache.settings.PreferencesInjector;
import app.carousel.CarouselHandlerInjector;
import app.carousel.CarouselViewAllLauncher;
import app.carousel.ObdeVioModuleHandler;
import app.cases.CaseOnDismissSubscriptionPurchaseConfirmationDialogImpl;
import app.cases.CaseToNavigateFromWebViewSubscription;
import app.cases.CaseToNavigateFromWebViewUpdatePayment;
import app.cases.CaseToNavigateSubscribe;
import app.cases.CaseToNavigateSubscribeModal;
import app.cases.CheckUnacknowledgedPurchasesCase;
import app.cases.NavigateToCancelPayment;
import app.cases.NavigateToGarleRoErrorBannerCase;
import app.cases.NavigateToSubscriptionPlanList;
import app.cases.NavigateToSubscriptionPlanListCase;
import app.cases.NavigateToUnpauseSubscriptionCase;
import app.cases.RenewSubscriptionCase;
import app.cases.SubscribeGooglePlayCase;
import app.cases.SubscriptionPlanListCaseImpl;
import app.cases.SubscriptionPurchaseConfirmationCase;
import app.cases.ViewSubscribeCase;
import app.collections.CollectionDataSource;
import app.collections.CollectionRepository;
import app.collections.CollectionRepositoryFactory;
import app.crosslink.popup.CrosslinkPopupViewModel;
import app.cynolor.CaseReadingHistoryAppender;
import app.cynolor.CaseStatusUpdater;
import app.cynolor.CynoLorClickedHandler;
import app.cynolor.CynoLorClosedHandler;
import app.cynolor.CynoLorViewedHandler;
import app.cynolor.DiscoverHomeIxveTra;
import app.cynolor.DocumentListModulesIxveTra;
import app.cynolor.EditorialListModulesIxveTra;
import app.cynolor.EndOfPreviewHeaderModule;
import app.cynolor.EventHandlerFactory;
import app.cynolor.FollowMagazinesModule;
import app.cynolor.GarteVoHeaderModule;
import app.cynolor.GetReadingHistoryCase;
import app.cynolor.IxveTraLatestPodcastsImpl;
import app.cynolor.IxveTraLibraryDocumentModule;
import app.cynolor.OpenNextDocumentCase;
import app.cynolor.PodcastEpisodeListUseCase;
import app.cynolor.PromoDrawerUseCase;
import app.cynolor.SeriesListUseCase;
import app.cynolor.ViewObdeVioCase;
import app.cynolor.ViewRecentTitlesUseCase;
import app.cynolor.ViewUserDocumentListUseCase;
import app.data.AnalyticsTracker;
import app.data.ChunkSizePolicy;
import app.data.NotificationPollScheduler;
import app.data.UserMonitoringController;
import app.data.dao.LibraryDao;
import app.data.dao.LibraryDaoImpl;
import app.data.provider.DataSourceProvider;
import app.data.review.ReviewRepository;
import app.data.sources.IndexedSource;
import app.data.sources.ItemCallbacks;
import app.data.sources.PlaybackSource;
import app.data.sources.RequestSource;
import app.database.DocumentsDbAdapter;
import app.device.PackageChecker;
import app.di.PaymentInfoViewModel;
import app.di.ViewerMembersInjector;
import app.di.factories.DependencyFactory;
import app.di.factories.DocumentRepository;
import app.di.factories.LibraryStore;
import app.di.factories.PlayerFactory;
import app.di.factory.AppModule2;
import app.di.factory.ProvidesFactoryEighth;
import app.di.factory.ProvidesFactoryFifteenth;
import app.di.factory.ProvidesFactoryFifth;
import app.di.factory.ProvidesFactoryFirst;
import app.di.factory.ProvidesFactoryFourteenth;
import app.di.factory.ProvidesFactoryFourth;
import app.di.factory.ProvidesFactorySecond;
import app.di.factory.ProvidesFactorySeventeenth;
import app.di.factory.ProvidesFactorySeventh;
import app.di.factory.ProvidesFactorySixteenth;
import app.di.factory.ProvidesFactorySixth;
import app.di.factory.ProvidesFactoryThird;
import app.di.factory.ProvidesFactoryThirteenth;
import app.di.factory.ProvidesFactoryTwelfth;
import app.di.factory.ProvidesFactoryTwentieth;
import app.di.factory.ProvidesFactoryTwentyFifth;
import app.di.factory.ProvidesFactoryTwentyFirst;
import app.di.factory.ProvidesFactoryTwentyFourth;
import app.di.factory.ProvidesFactoryTwentySixth;
import app.di.feature.CaseToShareAnnotationImpl;
import app.di.feature.CaseToShareCollectionImpl;
import app.di.feature.CaseToShareDocumentImpl;
import app.di.feature.CaseToShareQuotedTextImpl;
import app.di.feature.CreateShareQuoteCaseImpl;
import app.di.feature.ReaderPanelFactory;
import app.di.feature.ShareUrlCaseImpl;
import app.di2.HomeViewModelFactory;
import app.di2.JumpBackInController;
import app.di2.JumpBackInModuleHandler;
import app.di2.JumpBackInPreferences;
import app.di2.JumpBackInRemindersDialog;
import app.di2.LazyFieldInjector;
import app.di2.SettingsStore;
import app.di2.SettingsStoreFactory;
import app.di2.SettingsStoreMembersInjector;
import app.di3.AccountManagerFactory;
import app.di3.AccountModule;
import app.di3.AnalyticsEventTrackerFactory;
import app.di3.AnalyticsFactory;
import app.di3.AnalyticsModule;
import app.di3.AnalyticsProviderFactory;
import app.di3.AnalyticsTrackerFactory;
import app.di3.ApiClientFactory;
import app.di3.AppBootstrapHandlerFactory;
import app.di3.AppComponent;
import app.di3.AppContextHolderFactory;
import app.di3.AppCoreModule;
import app.di3.AppModule;
import app.di3.AppProvidersModule;
import app.di3.AudioModule;
import app.di3.AudioPlayerFactory;
import app.di3.AudiobookChapterLoaderFactory;
import app.di3.BillingRepositoryFactory;
import app.di3.BindingModule;
import app.di3.CacheStoreFactory;
import app.di3.ClientProviderFactory;
import app.di3.ContentItemSourceBinding;
import app.di3.ContentModule;
import app.di3.ContentStoreFactory;
import app.di3.ContextFactory;
import app.di3.CountDownControllerFactory;
import app.di3.DefaultDispatcherFactory;
import app.di3.DownloadBridgeFactory;
import app.di3.DownloadControllerFactory;
import app.di3.DownloadFacadeFactory;
import app.di3.DownloadManagerFactory;
import app.di3.DownloadQueueFactory;
import app.di3.DownloadRecordsFactory;
import app.di3.DownloadRepositoryFactory;
import app.di3.DownloadRepositoryFactory2;
import app.di3.DownloadSchedulerFactory;
import app.di3.DownloadSelectorFactory;
import app.di3.DownloadServiceFactory;
import app.di3.DownloadSettingsFactory;
import app.di3.DownloadSourceFactory;
import app.di3.DownloadStoreFactory;
import app.di3.DownloadTaskProviderFactory;
import app.di3.DownloadWorkerFactory;
import app.di3.EpubCallbackFactory;
import app.di3.EpubWidgetFactory;
import app.di3.EventBusProviderFactory;
import app.di3.FeatureFlagProviderFactory;
import app.di3.FlagFactory;
import app.di3.GatewayProviderFactory;
import app.di3.GsonFactory;
import app.di3.HomeFeedFactory;
import app.di3.ImageLoaderConfigFactory;
import app.di3.IoDispatcherFactory;
import app.di3.IoDispatcherFactory2;
import app.di3.ItemCallbacksFactory;
import app.di3.ItemFilterBinding;
import app.di3.IterableAnalyticsRepoFactory;
import app.di3.IterableRepositoryBinding;
import app.di3.KdProvidersModule;
import app.di3.LibraryModule;
import app.di3.MainDispatcherFactory;
import app.di3.MediaItemFactoryBinding;
import app.di3.MessageDismissListenerBinding;
import app.di3.MessageEventHandlerBinding;
import app.di3.NetworkClientFactory;
import app.di3.NetworkMonitorFactory;
import app.di3.NewInstanceFactory;
import app.di3.OutOfStorageUtilsFactory;
import app.di3.PlaybackSourceFactory;
import app.di3.PreferenceStoreFactory;
import app.di3.ProvideAnnotationDaoFactory;
import app.di3.ProvideArmadilloDownloadFactory;
import app.di3.ProvideArmadilloRepoFactory;
import app.di3.ProvideAudioSessionLoggerFactory;
import app.di3.ProvideAudiobookChapterStoreFactory;
import app.di3.ProvideChapterListenerFactory;
import app.di3.ProvideCollectionRepositoryFactory;
import app.di3.ProvideContributionApiFactory;
import app.di3.ProvideCreditKeyFactory;
import app.di3.ProvideDocumentSaverFactory;
import app.di3.ProvideDocumentsCallbackFactory;
import app.di3.ProvideDownloadFactory;
import app.di3.ProvideDrmManagerFactory;
import app.di3.ProvideInAppMessageRepoFactory;
import app.di3.ProvideItemListenersFactory;
import app.di3.ProvideIterableSyncFactory;
import app.di3.ProvideMediaBrowserFactory;
import app.di3.ProvideNotificationBuilderFactory;
import app.di3.ProvideSearchControllerFactory;
import app.di3.ProvideSessionFactory;
import app.di3.ProvideSyncCallbackFactory;
import app.di3.ProvideUgcAccessPolicyFactory;
import app.di3.ProvideWebViewAuthFactory;
import app.di3.ProvidedServiceFactory;
import app.di3.ReaderRepositoryFactory;
import app.di3.ReadingProgressStoreFactory;
import app.di3.RepositoryBindingsModule;
import app.di3.RepositoryProviderFactory;
import app.di3.ResourcesFactory;
import app.di3.ScranalyticsFactory;
import app.di3.ScreenComponentProviderFactory;
import app.di3.SearchBridgeFactory;
import app.di3.SearchProviderFactory;
import app.di3.ServiceProviderFactory2;
import app.di3.ServicesModule;
import app.di3.SleepTimerControllerBinding;
import app.di3.SnackbarHostBinding;
import app.di3.ThirdPartyAuthRepositoryFactory;
import app.di3.UiComponentBinding;
import app.di3.VolumeSyncRepositoryFactory;
import app.di4.AudioStatusMonitor;
import app.di6.HideDocFeedbackPromoViewModel;
import app.di6.ServiceResourcesInjector;
import app.dictionary.DefinitionViewModel;
import app.dictionary.download.DownloadOfflineCase;
import app.dictionary.download.RedownloadOfflineCase;
import app.dictionary.download.RemoveDownloadUseCase;
import app.dictionary.download.ScheduleDownloadsUseCase;
import app.dictionary.download.StopDictionaryDownloadCase;
import app.dictionary.download.ToggleDownloadCase;
import app.dictionary.download.ViewDownloadProgressUseCase;
import app.dictionary2.SqliteDictionary;
import app.discover.collectioncreate.CollectionCreateModule;
import app.discover.list.DocumentListItemDelegate;
import app.discover.list.FieldInjector;
import app.discover.modules2.CoroutineScopeFactory;
import app.discover.modules2.RequestExecutor;
import app.discover.modules2.SearchModulesViewModel;
import app.discover.modules2.SolvirelApiRepository;
import app.documentactions.AutoplayToggle;
import app.documentactions.ContextMembersInjector;
import app.documentactions.DocumentActionPresenter;
import app.documentactions.FollowPresenter;
import app.documentactions.FragmentMembersInjector;
import app.documentactions.ModelMembersInjector;
import app.documentactions.RemoveDownloadAction;
import app.documentactions.ReportIssueAction;
import app.documentactions.SessionMembersInjector;
import app.documentactions.ShareDocumentAction;
import app.documentactions.TableOfContentsAction;
import app.documentactions.ViewMembersInjector;
import app.download.ContentInjector;
import app.download.GlobalStatusBarAccessibilityHelper;
import app.download.GlobalStatusBarDataSource;
import app.download.GlobalStatusBarManager;
import app.download.SessionInjector;
import app.download.TrackerInjector;
import app.download.offline.DownloadOfflineHandler;
import app.download.offline.OfflineMigrationTrigger;
import app.download.offline.SyncListener;
import app.download.state.AudioPlayerPrefs;
import app.download.state.AudioV3DownloadsMigration;
import app.download.state.DocFileLoaderWrapper;
import app.download.state.DownloadManagerTrigger;
import app.download.state.DownloadScheduler;
import app.download.state.SolvirelDownloadManager;
import app.download2.DownloadViewModel;
import app.dralato.DralaToApp;
import app.emptystate.EmptyStateViewModel;
import app.entitlements.EntitlementsStore;
import app.epubreader.launch.DocumentCenterNavHandler;
import app.epubreader.launch.EpubReaderLauncher;
import app.evrelia.EvreLiaFragment;
import app.evrelia.EvreLiaFragmentInjector;
import app.experiment.ExperimentationUpdater;
import app.experimentation.ExperimentationRepositoryImpl;
import app.experiments.ExperimentGateway;
import app.factories.NavbarViewModel;
import app.factories.ObjectFactory;
import app.factories2.CoroutineWorkerFactory;
import app.factories2.CrosslinkRouterImpl;
import app.factories2.TrackerFactory;
import app.factory.LoggerAdapter;
import app.factory.ModelFactory;
import app.factory.items.CaseToNavigateToGarteVo;
import app.factory.items.CaseToNavigateToGarteVoFactory;
import app.factory.items.CaseToShowRestartPreviewDialog;
import app.factory.items.ClearEpubSearchImpl;
import app.factory.items.DefaultJumpToPageUseCase;
import app.factory.items.DefaultJumpToPageUseCaseFactory;
import app.factory.items.EditorialBlurb2Factory;
import app.factory.items.EndOfPreviewPageImpl;
import app.factory.items.GoOverReaderBoundariesImpl;
import app.factory.items.GoOverReaderBoundariesImplFactory;
import app.factory.items.IxveTraUnlockMenuItemImpl;
import app.factory.items.NavigateToTableOfContentsCase;
import app.factory.items.NavigateToTableOfContentsCaseFactory;
import app.factory.items.ReaderLoadingFailureDialogPresenter2;
import app.factory.items.SearchInReaderUseCase;
import app.factory.items.SelectChapterUseCase;
import app.factory.items.SelectChapterUseCaseFactory;
import app.factory.items.TableOfContentsLoader;
import app.factory.items.ViewGarteVoPageCase;
import app.factory.items.ViewReaderSearchImpl;
import app.factory.promo.NotificationPermissionChecker;
import app.factory.promo.PromoFactory;
import app.featureflag.AccountFlowActivityInjector;
import app.featureflag.RemoteFeatureFlagViewModel;
import app.featureflag.SettingsActivityInjector;
import app.featureflag.SettingsAudiobookFragmentInjector;
import app.featureflag.SettingsHostInjector;
import app.featureflag.SettingsPrivacyFragmentInjector;
import app.featureflag.SolvvyWebActivityInjector;
import app.featureflag.UpdatePaymentDialogActivityInjector;
import app.fennovel.CaseToFollowMagazine;
import app.fennovel.ToggleFollowItemCase;
import app.fennovel.UnfollowItemUseCase;
import app.fennovel.ViewObnoRenWithArticlesUseCase;
import app.follow.FollowFragment;
import app.follow.viewmodel.FilteredPodcastsViewModel;
import app.follow.viewmodel.FollowViewModel;
import app.follow.viewmodel.FragmentInjector;
import app.follow.viewmodel.ModuleInjector;
import app.following.unfollow.BulkUnfollowCase;
import app.following.unfollow.RefuseToFollowCase;
import app.following.unfollow.ViewFollowIconCase;
import app.following.unfollow.ViewPendingFollowTooltipCase;
import app.following.unfollow.ViewPublicationCase;
import app.following.unfollow.ViewPublicationIssuesCase;
import app.gartevo.GarteVoHeaderViewModel;
import app.globalnav.GlobalNavMembersInjector;
import app.home.HomeAdapterInjector;
import app.home.HomeFragmentInjector;
import app.home.ReaderActivityInjector;
import app.home.StartupPromptViewModel;
import app.homepage.hero.PageIndexViewModel;
import app.inject.ContextModule;
import app.inject.ProvideAnalyticsFactory;
import app.inject.ProvideEventQueueFactory;
import app.inject.profile.ArticleListViewModel;
import app.inject.profile.ProfileMembersInjector;
import app.injection.ContextBoundFactory;
import app.injection.PowerMonitor;
import app.injection.application.AccountFlowNavHandler;
import app.injection.application.BookPageOpener;
import app.injection.application.CollectionNavHandler;
import app.injection.application.DrawerNavHandler;
import app.injection.application.FragmentExchange;
import app.injection.application.ProfileNavHandler;
import app.injection.application.QuickViewNavHandler;
import app.injection.application.QuickViewNavHandlerV2;
import app.injection.application.TooltipNavHandler;
import app.injection.dialogs.DialogInjector;
import app.injection.document.EpubReaderActivityInjector;
import app.injection.document.ReviewDocumentFormActivityInjector;
import app.injection.lazy.LazyInjector;
import app.injection.lazy.ReadingHistoryIntroModule;
import app.injection2.AudioPlayerInjector;
import app.injection2.MainMenuActivityInjector;
import app.injection2.UserManager;
import app.injection3.BillingViewModel;
import app.injection3.FollowTooltipViewModel;
import app.injection3.ProgressInjector;
import app.injectors.SubscriptionPurchaseConfirmationDialogPresenterInjector;
import app.injectors.UpdatePaymentDialogPresenterInjector;
import app.installcheck.PackageInstallChecker;
import app.iterable.IterableUserAdapter;
import app.jalmeza.ViewJalmeZaCaseImpl;
import app.lanrirex.EpubViewerFactory;
import app.library.item.ArticleMembersInjector;
import app.library.item.DocumentActionsMembersInjector;
import app.library.item.LibraryItemModuleHandler;
import app.library.item.LibraryItemViewModel;
import app.library.sync.DocumentSyncRepository;
import app.library.sync.UgcAccessPolicy;
import app.library2.AnnotationListBuilder;
import app.library2.AvailableSoonActivityInjector;
import app.library2.CollectionMapper;
import app.library2.CollectionService;
import app.library2.CollectionServiceMembersInjector;
import app.library2.CollectionViewFragmentMembersInjector;
import app.library2.CollectionsFragment;
import app.library2.IdBatcher;
import app.library2.LibraryActivityInjector;
import app.library2.LibraryFragmentInjector;
import app.library2.LibraryMembersInjector;
import app.library2.LibraryServicesMembersInjector;
import app.magazines.obnoren.ArticleViewModel;
import app.magazines.obnoren.ObnoRenWithArticleListViewModel;
import app.mapping.AnnotationMapper;
import app.mapping.DocumentTypeLabelProvider;
import app.mapping.NotificationTransformer;
import app.mapping.SubscriptionPlan;
import app.mapping.UpdateStatusMapper;
import app.media.AppViewModelFactory;
import app.media.AudioMediaSourceFactory;
import app.media2.MediaBrowserController;
import app.media2.PlaybackReducer;
import app.media2.PlayerItem;
import app.mediabrowser.ContentItemSource;
import app.mediabrowser.ItemFilter;
import app.mediabrowser.MapBuilderInjector;
import app.mediabrowser.MediaBrowseListener;
import app.mediabrowser.MediaBrowserFeed;
import app.mediabrowser.MediaItemFactory;
import app.mediabrowser.MediaItemFactory2;
import app.mediabrowser.StateFactory;
import app.mediabrowser.StateInjector;
import app.mediabrowser.TrustedClientChecker;
import app.mediabrowser.ViewModelInjector;
import app.menu.MenuItemView;
import app.messaging.MessageDismissListener;
import app.messaging.MessageEventHandler;
import app.messaging.SnackbarHost;
import app.mibebex.HideDocFeedbackMenuCase;
import app.mibebex.NavigateDocFeedbackMenuPromoCase;
import app.modules.viewmodel.CarouselModuleViewModel;
import app.modules.viewmodel.HeaderModuleViewModel;
import app.navigation.IntentNavDestinationMapper;
import app.navigation.crosslink.CaseToNavigateFromSavedCarouselImpl;
import app.navigation.crosslink.IxveTraCrosslinkPopupRelatedDocumentImpl;
import app.navigation.destinations.CollectionNavConfig;
import app.navigation.destinations.DocumentCenterNavConfig;
import app.navigation.destinations.DrawerDestinationRules;
import app.navigation.destinations.DrawerNavConfig;
import app.navigation.destinations.FallbackIssueNavConfig;
import app.navigation.destinations.HomeNavConfig;
import app.navigation.destinations.MainMenuNavConfig;
import app.navigation.destinations.MainMenuRules;
import app.navigation.destinations.PageNavigationRules;
import app.navigation.destinations.ProfileNavConfig;
import app.navigation.destinations.QuickViewRules;
import app.navigation.destinations.ReadingTabRules;
import app.navigation.destinations.StateHolder21;
import app.navigation.destinations.StateHolder25;
import app.navigation.destinations.SupportNavConfig;
import app.navigation.destinations.TooltipNavConfig;
import app.navigation.destinations.WazePermissionNavigator;
import app.navigation.setup.AppNavLifecycleSetup;
import app.network.NetworkMonitor;
import app.network.api.ApiConfig;
import app.network.status.NetworkStatusRepository;
import app.notes.NotesBookmarksViewModel;
import app.notes.NotesViewModel;
import app.notes.ReaderViewModel;
import app.notes.TocFragmentViewModel;
import app.notes.TocViewModel;
import app.notes2.DeleteAnnotationInteractor;
import app.notes2.DeleteBookmarkUseCase;
import app.notes2.NavigateToNotesBookmarksUseCase;
import app.notes2.NoteCreateNavigator;
import app.notes2.NoteEditorCase;
import app.notes2.NotesBookmarksCase;
import app.notes2.PageBookmarkStatusCase;
import app.notes2.ProgressTrackerFactory;
import app.notes2.ReaderLayoutFactory;
import app.notes2.ReaderPagerFactory;
import app.notes2.ReaderRendererFactory;
import app.notes2.ReaderViewModelFactory;
import app.notes2.RestoreDeletedNoteHighlightCase;
import app.notes2.SaveBookmarkUseCase;
import app.notes2.SaveHighlightNoteUseCase;
import app.notificationcenter.NotificationCenterViewModel;
import app.notifications.NotificationGenerator;
import app.notifications.NotificationStatusProvider;
import app.notifications2.NotificationPollWorkCreatorImpl;
import app.notifications3.NotificationsLoader;
import app.notifications4.CaseToNavigateDeepLink;
import app.notifications4.HideNotificationBanner;
import app.notifications4.HomeNavigationCase;
import app.notifications4.LoadNotifications;
import app.notifications4.MarkNotificationRead;
import app.notifications4.NotificationBannerCase;
import app.notifications4.NotificationCenterNavigationCase;
import app.notifications4.StartPollingCase;
import app.playback.di.PlaybackControllerModule;
import app.notifications4.SavedNavigationCase;
import app.notifications4.ShowNotificationCase;
import app.notifications4.TopChartsNavigationCase;
import app.onboarding.OnboardingViewModel;
import app.permissions.RuntimePermissionProvider;
import app.picasso.PicassoCacheManager;
import app.plans.PlanSelectionViewModel;
import app.playback2.AdapterFactory;
import app.playback2.AudioControlCommandHandler;
import app.playback2.AudioPlayerExitHandler;
import app.playback2.AudioPlayerMetadataUseCase;
import app.playback2.AudioPlayerStateUseCase;
import app.playback2.AutoplayAction;
import app.playback2.BoundaryFactory;
import app.playback2.CancelSleepTimerCase;
import app.playback2.CaseToGetCustomSleepTimerDuration;
import app.playback2.CaseToNavigateToAudioPlayer;
import app.playback2.CaseToSaveCustomSleepTimerDuration;
import app.playback2.CaseToStartNewAudioSessionImpl;
import app.playback2.CoordinatorFactory;
import app.playback2.EndAudioSessionUseCase;
import app.playback2.GetMediaRootUseCase;
import app.playback2.GetPodcastQueuesUseCase;
import app.playback2.HolderFactory;
import app.playback2.IxveTraAudioMiniPlayerVisibilityImpl;
import app.playback2.IxveTraAudioPlayerFollowPodcastAction;
import app.playback2.ListenerFactory;
import app.playback2.MediaBrowserCase;
import app.playback2.MiniPlayerVisibilityAction;
import app.playback2.NavigatePlaybackSpeedMenuCase;
import app.playback2.NavigateSkipIntervalMenuCase;
import app.playback2.NavigateSleepTimerMenuCase;
import app.playback2.NavigateToAudioOptionsMenuUseCase;
import app.playback2.NavigateToAutoplaySettingsUseCase;
import app.playback2.ObserverFactory;
import app.playback2.OverlayFactory;
import app.playback2.PlaybackSpeedCase;
import app.playback2.ReaderPairFactory;
import app.playback2.ReaderQuadFactory;
import app.playback2.ReaderQuadFactoryB;
import app.playback2.ReaderQuintFactory;
import app.playback2.ReaderQuintFactoryB;
import app.playback2.ReaderQuintFactoryC;
import app.playback2.ReaderQuintFactoryD;
import app.playback2.ReaderQuintFactoryE;
import app.playback2.ReceiverFactory;
import app.playback2.ResolverFactory;
import app.playback2.RouterFactory;
import app.playback2.SeekToAudioPercentCase;
import app.playback2.SeekToJumpBackPositionCase;
import app.playback2.SeekToPreviewPositionCase;
import app.playback2.SelectorFactory;
import app.playback2.SenderFactory;
import app.playback2.SetPlaybackSpeedCase;
import app.playback2.SetSeekPreviewPositionCase;
import app.playback2.SkipDistanceAction;
import app.playback2.SkipDistanceCase;
import app.playback2.SleepTimerUseCase;
import app.playback2.SleepTimerViewCase;
import app.playback2.SuppressAudioErrorDialogCase;
import app.playback2.TransformerFactory2;
import app.player.url.MediaPlayerAdapter;
import app.player2.PlayerViewModel;
import app.player3.AndroidVolumeController;
import app.player3.AudioFader;
import app.player3.AudioVolume;
import app.player3.AudiobookChapterLoader;
import app.player3.VolumeFader;
import app.podcast.PodcastEpisodeListFragment;
import app.podcast.episodes.PodcastEpisodeListModule;
import app.podcast.navigation.BookPageNavigator;
import app.podcast.navigation.BookPageViewModel;
import app.podcast.navigation.DetailViewModelFactory;
import app.podcast.navigation.NavigateToPodcastAllEpisodesCase;
import app.podcast.navigation.ViewModelFactory;
import app.preferences.DisplaySettings;
import app.preferences.DownloadPrefs;
import app.preferences.LanguagePreferencesImpl;
import app.preferences.LocaleSource;
import app.preferences.UgcAccessPrefs;
import app.preferences.WazeState;
import app.presentation.modules.BulkEditListModule;
import app.presentation.modules.BulkEditSelectionHolder;
import app.presentation.modules.FollowingRecentsModule;
import app.presentation.modules.LatestFollowingFilterModule;
import app.presentation.modules.LibraryFollowingViewModel;
import app.presentation.modules.ResourcesHolderMembersInjector;
import app.presentation.modules.ResourcesMembersInjector;
import app.presentation.modules.SavedNavigationViewModel;
import app.presentation.modules.ServiceMembersInjector;
import app.presentation.modules.SettingsMembersInjector;
import app.presenters.audio.AudioCellDataWarningDialogInjector;
import app.presenters.audio.AudioErrorRetryDialogInjector;
import app.presenters.audio.AudioRestartPreviewDialogInjector;
import app.presenters.audio.AudioSystemErrorDialogInjector;
import app.prilarix.PrilaRixRepo;
import app.provider.ExperimentsImpl;
import app.push.IterableAnalyticsRepo;
import app.push.IterableControllerRepo;
import app.push.IterablePushController;
import app.push.IterableSync;
import app.quanebex.QuaneBexRepoImpl;
import app.quanebex.SyncRepositoryFactory;
import app.quanelio.CaseToAddDocPrilaRixImpl;
import app.quanelio.CaseToDeleteRecentTitlesImpl;
import app.quanelio.QuaneLioSavedStatusUseCase;
import app.quanelio.RefuseSaveDocumentCase;
import app.quanelio.RemoveFromLibraryUseCase;
import app.quanelio.SetDocumentFinishedCase;
import app.quanelio.SetDocumentUnfinished;
import app.quanelio.ToggleDocPrilaRix;
import app.quanelio.ToggleDocumentFinishedImpl;
import app.quickview.QuickViewPresenter;
import app.reader.bookmarks.AnnotationListFragment;
import app.reader.bookmarks.AnnotationListFragment_MembersInjector;
import app.reader.bookmarks.BookmarkPresenter;
import app.reader.bookmarks.BookmarkPresenterInjector;
import app.reader.bookmarks.HighlightManager;
import app.reader.bookmarks.HighlightManagerInjector;
import app.reader.bookmarks.NoteManager;
import app.reader.bookmarks.NoteManagerInjector;
import app.reader.epub.EpubViewerApi;
import app.reader.epub.ViewerCallbacks;
import app.reader.epub.ViewerNavigator;
import app.reader.menu2.ActivityMembersInjector;
import app.reader.menu2.AdapterMembersInjector;
import app.reader.menu2.BookmarkViewModel;
import app.reader.menu2.BookmarksMenuPresenter;
import app.reader.menu2.CaseShareMenuPresenter;
import app.reader.menu2.DialogMembersInjector;
import app.reader.menu2.DocumentOptionsPresenter;
import app.reader.menu2.DocumentViewModel;
import app.reader.menu2.ExtraMenuPresenter;
import app.reader.menu2.NavigateTocPresenter;
import app.reader.menu2.PresenterMembersInjector;
import app.reader.menu2.PrilaRixPresenter;
import app.reader.menu2.ReceiverMembersInjector;
import app.reader.menu2.ReportIssuePresenter;
import app.reader.menu2.ViewModelMembersInjector;
import app.reader.menu2.WidgetMembersInjector;
import app.reader.theme.CacheStore;
import app.reader.theme.PreferencesReaderThemeStore;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeManager2;
import app.reader2.ReaderRepository;
import app.reader4.ReaderFactory;
import app.reader4.UgcAccessRestrictionChecker;
import app.redeem.PromoTrackingParams;
import app.redeem.PromoTrackingParamsFactory;
import app.remote.MagazineCategoryService;
import app.remote.RemoteApi;
import app.repository.ServiceFactory;
import app.repository.StatsigControllerImpl;
import app.repository2.ModuleRouter;
import app.repository3.ModuleProviderFactory;
import app.repository3.RepositoryModule;
import app.reviews.UserReviewsViewModel;
import app.search.SearchFragmentMembersInjector;
import app.search.module.DocumentUnavailableModule;
import app.search.module.SearchArticleResult;
import app.search.module.SearchCollectionResult;
import app.search.module.SearchFiltersModule;
import app.search.module.SearchInterestsModule;
import app.search.module.SearchOverviewFooterModule;
import app.search.module.SearchOverviewResult;
import app.search.module.SearchResultCountHeader;
import app.search.usecase.ClearSearchHistoryCase;
import app.search.usecase.GetSearchHistoryCase;
import app.search.usecase.NavigateSearchCase;
import app.search.usecase.SearchInteractor;
import app.search.usecase.ViewSearchCase;
import app.search.webview.SearchWebViewDelegate;
import app.settings.SharedPrefsRepository;
import app.settings2.ApiConfigAdapter;
import app.settings2.AppLocaleSetter;
import app.share.image.ShareImageRepository;
import app.sharedpref.SharedPrefRepositoryFactory;
import app.sharequote.ShareQuoteViewModel;
import app.snackbar.MaterialSnackbarPresenter;
import app.snackbar.SnackbarController;
import app.strings.LocalizedStrings;
import app.subscription.CreditLoader;
import app.subscription.FileSizeFormatter;
import app.subscription.ResultFactory;
import app.sync2.AnnotationCloudRepository;
import app.sync2.EntitlementsOfflineCache;
import app.sync2.EntitlementsOfflineCacheAdapter;
import app.talsano.InstanceFactory2;
import app.talsano.TalsanoEventTracker;
import app.tellevo.AddDocumentToUserCollectionCase;
import app.tellevo.AudiobookMigrationDialogNavigation;
import app.tellevo.AuthenticatedUrlNavigationCase;
import app.tellevo.BrandCrossLinkNavigation;
import app.tellevo.BrandCrossLinkNavigationFactory;
import app.tellevo.CarouselViewAllNavigationCase;
import app.tellevo.CaseToNavigateCollectionImpl;
import app.tellevo.CaseToNavigateContentPreview;
import app.tellevo.CaseToNavigateDocumentRestrictionDialogImpl;
import app.tellevo.CaseToNavigateHidePromoDrawerImpl;
import app.tellevo.CaseToNavigateInterests;
import app.tellevo.CaseToNavigateInterestsFactory;
import app.tellevo.CaseToNavigateLatestFollowing;
import app.tellevo.CaseToNavigatePrivacyPolicy;
import app.tellevo.DismissPrivacyPolicyNotificationCase;
import app.tellevo.ExplicitOptInPrivacyPolicyCase;
import app.tellevo.FaqArticleCase;
import app.tellevo.HideAuthorListDrawerCase;
import app.tellevo.ManageSubscriptionDrawerCase;
import app.tellevo.ManageSubscriptionDrawerUseCase;
import app.tellevo.PaymentInfoCase;
import app.tellevo.PrivacyPolicyNotificationNavigation;
import app.tellevo.PromoDrawerCaseImpl;
import app.tellevo.PublisherProfileUseCase;
import app.tellevo.PublisherProfileUseCaseFactory;
import app.tellevo.RestrictionDialogCaseFactory;
import app.tellevo.ShowContributorListUseCase;
import app.tellevo.SimpleDestinationNavigation;
import app.tellevo.SimpleDestinationNavigationFactory;
import app.tellevo.TermsOfServiceNavigation;
import app.tellevo.UrlBrowserCase;
import app.tellevo.ViewSearchWebViewResultsCase;
import app.toast.MessageToastImpl;
import app.ui.issues.IssueListModuleHandler;
import app.ui.issues.IssueListModuleHandlerMembersInjector;
import app.ui.model.ChapterMembersInjector;
import app.ui.model.DocumentCursorMembersInjector;
import app.ui.model.DownloadHolder;
import app.ui.model.GarteVoViewModel;
import app.ui.model.NoteCreationViewModel;
import app.ui.model.PagerMembersInjector;
import app.ui.model.ReaderBaseMembersInjector;
import app.ui.model.ReaderMembersInjectorB;
import app.ui.model.ReaderMembersInjectorC;
import app.ui.model.ReviewDocumentViewModel;
import app.ui.model.ThumbnailViewModel;
import app.ui.viewmodel.EventViewModel;
import app.update.UpdateManager;
import app.usecase.AccountUpsellNavigateCase;
import app.usecase.AccountUpsellNavigateCaseFactory;
import app.usecase.BrowsableDocumentCase;
import app.usecase.CaseToValidateUserReviewImpl;
import app.usecase.ContentTypeNameCase;
import app.usecase.DeleteMibeBexCase;
import app.usecase.DeleteMibeBexCaseFactory;
import app.usecase.EpubReaderNavigateCase;
import app.usecase.EpubReaderNavigateCaseFactory;
import app.usecase.GetThumbnailDataUseCase;
import app.usecase.IxveTraCurrentOpenDocument;
import app.usecase.IxveTraDocumentUnlockConfirmation;
import app.usecase.MibeBexPresenter;
import app.usecase.MibeBexPresenterFactory;
import app.usecase.NavigateOutOfEpubReaderCase;
import app.usecase.NavigateOutOfEpubReaderCaseFactory;
import app.usecase.NavigateToReviewDocumentForm;
import app.usecase.RemoveReviewConfirmDialogPresenter;
import app.usecase.RemoveUserReviewOrVoteUseCase;
import app.usecase.ResetReadingProgressCase;
import app.usecase.ReviewDocumentPresenter;
import app.usecase.ReviewFormExitUseCase;
import app.usecase.SaveUserOpinionCase;
import app.usecase.SeriesCountCase;
import app.usecase.ShareQuoteCase;
import app.usecase.UnlockDocumentUseCase;
import app.usecase.UnlockDocumentUseCaseFactory;
import app.usecase.UpsellCasePresenter;
import app.usecase.UpsellTextClickUseCase;
import app.usecase.UpsellTextClickUseCaseFactory;
import app.usecase.ViewDocumentMenuPresenter;
import app.usecase.ViewDocumentMenuPresenterFactory;
import app.usecase.navigation.NavigateGlobalTabCase;
import app.usecase.navigation.ObserveGlobalNavStatusCase;
import app.useractions.BlockUserUseCase;
import app.useractions.ViewReviewsUseCase;
import app.util3.DefaultHighlightMerger;
import app.util3.HighlightMerger;
import app.util3.NetworkUtils;
import app.util4.DateFormatter;
import app.util4.HelperFactory;
import app.viewer.DocumentMenuPresenter;
import app.viewmodel.MapFactory2;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelProviderFactory;
import app.waze.WazePermissionActivityInjector;
import app.waze.WazeWakeUpReceiverInjector;
import app.webauth.SyncPresenterFactory;
import app.webauth.WebAuthLoginHandler;
import audio.AudioFragment;
import audioplayer.AudioPlayerAnalytics;
import audioplayer.AudioPrefs;
import audioplayer.CrashReporter;
import audioplayer.CrashReporterProvider;
import audioplayer.ModuleProvidesFactory;
import audioplayer.SleepTimerTracker;
import auth.thirdparty.ThirdPartyAuthRepository;
import author.AuthorFragment;
import badge.BadgeView;
import banner.BannerView;
import billing.BillingFragment;
import bookmarks.BookmarksFragment;
import bridge.ThemeBridge;
import cache.CacheManager;
import callbacks.ErrorCallback;
import carousel.CarouselFragment;
import carrier.CarrierFragment;
import carrier.CarrierOfferView;
import category.CategoryFragment;
import cells.ArticleCellView;
import cells.AudiobookCellView;
import cells.AuthorCellView;
import cells.BookCellView;
import cells.CollectionCellView;
import cells.CompactCellView;
import cells.DocumentCellView;
import cells.LargeCellView;
import cells.MagazineCellView;
import cells.PodcastCellView;
import cells.SeriesCellView;
import chips.ChipGroupView;
import collection.CollectionFragment;
import com.solvirel.api.RequestFactory;
import com.solvirel.app.ActivityLifecycleMonitor;
import com.solvirel.app.ActivityLifecycleMonitor_MembersInjector;
import com.solvirel.app.AppStartup;
import com.solvirel.app.CleanupHandler;
import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.account.HelpCenterActivity;
import com.solvirel.app.account.HelpCenterActivity_MembersInjector;
import com.solvirel.app.account.HelpCenterFragment;
import com.solvirel.app.account.HelpCenterFragment_MembersInjector;
import com.solvirel.app.account.LoggedOutAlertActivity;
import com.solvirel.app.account.LoggedOutAlertActivity_MembersInjector;
import com.solvirel.app.account.SettingsActivity;
import com.solvirel.app.account.SettingsAudiobookFragment;
import com.solvirel.app.account.SettingsNotificationsActivity;
import com.solvirel.app.account.SettingsNotificationsActivity_MembersInjector;
import com.solvirel.app.account.SettingsPrivacyFragment;
import com.solvirel.app.account.SolvvyWebActivity;
import com.solvirel.app.account.UpdatePaymentDialogActivity;
import com.solvirel.app.account.UpdateSubscriptionActivity;
import com.solvirel.app.appintro.AppIntroActivity;
import com.solvirel.app.articles.ArticleFragment;
import com.solvirel.app.articles.ArticleReaderActivity;
import com.solvirel.app.articles.ArticleReaderFragment;
import com.solvirel.app.articles.ArticleReaderFragment_MembersInjector;
import com.solvirel.app.audiobooks.armadillo.ArmadilloChaptersFragment;
import com.solvirel.app.audiobooks.armadillo.ArmadilloMediaButtonReceiver;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity;
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerFragment;
import com.solvirel.app.audiobooks.armadillo.ArmadilloSleepTimerFragment;
import com.solvirel.app.audiobooks.armadillo.AudioBookNotificationRetryReceiver;
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController;
import com.solvirel.app.audiobooks.armadillo.AudioplayerPresenter;
import com.solvirel.app.audiobooks.armadillo.SleepTimerController;
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2;
import com.solvirel.app.audiobooks.miniplayer.MiniPlayerView;
import com.solvirel.app.bookpage.BookPageActivity;
import com.solvirel.app.bookpage.BookPageActivityMembersInjector;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.configuration.ConfigurationActivity;
import com.solvirel.app.configuration.ConfigurationActivityMembersInjector;
import com.solvirel.app.discover_modules.ModulesActivity;
import com.solvirel.app.discover_modules.ModulesActivityMembersInjector;
import com.solvirel.app.document.EpubReaderActivity;
import com.solvirel.app.document.ReviewDocumentFormActivity;
import com.solvirel.app.download.OutOfStorageUtils;
import com.solvirel.app.features.PelveTorCategoryActivity;
import com.solvirel.app.features.PelveTorCategoryActivity_MembersInjector;
import com.solvirel.app.features.PelveTorCategoryListActivity;
import com.solvirel.app.features.PelveTorCategoryListActivity_MembersInjector;
import com.solvirel.app.features.RestartAppListener;
import com.solvirel.app.features.RestartAppListener_MembersInjector;
import com.solvirel.app.globalnav.GlobalNavView;
import com.solvirel.app.globalnav.GlobalNavViewModel;
import com.solvirel.app.home.HomeContentTypeStore;
import com.solvirel.app.home.HomeFeedView;
import com.solvirel.app.home.HomeFragment;
import com.solvirel.app.home.HomeFragmentPagerViewModel;
import com.solvirel.app.home.HomeRepository;
import com.solvirel.app.home.HomeTabsManager;
import com.solvirel.app.home.RecentTitlesController;
import com.solvirel.app.home.RecentTitlesControllerFactory;
import com.solvirel.app.library.AvailableSoonActivity;
import com.solvirel.app.library.CollectionViewFragment;
import com.solvirel.app.library.DocumentMenuController;
import com.solvirel.app.library.DocumentMenuController_MembersInjector;
import com.solvirel.app.library.EditCollectionFragment;
import com.solvirel.app.library.LibraryFragment;
import com.solvirel.app.library.LibraryHeaderView;
import com.solvirel.app.library.LibraryItemView;
import com.solvirel.app.library.LibraryListFragment;
import com.solvirel.app.library.LibraryModuleFactory;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.navigation.LegacyMainMenuLauncher;
import com.solvirel.app.network.HttpErrorAlertActivity;
import com.solvirel.app.network.HttpErrorAlertActivity_MembersInjector;
import com.solvirel.app.notifications.SolvirelFcmListenerService;
import com.solvirel.app.notifications.SolvirelFcmListenerServiceMembersInjector;
import com.solvirel.app.payment.EndOfPreviewActivity;
import com.solvirel.app.payment.EndOfPreviewActivityMembersInjector;
import com.solvirel.app.payment.GalaxyGiftsActivity;
import com.solvirel.app.payment.GalaxyGiftsActivityMembersInjector;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivityMembersInjector;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivityMembersInjector;
import com.solvirel.app.ratings_reviews.RatingsReviewsFragment;
import com.solvirel.app.scranalytics.AnalyticsSession;
import com.solvirel.app.scranalytics.LogDelivererImpl;
import com.solvirel.app.scranalytics.LogDelivererMembersInjector;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.search.SearchActivity;
import com.solvirel.app.search.SearchActivityInjector;
import com.solvirel.app.search.SearchViewModel;
import com.solvirel.app.support.SupportActivity;
import com.solvirel.app.support.SupportActivityInjector;
import com.solvirel.app.ui.BugReportActivity;
import com.solvirel.app.ui.BugReportActivityInjector;
import com.solvirel.app.ui.CarouselPortraitMetadata;
import com.solvirel.app.ui.CarouselPortraitMetadataInjector;
import com.solvirel.app.ui.CohesiveContentThumbnail;
import com.solvirel.app.ui.CohesiveContentThumbnailInjector;
import com.solvirel.app.ui.ContentCellView;
import com.solvirel.app.ui.DocumentActionListener;
import com.solvirel.app.ui.DocumentCardView;
import com.solvirel.app.ui.DocumentLibraryPresenter;
import com.solvirel.app.ui.DocumentRestrictionsPresenter;
import com.solvirel.app.ui.DownloadIconOldInjector;
import com.solvirel.app.ui.DownloadIcon_Old;
import com.solvirel.app.ui.GridPaginationActivity;
import com.solvirel.app.ui.GridPaginationActivity_MembersInjector;
import com.solvirel.app.ui.HistorySeekBar;
import com.solvirel.app.ui.HistorySeekBar_MembersInjector;
import com.solvirel.app.ui.NotificationCenterActivity;
import com.solvirel.app.ui.NotificationCenterMembersInjector;
import com.solvirel.app.ui.OldCarouselPortraitMetadata;
import com.solvirel.app.ui.OldCarouselPortraitMetadataInjector;
import com.solvirel.app.ui.SavedItemWithProgress;
import com.solvirel.app.ui.SavedItemWithProgressInjector;
import com.solvirel.app.ui.SplashActivity;
import com.solvirel.app.ui.SplashActivityInjector;
import com.solvirel.app.ui.ViewFieldInjector;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity;
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivityInjector;
import com.solvirel.app.ui.dialogs.DefaultFormDialogInjector;
import com.solvirel.app.ui.dialogs.ListDialogFragment;
import com.solvirel.app.ui.dialogs.SolvirelDialogFragment;
import com.solvirel.app.ui.dialogs.UnsaveConfirmationHelper;
import com.solvirel.app.update.BroadcastDialogActivity;
import com.solvirel.app.update.BroadcastDialogActivityInjector;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.app.util.SingleFragmentActivityInjector;
import com.solvirel.app.viewer.BaseDocumentViewFragment;
import com.solvirel.app.viewer.DocumentViewActivity;
import com.solvirel.app.viewer.DocumentViewActivityMembersInjector;
import com.solvirel.app.viewer.GarteVoActivity;
import com.solvirel.app.viewer.GarteVoActivityInjector;
import com.solvirel.app.viewer.JumpBackTabViewModel;
import com.solvirel.app.viewer.NoteActivity;
import com.solvirel.app.viewer.NoteActivityInjector;
import com.solvirel.app.viewer.ViewerFragment;
import com.solvirel.app.viewer.ViewerOverlayView;
import com.solvirel.app.viewer.dictionary.DictionaryActivity;
import com.solvirel.app.viewer.dictionary.DictionaryActivityMembersInjector;
import com.solvirel.app.viewer.dictionary.DictionaryCardController;
import com.solvirel.app.viewer.dictionary.DictionaryCardMembersInjector;
import com.solvirel.app.waze.WazePermissionActivity;
import com.solvirel.app.waze.WazeWakeUpReceiver;
import com.solvirel.controller.audioplayer.AudioPlaybackService;
import com.solvirel.controller.audioplayer.EverandAudioDownloadService;
import com.solvirel.controller.background_jobs.NotificationPollWorker;
import com.solvirel.controller.background_jobs.NotificationsApiRequestWorker;
import com.solvirel.data.api.ApiRepositoryImpl;
import com.solvirel.data.db.room.AbstractSolvirelRoomDb;
import com.solvirel.data.download.AudiobookRedownloadMigration;
import com.solvirel.data.download.CacheCleaner;
import com.solvirel.data.download.DownloadCallback;
import com.solvirel.data.download.DownloadConfig;
import com.solvirel.data.download.DownloadController;
import com.solvirel.data.download.DownloadEventHandler;
import com.solvirel.data.download.DownloadHelperFactory;
import com.solvirel.data.download.DownloadManagerFactory2;
import com.solvirel.data.download.DownloadNotifier;
import com.solvirel.data.download.DownloadQueue;
import com.solvirel.data.download.DownloadRepository;
import com.solvirel.data.download.DownloadService;
import com.solvirel.data.download.DownloadStateManager;
import com.solvirel.data.download.DownloadStateManagerImpl;
import com.solvirel.data.download.DownloadStateWatcher;
import com.solvirel.data.download.DownloadStorage;
import com.solvirel.data.download.DownloadTracker;
import com.solvirel.data.download.OfflineCondition;
import com.solvirel.data.downloadv2.workers.EpubContentWorker;
import com.solvirel.data.downloadv2.workers.EpubMetadataWorker;
import com.solvirel.data.downloadv2.workers.PdfDownloadWorker;
import com.solvirel.data.sharedPref.impl.SharedPrefDataRepositoryImpl;
import com.solvirel.data.worker.AppWorkerFactory;
import com.solvirel.data.worker.AudiobookTokenRefreshWorker;
import com.solvirel.data.worker.DownloadedDocTokenRefreshWorkerCreator;
import com.solvirel.data.worker.DownloadedDocTokenRefreshWorkerCreatorProvider;
import com.solvirel.data.worker.WorkerCreatorWrapper;
import com.solvirel.data.worker.sync.AnnotationSyncWorker;
import com.solvirel.data.worker.sync.AudiobookMigrationWorker;
import com.solvirel.data.worker.sync.CollectionItemRemovalSyncWorker;
import com.solvirel.data.worker.sync.DocumentRedeemWorker;
import com.solvirel.data.worker.sync.ProgressSyncWorker;
import com.solvirel.data.worker.sync.ReviewSyncWorker;
import com.solvirel.data.worker.sync.SaveLibrarySyncWorker;
import com.solvirel.dataia.iterable.InAppMessageRepo;
import com.solvirel.dataia.worker.BlockedIdSyncWorker;
import com.solvirel.dataia.worker.FollowSyncWorker;
import com.solvirel.dataia.worker.GooglePlayAcknowledgePurchaseWorker;
import com.solvirel.external.epubviewer.impl.EpubViewerController;
import com.solvirel.external.epubviewer.impl.EpubViewerControllerFactory;
import com.solvirel.external.epubviewer.impl.EpubViewerHelperFactory;
import com.solvirel.external.epubviewer.impl.EpubViewerListener;
import com.solvirel.external.search.impl.SearchImplFactory;
import com.solvirel.external.search.impl.SearchWebViewControllerImpl;
import com.solvirel.external.search.impl.WebViewAuthenticationControllerFactory;
import com.solvirel.external.search.impl.WebViewAuthenticationControllerImpl;
import com.solvirel.presentation.dictionary.DictionaryFragment;
import com.solvirel.presentation.document.EpubReaderFragment;
import com.solvirel.presentation.document.EpubSearchFragment;
import com.solvirel.presentation.document.NoteEditorFragment;
import com.solvirel.presentation.document.NotesBookmarksFragment;
import com.solvirel.presentation.document.TableOfContentsFragment;
import com.solvirel.presentation.thumbnail.ThumbnailView;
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
import com.solvirel.presentationia.document.DocumentPresenter;
import com.solvirel.presentationia.messages.BasicDismissibleMessagePresenter;
import com.solvirel.presentationia.messages.BasicDismissibleMessagePresenterInjector;
import com.solvirel.presentationia.messages.MessagePresenter;
import com.solvirel.presentationia.messages.MessagePresenterInjector;
import com.solvirel.presentationia.messages.MibeBexConfirmationPresenter;
import com.solvirel.presentationia.messages.SaveDocumentPromptMessagePresenter;
import com.solvirel.presentationia.messages.ToastPresenter;
import com.solvirel.presentationia.migration.AudiobookMigrationNotificationDialog;
import com.solvirel.presentationia.reader.DiscardReviewConfirmationDialogPresenter;
import com.solvirel.presentationia.reader.RemoveDownloadConfirmationDialogPresenter;
import com.solvirel.presentationia.reader.RemoveReviewConfirmationDialogPresenter;
import com.solvirel.presentationia.reader.SaveReminderDialogPresenter;
import com.solvirel.presentationia.reader.UnlockConfirmationDialogPresenter;
import config.ConfigRepository;
import config.ConfigStore;
import content.ContentFragment;
import content.ContentRepository;
import controllers.ControllerComponent;
import controllers.ControllerComponentImpl;
import credit.CreditRedemptionListener;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import datasource.RemoteStringSource;
import destinations.GalaxyGiftsNavigationGraph;
import destinations.NavigationRouter;
import destinations.RatingAndReviewNavigationGraph;
import destinations.StateHolder;
import device.brightness.ScreenBrightnessReader;
import devicemonitor.DeviceMonitor;
import di.injectors.LanguagePreferencesDialogPresenterMembersInjector;
import di.injectors.QAServerDialogPresenterMembersInjector;
import dialog.ViewAlertDialogCase;
import dictionary.usecases.ViewFullDictionaryUseCase;
import digest.DigestFragment;
import discover.articlelist.ArticleListModule;
import discover.articlelist.DocumentMembersInjector;
import discover.libraryempty.LibraryEmptyStateViewModel;
import discover.libraryempty.PageMembersInjector;
import divider.DividerItemDecorator;
import divider.GridDividerDecorator;
import document.DocumentDetailsFragment;
import document.DocumentInfoView;
import document.entitlements.GetDocumentEntitlementsImpl;
import download.EpubContentWorkerInjector;
import download.EpubMetadataWorkerInjector;
import download.PdfDownloadWorkerInjector;
import download.presenter.DownloadPresenter;
import downloadstate.ConnectivityNetworkState;
import downloadstate.OfflineManager;
import drm2.DrmManager;
import editorial.EditorialFragment;
import epub.EpubChapterView;
import epub.EpubPageView;
import epub.EpubSettingsFragment;
import featured.FeaturedFragment;
import feedback.FeedbackFragment;
import filters.FilterChipView;
import filters.FilterFragment;
import filters.FilterSheetFragment;
import follow.FollowStore;
import followers.FollowButtonView;
import followers.FollowersFragment;
import followers.FollowingFragment;
import following.FollowRepository;
import following.caseview.FollowingCaseViewer;
import font.FontPickerView;
import garlero.GarleRoViewModel;
import gifts.GiftFragment;
import graphs.SettingsNavigationGraph;
import grid.GridFragment;
import header.HeaderTitleView;
import header.HeaderView;
import hero.HeroView;
import highlights.HighlightsFragment;
import history.HistoryFragment;
import history.HistoryItemView;
import interest.InterestFragment;
import interests.InterestGridModule;
import interests.InterestListModule;
import interests.InterestViewAllModule;
import internetconnection.ViewInternetConnectionCase;
import ixvetra.ExplorePageUseCase;
import ixvetra.ExploreThemesUseCase;
import ixvetra.InterestListUseCase;
import kotlin.coroutines.CoroutineContext;
import layout.LayoutSettingsView;
import lifecycle.AppLifecycleTracker;
import links.DeepLinkHandler;
import loading.CallbackProviderFactory;
import loading.DocumentsCallback;
import loading.DocumentsSource;
import localeconfig.LocaleSettingsRepository;
import locked.MonthlyLimitTracker;
import locked.MonthlyLimitTrackerFactory;
import logging.AppLogger;
import logging.Logger2;
import lookup.LookupFragment;
import lookup.LookupHistoryFragment;
import lookup.LookupResultView;
import magazine.MagazineFragment;
import managers.BookmarkManager;
import mapping.ShareQuoteMapper;
import media.MediaRepository;
import menu.MenuFooterView;
import menu.MenuFragment;
import menu.MenuHeaderView;
import migration.MigrationFragment;
import miniplayer.MiniPlayerViewMembersInjector;
import narrator.NarratorFragment;
import navgraph.BroadcastNavigationGraph;
import navgraphs.HelpCenterNavGraph;
import navgraphs.LoggedOutAlertNavGraph;
import navgraphs.ReviewFormNavigationGraph;
import navgraphs.SettingsNotificationsNavGraph;
import navigation.AppNavigationGraph;
import navigation.FragmentExchanger;
import navigation.MainNavigator;
import navigation3.DocumentSearchNavigator;
import navigation3.SearchArticleModuleViewModel;
import notes.NoteItemView;
import notes.NotesFragment;
import notifications.NotificationsFragment;
import offline.OfflineBannerView;
import offline.OfflineFragment;
import onboarding.OnboardingFragment;
import pager.PageControlsView;
import pager.PageFragment;
import pager.PageIndicatorView;
import pager.PageLoadingView;
import pager.PageOverlayView;
import pager.PageSettingsFragment;
import pager.PageSliderView;
import pager.PageThumbnailView;
import pager.PageView;
import pageturn.PageTurnView;
import paywall.PaywallFragment;
import paywall.PaywallOfferView;
import pdf.PdfFragment;
import pelvetor.JalmeZaChoiceReader;
import playback.PlaybackChapterView;
import playback.PlaybackControlsView;
import playback.PlaybackCoverView;
import playback.PlaybackQueueFragment;
import playback.PlaybackSeekView;
import playback.PlaybackSpeedView;
import playback.PlaybackTimerView;
import player.PlayerChapterFragment;
import player.PlayerControlsView;
import player.PlayerProgressView;
import podcast.PodcastFragment;
import podcast.episodelist.PodcastEpisodeListItemModuleViewModel;
import policy.PrivacyPolicyNotificationViewModel;
import popups.ConfirmPopupFragment;
import popups.ErrorPopupFragment;
import popups.InfoPopupFragment;
import popups.ListPopupFragment;
import popups.MenuPopupFragment;
import popups.PromoPopupFragment;
import popups.RatePopupFragment;
import popups.SharePopupFragment;
import popups.TooltipPopupFragment;
import popups.UpsellPopupFragment;
import preferences.PreferenceHeaderView;
import preferences.PreferenceItemView;
import preferences.PreferenceSwitchView;
import preferences.PreferencesFragment;
import prefs.PreferenceStore;
import profile.ProfileEditFragment;
import profile.ProfileFragment;
import profile.ProfileHeaderView;
import profile.ProfileStatsView;
import progress.ProgressView;
import promo.PromoView;
import promo.repository.PromoRepositoryImpl;
import publisher.PublisherFragment;
import purchase.PurchaseFragment;
import quickview.NavigateToContentPreviewViewModel;
import quickview.QuickViewViewModel;
import quote.QuoteView;
import ranking.RankingFragment;
import ranking.RankingItemView;
import rating.RatingBarView;
import rating.RatingView;
import ratings.RatingButtons;
import ratings.RatingButtonsMembersInjector;
import ratings.RatingViewHolder;
import ratings.RatingViewHolderMembersInjector;
import ratings.ReviewController;
import ratings.ReviewControllerFactory;
import ratings.ReviewControllerMembersInjector;
import reader.ReaderFragment;
import reader.ReaderOverlayView;
import restart.RestartApplicationCase;
import review.ReviewFragment;
import review.ReviewItemView;
import review.ReviewListFragment;
import rows.ActionRowView;
import rows.DividerRowView;
import rows.ProgressRowView;
import rows.SubtitleRowView;
import rows.TitleRowView;
import rows.ToggleRowView;
import saved.SavedEmptyView;
import saved.SavedFilterView;
import saved.SavedGridFragment;
import saved.SavedHeaderView;
import saved.SavedItemView;
import saved.SavedListFragment;
import saved.SavedSearchFragment;
import saved.SavedSortView;
import saved.SavedTabFragment;
import scheduler.TaskScheduler;
import scrubber.ScrubberView;
import selection.SelectionMenuView;
import series.SeriesFragment;
import series.SeriesItemView;
import series.SeriesListViewModel;
import sharing.ShareFragment;
import shelf.ShelfFragment;
import snapshot.SnapshotView;
import splash.SplashViewModel;
import spotlight.SpotlightView;
import stack.StackFragment;
import stack.StackItemView;
import startup.StartupTask;
import storage.StorageManager;
import store.contracts.AsyncDataSource;
import store.contracts.ItemListStore;
import streaming.StreamingView;
import subscriber.onboarding.NavigateOutOfOnboarding;
import subscriber.onboarding.ResumeSubscriberOnboarding;
import subscriber.onboarding.TrackOnboardingPageNavigation;
import subscriber.onboarding.ViewSubscriberOnboarding;
import subscription.SubscriptionFragment;
import subscription.SubscriptionPlanView;
import summary.SummaryFragment;
import sync.SyncFragment;
import sync.SyncManager;
import sync.SyncStatusView;
import tabs.TabBarView;
import tabs.TabItemView;
import tabs.TabsFragment;
import tag.TagView;
import taldezo.IterableInAppMessageRepoImpl;
import taldezo.JsonModelFactory;
import text.TextSettingsView;
import theme.ThemeManagerBridge;
import tile.TileView;
import toc.TocFragment;
import toc.TocHeaderView;
import toc.TocItemView;
import topic.TopicFragment;
import trending.TrendingFragment;
import ui.AutoplaySettingCase;
import ui.BuildMetadataCase;
import ui.CacheDataCase;
import ui.CaseToNavigateAppVersionUpdate;
import ui.CaseToNavigateAudiobookPreferences;
import ui.CaseToNavigateBrandSeparation;
import ui.CaseToNavigateCurrent;
import ui.CaseToNavigateDataViewer;
import ui.CaseToNavigateDownloadSettings;
import ui.CaseToNavigateFaqSupport;
import ui.CaseToNavigateJalmeZaSettings;
import ui.ClearCacheDataCase;
import ui.CurrentServerCase;
import ui.DeviceLanguageSyncer;
import ui.LanguageSelectionCase;
import ui.LanguageSettingsCase;
import ui.NavigateAccountCase;
import ui.NavigateToFeatureFlagsCase;
import ui.NavigateToLanguagePreferencesCase;
import ui.NavigateToNotificationsSettingsCase;
import ui.NavigateToOpenSourceLicensesCase;
import ui.NavigateToPrivacySettingsCase;
import ui.ReportIssueCase;
import ui.SecretSettingsCase;
import ui.TelleVoDeviceStorage;
import ui.ToggleAutoplayCase;
import ui.TopLevelSettingsCase;
import ui.UserProfileCase;
import ui.ViewSettingsUserProfileCase;
import ui.contracts.ScreenContract;
import state.DownloadState;
import ui.issue.IssueViewModel;
import viewmodels.LibraryViewModel;
import viewmodels.SettingsViewModel;
import webview.SearchWebViewController;
import webview.SearchWebViewState;
import webview.WebViewAuthenticator;
import work.workers.AudiobookTokenRefreshWorkerInjector;
import work.workers.DownloadedDocTokenRefreshWorkerFactory;
import kotlinx.coroutines.CoroutineScope;

/**
 * The app's dependency graph, written out the way Dagger writes a component: one provider per
 * binding, built from the modules and their factories, the shared ones held by DoubleCheck. Each
 * inject method fills the target's members through its members-injector; each provision method
 * hands out the bound object.
 */
public final class DaggerAppComponent implements AppComponent {
  private final Application application;

  private final ServicesModule servicesModule;
  private final KdProvidersModule kdProvidersModule;
  private final AppProvidersModule appProvidersModule;
  private final AnalyticsModule analyticsModule;
  private final AccountModule accountModule;
  private final BindingModule bindingModule;
  private final ContentModule contentModule;
  private final LibraryModule libraryModule;
  private final RepositoryBindingsModule repositoryBindingsModule;
  private final AudioModule audioModule;
  private final app.di.providers.AppProvidersModule providersModule;
  private final RepositoryModule repositoryModule;
  private final AppModule2 appModule2;
  private final ContextModule contextModule;
  private final CrashReporterProvider crashReporterProvider;
  private final AppCoreModule appCoreModule;
  private final AppModule appModule;

  private Provider<Context> contextProvider;
  private Provider<AbstractSolvirelRoomDb> abstractSolvirelRoomDbProvider;
  private Provider<LibraryDaoImpl> libraryDaoImplProvider;
  private Provider<Application> applicationProvider;
  private Provider<ApiConfigAdapter> apiConfigAdapterProvider;
  private Provider<LoggerAdapter> loggerAdapterProvider;
  private Provider<Logger2> logger2Provider;
  private Provider<NotificationTransformer> notificationTransformerProvider;
  private Provider<ApiRepositoryImpl> apiRepositoryImplProvider;
  private Provider<CoroutineContext> coroutineContextIoDispatcherProvider;
  private Provider<com.google.gson.Gson> gsonProvider;
  private Provider<SyncListener> syncListenerProvider;
  private Provider<annotation.repository.ReviewRepository> reviewRepositoryProvider;
  private Provider<AnnotationRepository> annotationRepositoryProvider;
  private Provider<CollectionSync> collectionSyncProvider;
  private Provider<NotificationGateway> notificationGatewayProvider;
  private Provider<DocumentsDbAdapter> documentsDbAdapterProvider;
  private Provider<LibraryStore> libraryStoreProvider;
  private Provider<AppsFlyerRepository> appsFlyerRepositoryProvider;
  private Provider<PlaybackTraceLogger> playbackTraceLoggerProvider;
  private Provider<PlaybackAnalyticsLogger> playbackAnalyticsLoggerProvider;
  private Provider<com.google.firebase.analytics.FirebaseAnalytics> firebaseAnalyticsProvider;
  private Provider<FirebaseEventLogger> firebaseEventLoggerProvider;
  private Provider<ProgressListener> progressListenerProvider;
  private Provider<ScranalyticsTracker> scranalyticsTrackerProvider;
  private Provider<EventTracker> eventTrackerProvider;
  private Provider<IterablePushController> iterablePushControllerProvider;
  private Provider<IterableAnalyticsRepo> iterableAnalyticsRepoProvider;
  private Provider<IterableInAppAnalytics> iterableInAppAnalyticsProvider;
  private Provider<NavigationListener> navigationListenerProvider;
  private Provider<CrashReporter> audioplayerCrashReporterProvider;
  private Provider<UserMonitoringController> userMonitoringControllerProvider;
  private Provider<CompositeAnalyticsTracker> compositeAnalyticsTrackerProvider;
  private Provider<android.content.res.Resources> resourcesProvider;
  private Provider<EpubViewerListener> epubViewerListenerProvider;
  private Provider<ViewerCallbacks> viewerCallbacksProvider;
  private Provider<PreferencesReaderThemeStore> preferencesReaderThemeStoreProvider;
  private Provider<CacheStore> cacheStoreProvider;
  private Provider<ThemeManager2> themeManager2Provider;
  private Provider<EpubViewerController> epubViewerControllerProvider;
  private Provider<ProgressRepository> progressRepositoryProvider;
  private Provider<HighlightMerger> highlightMergerProvider;
  private Provider<FollowStore> followStoreProvider;
  private Provider<FollowRepository> followRepositoryProvider;
  private Provider<AnnotationCloudRepository> annotationCloudRepositoryProvider;
  private Provider<DrmManager> drmManagerProvider;
  private Provider<ControllerComponent> controllerComponentProvider;
  private Provider<app.lanrirex.DocFileLoaderWrapper> docFileLoaderWrapperProvider;
  private Provider<DocFileLoaderWrapper> stateDocFileLoaderWrapperProvider;
  private Provider<DisplaySettings> displaySettingsProvider;
  private Provider<SharedPrefDataRepositoryImpl> sharedPrefDataRepositoryImplProvider;
  private Provider<SharedPrefsRepository> sharedPrefsRepositoryProvider;
  private Provider<StatsigControllerImpl> statsigControllerImplProvider;
  private Provider<JalmeZaChoiceReader> jalmeZaChoiceReaderProvider;
  private Provider<ExperimentationRepositoryImpl> experimentationRepositoryImplProvider;
  private Provider<Boolean> booleanProvider;
  private Provider<DocumentRepository> documentRepositoryProvider;
  private Provider<EpubViewerApi> epubViewerApiProvider;
  private Provider<WebCacheInterceptor> webCacheInterceptorProvider;
  private Provider<BuildInfo> buildInfoProvider;
  private Provider<ScreenBrightnessReader> screenBrightnessReaderProvider;
  private Provider<IdSource> idSourceProvider;
  private Provider<EpubViewerRepository> epubViewerRepositoryProvider;
  private Provider<ReaderRepository> readerRepositoryProvider;
  private Provider<LocalizedStrings> localizedStringsProvider;
  private Provider<DownloadRepository> downloadRepositoryProvider;
  private Provider<androidx.work.WorkManager> workManagerProvider;
  private Provider<CoroutineContext> coroutineContextMainDispatcherProvider;
  private Provider<DownloadScheduler> downloadSchedulerProvider;
  private Provider<CoroutineContext> coroutineContextDefaultDispatcherProvider;
  private Provider<AudioEncryptionStore> audioEncryptionStoreProvider;
  private Provider<app.ui.binding.ScreenComponentFactory> screenComponentFactoryProvider;
  private Provider<androidx.media3.exoplayer.offline.DownloadManager> downloadManagerProvider;
  private Provider<WidevineLicenseManager> widevineLicenseManagerProvider;
  private Provider<PlaybackEngine> playbackEngineProvider;
  private Provider<DownloadPrefs> downloadPrefsProvider;
  private Provider<NetworkMonitor> networkMonitorProvider;
  private Provider<QuaneBexRepoImpl> quaneBexRepoImplProvider;
  private Provider<SolvirelDownloadManager> solvirelDownloadManagerProvider;
  private Provider<AudiobookNotificationBuilder> audiobookNotificationBuilderProvider;
  private Provider<DownloadStorage> downloadStorageProvider;
  private Provider<DownloadStateManagerImpl> downloadStateManagerImplProvider;
  private Provider<DownloadStateManager> downloadStateManagerProvider;
  private Provider<NotificationFactory> notificationFactoryProvider;
  private Provider<MediaBrowserController> mediaBrowserControllerProvider;
  private Provider<AudiobookTokenFetcher> audiobookTokenFetcherProvider;
  private Provider<RequestSource> requestSourceProvider;
  private Provider<PlaylistManager> playlistManagerProvider;
  private Provider<PlaybackSource> playbackSourceProvider;
  private Provider<AudiobookChapterLoader> audiobookChapterLoaderProvider;
  private Provider<AudiobookPlaylistResolver> audiobookPlaylistResolverProvider;
  private Provider<PodcastPlayableProvider> podcastPlayableProviderProvider;
  private Provider<app.data.sources.ItemCallbacks.Listener[]> listenerArrayProvider;
  private Provider<PlaylistUriRouter> playlistUriRouterProvider;
  private Provider<ItemCallbacks> itemCallbacksProvider;
  private Provider<AudiobookPlayableSource> audiobookPlayableSourceProvider;
  private Provider<IndexedSource> indexedSourceProvider;
  private Provider<DownloadConfig> downloadConfigProvider;
  private Provider<DownloadEventHandler> downloadEventHandlerProvider;
  private Provider<DownloadController> downloadControllerProvider;
  private Provider<DownloadStateWatcher> downloadStateWatcherProvider;
  private Provider<com.solvirel.data.download.SolvirelDownloadManager> downloadSolvirelDownloadManagerProvider;
  private Provider<OfflineManager> offlineManagerProvider;
  private Provider<PrilaRixRepo> prilaRixRepoProvider;
  private Provider<DocumentSyncRepository> documentSyncRepositoryProvider;
  private Provider<SubscriptionPlan> subscriptionPlanProvider;
  private Provider<AnnotationMapper> annotationMapperProvider;
  private Provider<DocumentTypeLabelProvider> documentTypeLabelProviderProvider;
  private Provider<android.accounts.AccountManager> accountManagerProvider;
  private Provider<app.injection2.UserManager.Auth0Client> auth0ClientProvider;
  private Provider<ReviewStore> reviewStoreProvider;
  private Provider<DatabaseRunner> databaseRunnerProvider;
  private Provider<SyncCallback> syncCallbackProvider;
  private Provider<AudiobookChapterCleaner> audiobookChapterCleanerProvider;
  private Provider<ChapterListener> chapterListenerProvider;
  private Provider<CollectionDataSource> collectionDataSourceProvider;
  private Provider<CollectionRepository> collectionRepositoryProvider;
  private Provider<PromoTrackingParams> promoTrackingParamsProvider;
  private Provider<HomeContentTypeStore> homeContentTypeStoreProvider;
  private Provider<SerializedFileCache> serializedFileCacheProvider;
  private Provider<AnnotationsSerializer> annotationsSerializerProvider;
  private Provider<AnnotationsResponseCache> annotationsResponseCacheProvider;
  private Provider<ItemStoreImpl> itemStoreImplProvider;
  private Provider<ItemStore> itemStoreProvider;
  private Provider<BillingRepository> billingRepositoryProvider;
  private Provider<billing.BillingRepository> billingBillingRepositoryProvider;
  private Provider<UserManager> userManagerProvider;
  private Provider<CoroutineScope> m_2Provider;
  private Provider<UserAccountRepository> userAccountRepositoryProvider;
  private Provider<NetworkStatusRepository> networkStatusRepositoryProvider;
  private Provider<ApiConfig> apiConfigProvider;
  private Provider<EntitlementsOfflineCache> entitlementsOfflineCacheProvider;
  private Provider<EntitlementsOfflineCacheAdapter> entitlementsOfflineCacheAdapterProvider;
  private Provider<EntitlementsStore> entitlementsStoreProvider;
  private Provider<BuildConfigInfoProvider> buildConfigInfoProviderProvider;
  private Provider<UpdateStatusMapper> updateStatusMapperProvider;
  private Provider<WazeState> wazeStateProvider;
  private Provider<RuntimePermissionProvider> runtimePermissionProviderProvider;
  private Provider<DataSourceProvider> dataSourceProviderProvider;
  private Provider<ShareImageRepository> shareImageRepositoryProvider;
  private Provider<RemoteStringSource> remoteStringSourceProvider;
  private Provider<NavbarViewModel> navbarViewModelProvider;
  private Provider<ExperimentsImpl> experimentsImplProvider;
  private Provider<ExperimentGateway> experimentGatewayProvider;
  private Provider<SqliteDictionary> sqliteDictionaryProvider;
  private Provider<UgcAccessPrefs> ugcAccessPrefsProvider;
  private Provider<MonthlyLimitTracker> monthlyLimitTrackerProvider;
  private Provider<UgcAccessRestrictionChecker> ugcAccessRestrictionCheckerProvider;
  private Provider<UgcAccessPolicy> ugcAccessPolicyProvider;
  private Provider<IterableSync> iterableSyncProvider;
  private Provider<IterableInAppMessageRepoImpl> iterableInAppMessageRepoImplProvider;
  private Provider<InAppMessageRepo> inAppMessageRepoProvider;
  private Provider<WebAuthLoginHandler> webAuthLoginHandlerProvider;
  private Provider<ThirdPartyAuthRepository> thirdPartyAuthRepositoryProvider;
  private Provider<OfflineMigrationTrigger> offlineMigrationTriggerProvider;
  private Provider<PackageInstallChecker> packageInstallCheckerProvider;
  private Provider<PackageChecker> packageCheckerProvider;
  private Provider<SearchWebViewState> searchWebViewStateProvider;
  private Provider<ItemListStore> itemListStoreProvider;
  private Provider<SearchWebViewControllerImpl> searchWebViewControllerImplProvider;
  private Provider<SearchWebViewController> searchWebViewControllerProvider;
  private Provider<SearchWebViewDelegate> searchWebViewDelegateProvider;
  private Provider<AsyncDataSource> asyncDataSourceProvider;
  private Provider<AccountRepository> accountRepositoryProvider;
  private Provider<CreditRedemptionListener> creditRedemptionListenerProvider;
  private Provider<CreditExpendListener> creditExpendListenerProvider;
  private Provider<TalsanoEventTracker> talsanoEventTrackerProvider;
  private Provider<ErrorCallback> errorCallbackProvider;
  private Provider<PowerMonitor> powerMonitorProvider;
  private Provider<AudioStatusMonitor> audioStatusMonitorProvider;
  private Provider<DeviceMonitor> deviceMonitorProvider;
  private Provider<WebViewAuthenticationControllerImpl> webViewAuthenticationControllerImplProvider;
  private Provider<WebViewAuthenticator> webViewAuthenticatorProvider;
  private Provider<ConnectivityNetworkState> connectivityNetworkStateProvider;
  private Provider<MagazineCategoryService> magazineCategoryServiceProvider;
  private Provider<NotificationPermissionChecker> notificationPermissionCheckerProvider;
  private Provider<NotificationStatusProvider> notificationStatusProviderProvider;
  private Provider<ShareQuoteMapper> shareQuoteMapperProvider;
  private Provider<ReviewRepository> reviewReviewRepositoryProvider;
  private Provider<AccountFlowNavHandler> accountFlowNavHandlerProvider;
  private Provider<HomeNavConfig> homeNavConfigProvider;
  private Provider<RatingAndReviewNavigationGraph> ratingAndReviewNavigationGraphProvider;
  private Provider<ReviewController> reviewControllerProvider;
  private Provider<app.factories2.NavigationRouter> navigationRouterProvider;
  private Provider<AudioMediaSourceFactory> audioMediaSourceFactoryProvider;
  private Provider<AndroidVolumeController> androidVolumeControllerProvider;
  private Provider<AudioVolume> audioVolumeProvider;
  private Provider<VolumeFader> volumeFaderProvider;
  private Provider<AudioFader> audioFaderProvider;
  private Provider<AudioPlayerImpl> audioPlayerImplProvider;
  private Provider<PlaybackRepository> playbackRepositoryProvider;
  private Provider<RemoveFromLibraryUseCase> removeFromLibraryUseCaseProvider;
  private Provider<AppLocaleSetter> appLocaleSetterProvider;
  private Provider<LocaleSettingsRepository> localeSettingsRepositoryProvider;
  private Provider<DeviceLanguageSyncer> deviceLanguageSyncerProvider;
  private Provider<CurrentServerCase> currentServerCaseProvider;
  private Provider<ViewAlertDialogCase> viewAlertDialogCaseProvider;
  private Provider<NavigationRouter> destinationsNavigationRouterProvider;
  private Provider<QuickViewNavHandler> quickViewNavHandlerProvider;
  private Provider<DrawerDestinationRules> drawerDestinationRulesProvider;
  private Provider<MaterialSnackbarPresenter> materialSnackbarPresenterProvider;
  private Provider<MessageDismissListener> messageDismissListenerProvider;
  private Provider<RestoreDeletedNoteHighlightCase> restoreDeletedNoteHighlightCaseProvider;
  private Provider<DocumentActionListener> documentActionListenerProvider;
  private Provider<HomeRepository> homeRepositoryProvider;
  private Provider<TooltipNavHandler> tooltipNavHandlerProvider;
  private Provider<TooltipNavConfig> tooltipNavConfigProvider;
  private Provider<ConfigStore> configStoreProvider;
  private Provider<StorageManager> storageManagerProvider;
  private Provider<AppLogger> appLoggerProvider;
  private Provider<navigation.DevFeaturesCategoryNavGraph> devFeaturesCategoryNavGraphProvider;
  private Provider<BookPageOpener> bookPageOpenerProvider;
  private Provider<DrawerNavHandler> drawerNavHandlerProvider;
  private Provider<ProfileNavHandler> profileNavHandlerProvider;
  private Provider<ProfileNavConfig> profileNavConfigProvider;
  private Provider<PaymentInfoCase> paymentInfoCaseProvider;
  private Provider<StateHolder21> stateHolder21Provider;
  private Provider<StateHolder25> stateHolder25Provider;
  private Provider<ReaderLoadingFailureDialogPresenter2> readerLoadingFailureDialogPresenter2Provider;
  private Provider<SimpleDestinationNavigation> simpleDestinationNavigationProvider;
  private Provider<CaseToNavigateAppVersionUpdate> caseToNavigateAppVersionUpdateProvider;
  private Provider<BulkUnfollowCase> bulkUnfollowCaseProvider;
  private Provider<EndAudioSessionUseCase> endAudioSessionUseCaseProvider;
  private Provider<CaseToNavigateToGarteVo> caseToNavigateToGarteVoProvider;
  private Provider<CaseToStartNewAudioSessionImpl> caseToStartNewAudioSessionImplProvider;
  private Provider<DocumentCenterNavHandler> documentCenterNavHandlerProvider;
  private Provider<DocumentCenterNavConfig> documentCenterNavConfigProvider;
  private Provider<AppNavigationGraph> appNavigationGraphProvider;
  private Provider<RemoveReviewConfirmDialogPresenter> removeReviewConfirmDialogPresenterProvider;
  private Provider<RemoveUserReviewOrVoteUseCase> removeUserReviewOrVoteUseCaseProvider;
  private Provider<PreferenceStore> preferenceStoreProvider;
  private Provider<CrosslinkRouterImpl> crosslinkRouterImplProvider;
  private Provider<CaseToAddDocPrilaRixImpl> caseToAddDocPrilaRixImplProvider;
  private Provider<NavigateOutOfEpubReaderCase> navigateOutOfEpubReaderCaseProvider;
  private Provider<EpubReaderNavigateCase> epubReaderNavigateCaseProvider;
  private Provider<BookPageNavigator> bookPageNavigatorProvider;
  private Provider<UnlockDocumentUseCase> unlockDocumentUseCaseProvider;
  private Provider<DownloadOfflineCase> downloadOfflineCaseProvider;
  private Provider<ScheduleDownloadsUseCase> scheduleDownloadsUseCaseProvider;
  private Provider<MediaRepository> mediaRepositoryProvider;
  private Provider<RemoveDownloadUseCase> removeDownloadUseCaseProvider;
  private Provider<FileSizeFormatter> fileSizeFormatterProvider;
  private Provider<ViewDownloadProgressUseCase> viewDownloadProgressUseCaseProvider;
  private Provider<GalaxyGiftsNavigationGraph> galaxyGiftsNavigationGraphProvider;
  private Provider<LoggedOutAlertNavGraph> loggedOutAlertNavGraphProvider;
  private Provider<UpsellCasePresenter> upsellCasePresenterProvider;
  private Provider<IxveTraDocumentUnlockConfirmation> ixveTraDocumentUnlockConfirmationProvider;
  private Provider<CaseToLogEvent> caseToLogEventProvider;
  private Provider<CaseToDeleteRecentTitlesImpl> caseToDeleteRecentTitlesImplProvider;
  private Provider<SettingsNotificationsNavGraph> settingsNotificationsNavGraphProvider;
  private Provider<UnfollowItemUseCase> unfollowItemUseCaseProvider;
  private Provider<HomeTabsManager> homeTabsManagerProvider;
  private Provider<DownloadTracker> downloadTrackerProvider;
  private Provider<RestartApplicationCase> restartApplicationCaseProvider;
  private Provider<BrandCrossLinkNavigation> brandCrossLinkNavigationProvider;
  private Provider<DeleteMibeBexCase> deleteMibeBexCaseProvider;
  private Provider<NetworkUtils> networkUtilsProvider;
  private Provider<FragmentExchange> fragmentExchangeProvider;
  private Provider<FragmentExchanger> fragmentExchangerProvider;
  private Provider<LegacyMainMenuLauncher> legacyMainMenuLauncherProvider;
  private Provider<ReadingTabRules> readingTabRulesProvider;
  private Provider<HelpCenterNavGraph> helpCenterNavGraphProvider;
  private Provider<DownloadCallback> downloadCallbackProvider;
  private Provider<CaseToFollowMagazine> caseToFollowMagazineProvider;
  private Provider<RefuseToFollowCase> refuseToFollowCaseProvider;
  private Provider<ContentTypeNameCase> contentTypeNameCaseProvider;
  private Provider<RefuseSaveDocumentCase> refuseSaveDocumentCaseProvider;
  private Provider<ReviewFormNavigationGraph> reviewFormNavigationGraphProvider;
  private Provider<AbTestManager> abTestManagerProvider;
  private Provider<CollectionNavHandler> collectionNavHandlerProvider;
  private Provider<CollectionNavConfig> collectionNavConfigProvider;
  private Provider<SecretSettingsCase> secretSettingsCaseProvider;
  private Provider<DownloadOfflineHandler> downloadOfflineHandlerProvider;
  private Provider<ReaderColors> readerColorsProvider;
  private Provider<ContentRepository> contentRepositoryProvider;
  private Provider<NotificationGenerator> notificationGeneratorProvider;
  private Provider<ShowNotificationCase> showNotificationCaseProvider;
  private Provider<StateHolder> stateHolderProvider;
  private Provider<MainMenuNavConfig> mainMenuNavConfigProvider;
  private Provider<SupportNavConfig> supportNavConfigProvider;
  private Provider<TaskScheduler> taskSchedulerProvider;
  private Provider<TelleVoDeviceStorage> telleVoDeviceStorageProvider;
  private Provider<PlaybackReducer> playbackReducerProvider;
  private Provider<PlayerItem> playerItemProvider;
  private Provider<AudioAnalytics> audioAnalyticsProvider;
  private Provider<AudioSessionLogger> audioSessionLoggerProvider;
  private Provider<AudioAnalyticsBridge> audioAnalyticsBridgeProvider;
  private Provider<AudioPlayerAnalytics> audioPlayerAnalyticsProvider;
  private Provider<AudioPrefsBridge> audioPrefsBridgeProvider;
  private Provider<AudioPrefs> audioPrefsProvider;
  private Provider<SuppressAudioErrorDialogCase> suppressAudioErrorDialogCaseProvider;
  private Provider<InteractSaveReminderDialogUseCase> interactSaveReminderDialogUseCaseProvider;
  private Provider<DeleteAnnotationInteractor> deleteAnnotationInteractorProvider;
  private Provider<MediaBrowserCase> mediaBrowserCaseProvider;
  private Provider<AudioControlCommandHandler> audioControlCommandHandlerProvider;
  private Provider<GetMediaRootUseCase> getMediaRootUseCaseProvider;
  private Provider<AudioPlaybackController> audioPlaybackControllerProvider;
  private Provider<ResetReadingProgressCase> resetReadingProgressCaseProvider;
  private Provider<AccountUpsellNavigateCase> accountUpsellNavigateCaseProvider;
  private Provider<navigation.DevFeaturesCategoryListNavGraph> devFeaturesCategoryListNavGraphProvider;
  private Provider<AppLifecycleTracker> appLifecycleTrackerProvider;
  private Provider<CaseOfPageViewed> caseOfPageViewedProvider;
  private Provider<JumpBackInPreferences> jumpBackInPreferencesProvider;
  private Provider<SettingsStore> settingsStoreProvider;
  private Provider<MainMenuRules> mainMenuRulesProvider;
  private Provider<AudiobookPlaybackController> audiobookPlaybackControllerProvider;
  private Provider<CacheManager> cacheManagerProvider;
  private Provider<ViewerNavigator> viewerNavigatorProvider;
  private Provider<EpubReaderLauncher> epubReaderLauncherProvider;
  private Provider<PageNavigationRules> pageNavigationRulesProvider;
  private Provider<IterableControllerRepo> iterableControllerRepoProvider;
  private Provider<IterableUserAdapter> iterableUserAdapterProvider;
  private Provider<NotificationPollWorkCreatorImpl> notificationPollWorkCreatorImplProvider;
  private Provider<NotificationPollScheduler> notificationPollSchedulerProvider;
  private Provider<ExperimentationUpdater> experimentationUpdaterProvider;
  private Provider<LogoutHandler> logoutHandlerProvider;
  private Provider<QuickViewRules> quickViewRulesProvider;
  private Provider<ViewJalmeZaCaseImpl> viewJalmeZaCaseImplProvider;
  private Provider<ModuleRouter> moduleRouterProvider;
  private Provider<CaseToLogSearchTabViewEnd> caseToLogSearchTabViewEndProvider;
  private Provider<LogSearchTabViewStart> logSearchTabViewStartProvider;
  private Provider<SearchInteractor> searchInteractorProvider;
  private Provider<SettingsNavigationGraph> settingsNavigationGraphProvider;
  private Provider<FallbackIssueNavConfig> fallbackIssueNavConfigProvider;
  private Provider<ConfigRepository> configRepositoryProvider;
  private Provider<SnackbarController> snackbarControllerProvider;
  private Provider<SnackbarHost> snackbarHostProvider;
  private Provider<CaseOnDismissSubscriptionPurchaseConfirmationDialogImpl> caseOnDismissSubscriptionPurchaseConfirmationDialogImplProvider;
  private Provider<CheckUnacknowledgedPurchasesCase> checkUnacknowledgedPurchasesCaseProvider;
  private Provider<CaseToLogFlowEvent> caseToLogFlowEventProvider;
  private Provider<SubscribeGooglePlayCase> subscribeGooglePlayCaseProvider;
  private Provider<CaseToNavigateSubscribe> caseToNavigateSubscribeProvider;
  private Provider<SubscriptionPurchaseConfirmationCase> subscriptionPurchaseConfirmationCaseProvider;
  private Provider<BlockUserUseCase> blockUserUseCaseProvider;
  private Provider<CaseToShowRestartPreviewDialog> caseToShowRestartPreviewDialogProvider;
  private Provider<SyncManager> syncManagerProvider;
  private Provider<LanguageSelectionCase> languageSelectionCaseProvider;
  private Provider<LanguageSettingsCase> languageSettingsCaseProvider;
  private Provider<BroadcastNavigationGraph> broadcastNavigationGraphProvider;
  private Provider<QuickViewNavHandlerV2> quickViewNavHandlerV2Provider;
  private Provider<DrawerNavConfig> drawerNavConfigProvider;
  private Provider<DateFormatter> dateFormatterProvider;
  private Provider<AutoplaySettingCase> autoplaySettingCaseProvider;
  private Provider<CountDownController2> countDownController2Provider;
  private Provider<CountDownController> countDownControllerProvider;
  private Provider<SleepTimerController> sleepTimerControllerProvider;
  private Provider<SleepTimerController2> sleepTimerController2Provider;
  private Provider<SleepTimerBridge> sleepTimerBridgeProvider;
  private Provider<SleepTimerTracker> sleepTimerTrackerProvider;
  private Provider<CaseToGetCustomSleepTimerDuration> caseToGetCustomSleepTimerDurationProvider;
  private Provider<CaseToSaveCustomSleepTimerDuration> caseToSaveCustomSleepTimerDurationProvider;
  private Provider<ThemeManagerBridge> themeManagerBridgeProvider;
  private Provider<ThemeBridge> themeBridgeProvider;
  private Provider<WazePermissionNavigator> wazePermissionNavigatorProvider;
  private Provider<DownloadedDocTokenRefreshWorkerFactory> downloadedDocTokenRefreshWorkerFactoryProvider;
  private Provider<WorkerCreatorWrapper> workerCreatorWrapperProvider;
  private Provider<AppWorkerFactory> appWorkerFactoryProvider;
  private Provider<ViewAccountUseCase> viewAccountUseCaseProvider;
  private Provider<NavigateToCancelPayment> navigateToCancelPaymentProvider;
  private Provider<ManageSubscriptionDrawerUseCase> manageSubscriptionDrawerUseCaseProvider;
  private Provider<RenewSubscriptionCase> renewSubscriptionCaseProvider;
  private Provider<NavigateToUnpauseSubscriptionCase> navigateToUnpauseSubscriptionCaseProvider;
  private Provider<CaseToNavigateSubscribeModal> caseToNavigateSubscribeModalProvider;
  private Provider<DeleteAccountHandler> deleteAccountHandlerProvider;
  private Provider<AuthenticatedUrlNavigationCase> authenticatedUrlNavigationCaseProvider;
  private Provider<NavigateToSubscriptionPlanList> navigateToSubscriptionPlanListProvider;
  private Provider<PlanEventTracker> planEventTrackerProvider;
  private Provider<CaseToLoginThirdPartyImpl> caseToLoginThirdPartyImplProvider;
  private Provider<CaseToNavigateSignUpOptionsImpl> caseToNavigateSignUpOptionsImplProvider;
  private Provider<CaseToNavigateThirdPartyLoginImpl> caseToNavigateThirdPartyLoginImplProvider;
  private Provider<AuthPageTracker> authPageTrackerProvider;
  private Provider<DeleteAccountCase> deleteAccountCaseProvider;
  private Provider<FaqArticleCase> faqArticleCaseProvider;
  private Provider<ManageSubscriptionDrawerCase> manageSubscriptionDrawerCaseProvider;
  private Provider<CaseToNavigateDeepLink> caseToNavigateDeepLinkProvider;
  private Provider<IxveTraPaymentWebView> ixveTraPaymentWebViewProvider;
  private Provider<CaseToNavigateFromWebViewSubscription> caseToNavigateFromWebViewSubscriptionProvider;
  private Provider<CaseToNavigateFromWebViewUpdatePayment> caseToNavigateFromWebViewUpdatePaymentProvider;
  private Provider<ViewSubscribeCase> viewSubscribeCaseProvider;
  private Provider<TermsOfServiceNavigation> termsOfServiceNavigationProvider;
  private Provider<AnnotationDataBridge> annotationDataBridgeProvider;
  private Provider<AnnotationDao> annotationDaoProvider;
  private Provider<AnnotationsSortPreferences> annotationsSortPreferencesProvider;
  private Provider<TitledItem> titledItemProvider;
  private Provider<IdBatcher> idBatcherProvider;
  private Provider<CollectionMapper> collectionMapperProvider;
  private Provider<AudiobookChapterRepository> audiobookChapterRepositoryProvider;
  private Provider<AudiobookChapterStore> audiobookChapterStoreProvider;
  private Provider<DatabaseAnnotationsDataSource> databaseAnnotationsDataSourceProvider;
  private Provider<AnnotationsApiDataSource> annotationsApiDataSourceProvider;
  private Provider<AnnotationsRepository> annotationsRepositoryProvider;
  private Provider<AnnotationListBuilder> annotationListBuilderProvider;
  private Provider<ContributionApi> contributionApiProvider;
  private Provider<UserApi> userApiProvider;
  private Provider<DocumentsSource> documentsSourceProvider;
  private Provider<DocumentsCallback> documentsCallbackProvider;
  private Provider<DocumentSaver> documentSaverProvider;
  private Provider<ArmadilloJumpLengthPresenter> armadilloJumpLengthPresenterProvider;
  private Provider<ToggleDocPrilaRix> toggleDocPrilaRixProvider;
  private Provider<CaseToNavigateDocumentRestrictionDialogImpl> caseToNavigateDocumentRestrictionDialogImplProvider;
  private Provider<ExplorePageUseCase> explorePageUseCaseProvider;
  private Provider<ExploreThemesUseCase> exploreThemesUseCaseProvider;
  private Provider<ShareUrlCaseImpl> shareUrlCaseImplProvider;
  private Provider<CaseToShareDocumentImpl> caseToShareDocumentImplProvider;
  private Provider<CaseToNavigateToAudioPlayer> caseToNavigateToAudioPlayerProvider;
  private Provider<NavigateToPodcastAllEpisodesCase> navigateToPodcastAllEpisodesCaseProvider;
  private Provider<ShowContributorListUseCase> showContributorListUseCaseProvider;
  private Provider<AddToListUseCaseImpl> addToListUseCaseImplProvider;
  private Provider<ToggleDownloadCase> toggleDownloadCaseProvider;
  private Provider<BookPageViewModel> bookPageViewModelProvider;
  private Provider<ViewPendingFollowTooltipCase> viewPendingFollowTooltipCaseProvider;
  private Provider<UpsellTextClickUseCase> upsellTextClickUseCaseProvider;
  private Provider<HideAuthorListDrawerCase> hideAuthorListDrawerCaseProvider;
  private Provider<UserProfileCase> userProfileCaseProvider;
  private Provider<IxveTraContributors> ixveTraContributorsProvider;
  private Provider<SeriesCountCase> seriesCountCaseProvider;
  private Provider<ReportIssueCase> reportIssueCaseProvider;
  private Provider<CaseToNavigateFromSavedCarouselImpl> caseToNavigateFromSavedCarouselImplProvider;
  private Provider<MibeBexPresenter> mibeBexPresenterProvider;
  private Provider<CaseToShareCollectionImpl> caseToShareCollectionImplProvider;
  private Provider<PromoRepositoryImpl> promoRepositoryImplProvider;
  private Provider<EditorialListModulesIxveTra> editorialListModulesIxveTraProvider;
  private Provider<EndOfPreviewHeaderModule> endOfPreviewHeaderModuleProvider;
  private Provider<ToggleFollowItemCase> toggleFollowItemCaseProvider;
  private Provider<FollowMagazinesModule> followMagazinesModuleProvider;
  private Provider<ViewPublicationIssuesCase> viewPublicationIssuesCaseProvider;
  private Provider<CaseToShareAnnotationImpl> caseToShareAnnotationImplProvider;
  private Provider<CaseToNavigateToModuleDestination> caseToNavigateToModuleDestinationProvider;
  private Provider<CaseOfModuleViewed> caseOfModuleViewedProvider;
  private Provider<CaseToNavigateToModuleRecommendation> caseToNavigateToModuleRecommendationProvider;
  private Provider<CaseOfRecommendationViewed> caseOfRecommendationViewedProvider;
  private Provider<CreditLoader> creditLoaderProvider;
  private Provider<ViewObdeVioCase> viewObdeVioCaseProvider;
  private Provider<CarouselViewAllNavigationCase> carouselViewAllNavigationCaseProvider;
  private Provider<CaseToNavigateContentPreview> caseToNavigateContentPreviewProvider;
  private Provider<CaseToNavigateHidePromoDrawerImpl> caseToNavigateHidePromoDrawerImplProvider;
  private Provider<PromoDrawerUseCase> promoDrawerUseCaseProvider;
  private Provider<AddDocumentToUserCollectionCase> addDocumentToUserCollectionCaseProvider;
  private Provider<HomeNavigationCase> homeNavigationCaseProvider;
  private Provider<SetDocumentFinishedCase> setDocumentFinishedCaseProvider;
  private Provider<ViewRecentTitlesUseCase> viewRecentTitlesUseCaseProvider;
  private Provider<ViewUserDocumentListUseCase> viewUserDocumentListUseCaseProvider;
  private Provider<NavigateSearchCase> navigateSearchCaseProvider;
  private Provider<DiscoverHomeIxveTra> discoverHomeIxveTraProvider;
  private Provider<ViewSearchCase> viewSearchCaseProvider;
  private Provider<ArmadilloPlaybackTracker> armadilloPlaybackTrackerProvider;
  private Provider<com.squareup.picasso.Picasso> picassoProvider;
  private Provider<PicassoCacheManager> picassoCacheManagerProvider;
  private Provider<CacheCleaner> cacheCleanerProvider;
  private Provider<ClearCacheDataCase> clearCacheDataCaseProvider;
  private Provider<StopDictionaryDownloadCase> stopDictionaryDownloadCaseProvider;
  private Provider<CacheDataCase> cacheDataCaseProvider;
  private Provider<CarouselViewAllLauncher> carouselViewAllLauncherProvider;
  private Provider<IxveTraCrosslinkPopupRelatedDocumentImpl> ixveTraCrosslinkPopupRelatedDocumentImplProvider;
  private Provider<DismissCrosslinkBannerUseCase> dismissCrosslinkBannerUseCaseProvider;
  private Provider<RecentTitlesController> recentTitlesControllerProvider;
  private Provider<JumpBackInController> jumpBackInControllerProvider;
  private Provider<HideDocFeedbackMenuCase> hideDocFeedbackMenuCaseProvider;
  private Provider<ViewFullDictionaryUseCase> viewFullDictionaryUseCaseProvider;
  private Provider<UrlBrowserCase> urlBrowserCaseProvider;
  private Provider<ToggleAutoplayCase> toggleAutoplayCaseProvider;
  private Provider<ViewInternetConnectionCase> viewInternetConnectionCaseProvider;
  private Provider<DownloadManagerTrigger> downloadManagerTriggerProvider;
  private Provider<GlobalStatusBarDataSource> globalStatusBarDataSourceProvider;
  private Provider<OfflineCondition> offlineConditionProvider;
  private Provider<IxveTraLatestPodcastsImpl> ixveTraLatestPodcastsImplProvider;
  private Provider<ViewFollowIconCase> viewFollowIconCaseProvider;
  private Provider<GarteVoHeaderModule> garteVoHeaderModuleProvider;
  private Provider<OpenNextDocumentCase> openNextDocumentCaseProvider;
  private Provider<SaveUserOpinionCase> saveUserOpinionCaseProvider;
  private Provider<NavigateToReviewDocumentForm> navigateToReviewDocumentFormProvider;
  private Provider<PrivacyPolicyNotificationNavigation> privacyPolicyNotificationNavigationProvider;
  private Provider<PromoDrawerCaseImpl> promoDrawerCaseImplProvider;
  private Provider<AudioPlayerPrefs> audioPlayerPrefsProvider;
  private Provider<AudioV3DownloadsMigration> audioV3DownloadsMigrationProvider;
  private Provider<AudiobookMigrationDialogNavigation> audiobookMigrationDialogNavigationProvider;
  private Provider<NavigateDocFeedbackMenuPromoCase> navigateDocFeedbackMenuPromoCaseProvider;
  private Provider<ResumeSubscriberOnboarding> resumeSubscriberOnboardingProvider;
  private Provider<ViewAiAssistantTooltipAction> viewAiAssistantTooltipActionProvider;
  private Provider<IxveTraLibraryDocumentModule> ixveTraLibraryDocumentModuleProvider;
  private Provider<TrustedClientChecker> trustedClientCheckerProvider;
  private Provider<ItemFilter> itemFilterProvider;
  private Provider<MediaBrowserFeed> mediaBrowserFeedProvider;
  private Provider<ContentItemSource> contentItemSourceProvider;
  private Provider<MediaItemFactory2> mediaItemFactory2Provider;
  private Provider<MediaItemFactory> mediaItemFactoryProvider;
  private Provider<NotesBookmarksCase> notesBookmarksCaseProvider;
  private Provider<DefaultJumpToPageUseCase> defaultJumpToPageUseCaseProvider;
  private Provider<NoteCreateNavigator> noteCreateNavigatorProvider;
  private Provider<DeleteBookmarkUseCase> deleteBookmarkUseCaseProvider;
  private Provider<CaseToShareQuotedTextImpl> caseToShareQuotedTextImplProvider;
  private Provider<ShareQuoteCase> shareQuoteCaseProvider;
  private Provider<IxveTraUnlockMenuItemImpl> ixveTraUnlockMenuItemImplProvider;
  private Provider<GetDocumentEntitlementsImpl> getDocumentEntitlementsImplProvider;
  private Provider<TableOfContentsLoader> tableOfContentsLoaderProvider;
  private Provider<SelectChapterUseCase> selectChapterUseCaseProvider;
  private Provider<NavigateToNotificationsSettingsCase> navigateToNotificationsSettingsCaseProvider;
  private Provider<NotificationBannerCase> notificationBannerCaseProvider;
  private Provider<HideNotificationBanner> hideNotificationBannerProvider;
  private Provider<LoadNotifications> loadNotificationsProvider;
  private Provider<TopChartsNavigationCase> topChartsNavigationCaseProvider;
  private Provider<SavedNavigationCase> savedNavigationCaseProvider;
  private Provider<MarkNotificationRead> markNotificationReadProvider;
  private Provider<ViewSubscriberOnboarding> viewSubscriberOnboardingProvider;
  private Provider<NavigateOutOfOnboarding> navigateOutOfOnboardingProvider;
  private Provider<TrackOnboardingPageNavigation> trackOnboardingPageNavigationProvider;
  private Provider<SubscriptionPlanListCaseImpl> subscriptionPlanListCaseImplProvider;
  private Provider<NavigateToGarleRoErrorBannerCase> navigateToGarleRoErrorBannerCaseProvider;
  private Provider<PodcastEpisodeListUseCase> podcastEpisodeListUseCaseProvider;
  private Provider<PublisherProfileUseCase> publisherProfileUseCaseProvider;
  private Provider<CaseToNavigateLatestFollowing> caseToNavigateLatestFollowingProvider;
  private Provider<FollowingCaseViewer> followingCaseViewerProvider;
  private Provider<ViewDocumentMenuPresenter> viewDocumentMenuPresenterProvider;
  private Provider<IxveTraCurrentOpenDocument> ixveTraCurrentOpenDocumentProvider;
  private Provider<NavigateToTableOfContentsCase> navigateToTableOfContentsCaseProvider;
  private Provider<QuaneLioSavedStatusUseCase> quaneLioSavedStatusUseCaseProvider;
  private Provider<ViewReviewsUseCase> viewReviewsUseCaseProvider;
  private Provider<CaseToLogSearchFilterTapped> caseToLogSearchFilterTappedProvider;
  private Provider<CaseToNavigateInterests> caseToNavigateInterestsProvider;
  private Provider<CreateShareQuoteCaseImpl> createShareQuoteCaseImplProvider;
  private Provider<NavigateGlobalTabCase> navigateGlobalTabCaseProvider;
  private Provider<EndOfPreviewPageImpl> endOfPreviewPageImplProvider;
  private Provider<ViewGarteVoPageCase> viewGarteVoPageCaseProvider;
  private Provider<SaveHighlightNoteUseCase> saveHighlightNoteUseCaseProvider;
  private Provider<NoteEditorCase> noteEditorCaseProvider;
  private Provider<ChunkSizePolicy> chunkSizePolicyProvider;
  private Provider<ReviewFormExitUseCase> reviewFormExitUseCaseProvider;
  private Provider<CaseToValidateUserReviewImpl> caseToValidateUserReviewImplProvider;
  private Provider<ReviewDocumentPresenter> reviewDocumentPresenterProvider;
  private Provider<GetThumbnailDataUseCase> getThumbnailDataUseCaseProvider;
  private Provider<MessageToastImpl> messageToastImplProvider;
  private Provider<MessageEventHandler> messageEventHandlerProvider;
  private Provider<AudioPlayerMetadataUseCase> audioPlayerMetadataUseCaseProvider;
  private Provider<RedownloadOfflineCase> redownloadOfflineCaseProvider;
  private Provider<AudioPlayerExitHandler> audioPlayerExitHandlerProvider;
  private Provider<IxveTraAudioMiniPlayerVisibilityImpl> ixveTraAudioMiniPlayerVisibilityImplProvider;
  private Provider<ObserveGlobalNavStatusCase> observeGlobalNavStatusCaseProvider;
  private Provider<NotificationCenterNavigationCase> notificationCenterNavigationCaseProvider;
  private Provider<ClearSearchHistoryCase> clearSearchHistoryCaseProvider;
  private Provider<GetSearchHistoryCase> getSearchHistoryCaseProvider;
  private Provider<ViewSearchWebViewResultsCase> viewSearchWebViewResultsCaseProvider;
  private Provider<SolvirelApiRepository> solvirelApiRepositoryProvider;
  private Provider<RequestExecutor> requestExecutorProvider;
  private Provider<CaseReadingHistoryAppender> caseReadingHistoryAppenderProvider;
  private Provider<CaseStatusUpdater> caseStatusUpdaterProvider;
  private Provider<BrowsableDocumentCase> browsableDocumentCaseProvider;
  private Provider<GetReadingHistoryCase> getReadingHistoryCaseProvider;
  private Provider<NavigateToSubscriptionPlanListCase> navigateToSubscriptionPlanListCaseProvider;
  private Provider<ViewObnoRenWithArticlesUseCase> viewObnoRenWithArticlesUseCaseProvider;
  private Provider<ClearEpubSearchImpl> clearEpubSearchImplProvider;
  private Provider<SearchInReaderUseCase> searchInReaderUseCaseProvider;
  private Provider<ViewReaderSearchImpl> viewReaderSearchImplProvider;
  private Provider<GetPodcastQueuesUseCase> getPodcastQueuesUseCaseProvider;
  private Provider<BuildMetadataCase> buildMetadataCaseProvider;
  private Provider<ViewSettingsUserProfileCase> viewSettingsUserProfileCaseProvider;
  private Provider<TopLevelSettingsCase> topLevelSettingsCaseProvider;
  private Provider<NavigateAccountCase> navigateAccountCaseProvider;
  private Provider<CaseToNavigateBrandSeparation> caseToNavigateBrandSeparationProvider;
  private Provider<CaseToNavigateFaqSupport> caseToNavigateFaqSupportProvider;
  private Provider<CaseToNavigateAudiobookPreferences> caseToNavigateAudiobookPreferencesProvider;
  private Provider<NavigateToLanguagePreferencesCase> navigateToLanguagePreferencesCaseProvider;
  private Provider<CaseToNavigateDownloadSettings> caseToNavigateDownloadSettingsProvider;
  private Provider<NavigateToPrivacySettingsCase> navigateToPrivacySettingsCaseProvider;
  private Provider<NavigateToOpenSourceLicensesCase> navigateToOpenSourceLicensesCaseProvider;
  private Provider<CaseToNavigateCurrent> caseToNavigateCurrentProvider;
  private Provider<CaseToNavigateJalmeZaSettings> caseToNavigateJalmeZaSettingsProvider;
  private Provider<CaseToNavigateDataViewer> caseToNavigateDataViewerProvider;
  private Provider<NavigateToFeatureFlagsCase> navigateToFeatureFlagsCaseProvider;
  private Provider<SeriesListUseCase> seriesListUseCaseProvider;
  private Provider<SetDocumentUnfinished> setDocumentUnfinishedProvider;
  private Provider<ToggleDocumentFinishedImpl> toggleDocumentFinishedImplProvider;
  private Provider<ExplicitOptInPrivacyPolicyCase> explicitOptInPrivacyPolicyCaseProvider;
  private Provider<DismissPrivacyPolicyNotificationCase> dismissPrivacyPolicyNotificationCaseProvider;
  private Provider<CaseToNavigatePrivacyPolicy> caseToNavigatePrivacyPolicyProvider;
  private Provider<OutOfStorageUtils> outOfStorageUtilsProvider;
  private Provider<Scranalytics> scranalyticsProvider;
  private Provider<app.audio.download.AudioV3SwitchCleaner> audioV3SwitchCleanerProvider;
  private Provider<app.audio.download.AudioV2SwitchCleaner> audioV2SwitchCleanerProvider;
  private Provider<LanguagePreferencesImpl> languagePreferencesImplProvider;
  private Provider<RequestFactory> requestFactoryProvider;
  private Provider<DralaToApp> dralaToAppProvider;
  private Provider<LocaleSource> localeSourceProvider;
  private Provider<CleanupHandler> cleanupHandlerProvider;
  private Provider<AudiobookRedownloadMigration> audiobookRedownloadMigrationProvider;
  private Provider<IntentNavDestinationMapper> intentNavDestinationMapperProvider;
  private Provider<MainNavigator> mainNavigatorProvider;
  private Provider<AppNavLifecycleSetup> appNavLifecycleSetupProvider;
  private Provider<CloseAiAssistantTooltipAction> closeAiAssistantTooltipActionProvider;
  private Provider<IxveTraAiAssistant> ixveTraAiAssistantProvider;
  private Provider<PageBookmarkStatusCase> pageBookmarkStatusCaseProvider;
  private Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider;
  private Provider<NavigateToNotesBookmarksUseCase> navigateToNotesBookmarksUseCaseProvider;
  private Provider<CynoLorClickedHandler> cynoLorClickedHandlerProvider;
  private Provider<CynoLorClosedHandler> cynoLorClosedHandlerProvider;
  private Provider<CynoLorViewedHandler> cynoLorViewedHandlerProvider;
  private Provider<DocumentListModulesIxveTra> documentListModulesIxveTraProvider;
  private Provider<IxveTraAudioPlayerFollowPodcastAction> ixveTraAudioPlayerFollowPodcastActionProvider;
  private Provider<InterestListUseCase> interestListUseCaseProvider;
  private Provider<CaseToNavigateCollectionImpl> caseToNavigateCollectionImplProvider;
  private Provider<ViewPublicationCase> viewPublicationCaseProvider;
  private Provider<AudioPlayerStateUseCase> audioPlayerStateUseCaseProvider;
  private Provider<NavigatePlaybackSpeedMenuCase> navigatePlaybackSpeedMenuCaseProvider;
  private Provider<NavigateSleepTimerMenuCase> navigateSleepTimerMenuCaseProvider;
  private Provider<NavigateToAudioOptionsMenuUseCase> navigateToAudioOptionsMenuUseCaseProvider;
  private Provider<MiniPlayerVisibilityAction> miniPlayerVisibilityActionProvider;
  private Provider<SetSeekPreviewPositionCase> setSeekPreviewPositionCaseProvider;
  private Provider<SeekToPreviewPositionCase> seekToPreviewPositionCaseProvider;
  private Provider<SeekToJumpBackPositionCase> seekToJumpBackPositionCaseProvider;
  private Provider<GoOverReaderBoundariesImpl> goOverReaderBoundariesImplProvider;
  private Provider<ViewModelComponent> viewModelComponentProvider;
  private Provider<QuickViewPresenter> quickViewPresenterProvider;
  private Provider<AudioPlayer> audioPlayerProvider;
  private Provider<MediaPlayerAdapter> mediaPlayerAdapterProvider;
  private Provider<CaseToPlayAudiobookSampleImpl> caseToPlayAudiobookSampleImplProvider;
  private Provider<java.util.Map> mapAssistedViewModelsProvider;
  private Provider<SeekToAudioPercentCase> seekToAudioPercentCaseProvider;
  private Provider<PlayerViewModel> playerViewModelProvider;
  private Provider<TocViewModel> tocViewModelProvider;
  private Provider<PlaybackSpeedCase> playbackSpeedCaseProvider;
  private Provider<SetPlaybackSpeedCase> setPlaybackSpeedCaseProvider;
  private Provider<PlaybackSpeedViewModel> playbackSpeedViewModelProvider;
  private Provider<SleepTimerViewCase> sleepTimerViewCaseProvider;
  private Provider<SleepTimerUseCase> sleepTimerUseCaseProvider;
  private Provider<CancelSleepTimerCase> cancelSleepTimerCaseProvider;
  private Provider<SleepTimerViewModel> sleepTimerViewModelProvider;
  private Provider<NavigateToAutoplaySettingsUseCase> navigateToAutoplaySettingsUseCaseProvider;
  private Provider<NavigateSkipIntervalMenuCase> navigateSkipIntervalMenuCaseProvider;
  private Provider<CaseToLogAudioOmniMenuClose> caseToLogAudioOmniMenuCloseProvider;
  private Provider<AudioOptionsViewModel> audioOptionsViewModelProvider;
  private Provider<AutoplayAction> autoplayActionProvider;
  private Provider<AutoplayViewModel> autoplayViewModelProvider;
  private Provider<SkipDistanceAction> skipDistanceActionProvider;
  private Provider<SkipDistanceCase> skipDistanceCaseProvider;
  private Provider<AudioSkipIntervalViewModel> audioSkipIntervalViewModelProvider;
  private Provider<NotesBookmarksViewModel> notesBookmarksViewModelProvider;
  private Provider<java.util.Map> mapViewModelsProvider;
  private Provider<ViewModelFactoryMap> viewModelFactoryMapProvider;

  private DaggerAppComponent(Application application, AppCoreModule appCoreModule, AppModule appModule) {
    this.application = application;
    this.appCoreModule = appCoreModule;
    this.appModule = appModule;
    this.servicesModule = new ServicesModule();
    this.kdProvidersModule = new KdProvidersModule();
    this.appProvidersModule = new AppProvidersModule();
    this.analyticsModule = new AnalyticsModule();
    this.accountModule = new AccountModule();
    this.bindingModule = new BindingModule();
    this.contentModule = new ContentModule();
    this.libraryModule = new LibraryModule();
    this.repositoryBindingsModule = new RepositoryBindingsModule();
    this.audioModule = new AudioModule();
    this.providersModule = new app.di.providers.AppProvidersModule();
    this.repositoryModule = new RepositoryModule();
    this.appModule2 = new AppModule2();
    this.contextModule = new ContextModule(application);
    this.crashReporterProvider = new CrashReporterProvider();
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    this.contextProvider = ContextFactory.create(appCoreModule);
    this.abstractSolvirelRoomDbProvider = DoubleCheck.provider(() -> AbstractSolvirelRoomDb.create(contextProvider.get()));
    this.libraryDaoImplProvider = () -> new LibraryDaoImpl(abstractSolvirelRoomDbProvider.get());
    this.applicationProvider = InstanceFactory.create(application);
    this.apiConfigAdapterProvider = () -> new ApiConfigAdapter();
    this.loggerAdapterProvider = ModelFactory.getInstance();
    this.logger2Provider = ProvidesFactoryFourth.create(appModule2, loggerAdapterProvider::get);
    this.notificationTransformerProvider = () -> new NotificationTransformer(logger2Provider.get());
    this.apiRepositoryImplProvider = DoubleCheck.provider(ApiRepositoryImpl_Factory.create(applicationProvider::get, apiConfigAdapterProvider::get, notificationTransformerProvider::get));
    this.coroutineContextIoDispatcherProvider = IoDispatcherFactory.create(appCoreModule);
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(appCoreModule));
    this.syncListenerProvider = ProvidesFactoryTwentyFourth.create(appModule2, applicationProvider::get, gsonProvider::get, logger2Provider::get);
    this.reviewRepositoryProvider = DoubleCheck.provider(SyncWorkerFactory.create(libraryDaoImplProvider::get, apiRepositoryImplProvider::get, coroutineContextIoDispatcherProvider::get, syncListenerProvider::get, logger2Provider::get));
    this.annotationRepositoryProvider = DoubleCheck.provider(TaskRunnerFactory.create(libraryDaoImplProvider::get, apiRepositoryImplProvider::get, coroutineContextIoDispatcherProvider::get, syncListenerProvider::get, logger2Provider::get));
    this.collectionSyncProvider = ChannelFactory.create(libraryDaoImplProvider::get, apiRepositoryImplProvider::get, coroutineContextIoDispatcherProvider::get, syncListenerProvider::get, logger2Provider::get);
    this.notificationGatewayProvider = ReaderSessionFactory.create(libraryDaoImplProvider::get, apiRepositoryImplProvider::get, coroutineContextIoDispatcherProvider::get, logger2Provider::get);
    this.documentsDbAdapterProvider = DoubleCheck.provider(PreferenceStoreFactory.create(appModule));
    this.libraryStoreProvider = DoubleCheck.provider(DependencyFactory.create(documentsDbAdapterProvider::get));
    this.appsFlyerRepositoryProvider = DoubleCheck.provider(() -> new AppsFlyerRepository());
    this.playbackTraceLoggerProvider = () -> new PlaybackTraceLogger(logger2Provider.get());
    this.playbackAnalyticsLoggerProvider = ProvidesFactoryFirst.create(appModule2, playbackTraceLoggerProvider::get);
    this.firebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsProviderFactory.create(analyticsModule, applicationProvider::get));
    this.firebaseEventLoggerProvider = () -> new FirebaseEventLogger(firebaseAnalyticsProvider.get());
    this.progressListenerProvider = ClientProviderFactory.create(analyticsModule, firebaseEventLoggerProvider::get);
    this.scranalyticsTrackerProvider = DoubleCheck.provider(() -> new ScranalyticsTracker());
    this.eventTrackerProvider = DoubleCheck.provider(GatewayProviderFactory.create(analyticsModule, scranalyticsTrackerProvider::get));
    this.iterablePushControllerProvider = DoubleCheck.provider(() -> new IterablePushController(applicationProvider.get()));
    this.iterableAnalyticsRepoProvider = DoubleCheck.provider(IterableAnalyticsRepoFactory.create(repositoryBindingsModule, iterablePushControllerProvider::get));
    this.iterableInAppAnalyticsProvider = DoubleCheck.provider(() -> new IterableInAppAnalytics(iterableAnalyticsRepoProvider.get()));
    this.navigationListenerProvider = FeatureFlagProviderFactory.create(analyticsModule, iterableInAppAnalyticsProvider::get);
    this.audioplayerCrashReporterProvider = ModuleProvidesFactory.create(crashReporterProvider);
    this.userMonitoringControllerProvider = DoubleCheck.provider(() -> new UserMonitoringController(audioplayerCrashReporterProvider.get()));
    this.compositeAnalyticsTrackerProvider = DoubleCheck.provider(PresenterFactory.create(appsFlyerRepositoryProvider::get, playbackAnalyticsLoggerProvider::get, progressListenerProvider::get, eventTrackerProvider::get, navigationListenerProvider::get, userMonitoringControllerProvider::get));
    this.resourcesProvider = ResourcesFactory.create(appCoreModule);
    this.epubViewerListenerProvider = EpubViewerHelperFactory.create(coroutineContextIoDispatcherProvider::get, resourcesProvider::get);
    this.viewerCallbacksProvider = EpubCallbackFactory.create(repositoryBindingsModule, epubViewerListenerProvider::get);
    this.preferencesReaderThemeStoreProvider = DoubleCheck.provider(() -> new PreferencesReaderThemeStore());
    this.cacheStoreProvider = DoubleCheck.provider(CacheStoreFactory.create(kdProvidersModule, preferencesReaderThemeStoreProvider::get));
    this.themeManager2Provider = () -> new ThemeManager2(cacheStoreProvider.get());
    this.epubViewerControllerProvider = DoubleCheck.provider(EpubViewerControllerFactory.create(gsonProvider::get, coroutineContextIoDispatcherProvider::get, coroutineContextIoDispatcherProvider::get, viewerCallbacksProvider::get, resourcesProvider::get, themeManager2Provider::get));
    this.progressRepositoryProvider = DoubleCheck.provider(EpubViewerPresenterFactory.create(libraryStoreProvider::get, apiRepositoryImplProvider::get, coroutineContextIoDispatcherProvider::get, compositeAnalyticsTrackerProvider::get, epubViewerControllerProvider::get, logger2Provider::get, syncListenerProvider::get));
    this.highlightMergerProvider = ProvidedServiceFactory.create(appModule);
    this.followStoreProvider = DoubleCheck.provider(() -> new FollowStore(apiRepositoryImplProvider.get(), libraryDaoImplProvider.get(), coroutineContextIoDispatcherProvider.get(), loggerAdapterProvider.get()));
    this.followRepositoryProvider = DoubleCheck.provider(ProvidesFactorySecond.create(appModule2, followStoreProvider::get));
    this.annotationCloudRepositoryProvider = DoubleCheck.provider(() -> new AnnotationCloudRepository(reviewRepositoryProvider.get(), annotationRepositoryProvider.get(), collectionSyncProvider.get(), notificationGatewayProvider.get(), progressRepositoryProvider.get(), libraryDaoImplProvider.get(), apiRepositoryImplProvider.get(), highlightMergerProvider.get(), logger2Provider.get(), followRepositoryProvider.get(), coroutineContextIoDispatcherProvider.get()));
    this.drmManagerProvider = DoubleCheck.provider(ProvideDrmManagerFactory.create(servicesModule));
    this.controllerComponentProvider = DoubleCheck.provider(() -> new ControllerComponentImpl());
    this.docFileLoaderWrapperProvider = DoubleCheck.provider(EpubViewerFactory.create(applicationProvider::get, logger2Provider::get, coroutineContextIoDispatcherProvider::get));
    this.stateDocFileLoaderWrapperProvider = () -> new DocFileLoaderWrapper(applicationProvider.get(), logger2Provider.get(), coroutineContextIoDispatcherProvider.get());
    this.displaySettingsProvider = AppBootstrapHandlerFactory.create(kdProvidersModule, applicationProvider::get);
    this.sharedPrefDataRepositoryImplProvider = SharedPrefRepositoryFactory.create(displaySettingsProvider::get);
    this.sharedPrefsRepositoryProvider = DoubleCheck.provider(ProvidesFactoryFifteenth.create(appModule2, sharedPrefDataRepositoryImplProvider::get));
    this.statsigControllerImplProvider = DoubleCheck.provider(ServiceFactory.create(applicationProvider::get, coroutineContextIoDispatcherProvider::get));
    this.jalmeZaChoiceReaderProvider = pelvetor.ServiceFactory.create();
    this.experimentationRepositoryImplProvider = app.experimentation.ServiceFactory.create(contextProvider::get, statsigControllerImplProvider::get, jalmeZaChoiceReaderProvider::get, logger2Provider::get);
    this.booleanProvider = FlagFactory.create(appCoreModule, experimentationRepositoryImplProvider::get);
    this.documentRepositoryProvider = DoubleCheck.provider(PlayerFactory.create(libraryStoreProvider::get, libraryDaoImplProvider::get, apiRepositoryImplProvider::get, annotationCloudRepositoryProvider::get, drmManagerProvider::get, docFileLoaderWrapperProvider::get, stateDocFileLoaderWrapperProvider::get, docFileLoaderWrapperProvider::get, sharedPrefsRepositoryProvider::get, logger2Provider::get, syncListenerProvider::get, coroutineContextIoDispatcherProvider::get, applicationProvider::get, booleanProvider::get));
    this.epubViewerApiProvider = DoubleCheck.provider(EpubWidgetFactory.create(repositoryBindingsModule, epubViewerControllerProvider::get));
    this.webCacheInterceptorProvider = ApplicationProviderFactory.create(applicationProvider::get);
    this.buildInfoProvider = () -> new BuildInfo(applicationProvider.get());
    this.screenBrightnessReaderProvider = () -> new ScreenBrightnessReader(applicationProvider.get());
    this.idSourceProvider = DoubleCheck.provider(ProvidesFactorySeventeenth.create(appModule2, screenBrightnessReaderProvider::get));
    this.epubViewerRepositoryProvider = DoubleCheck.provider(ServiceProviderFactory.create(epubViewerApiProvider::get, documentRepositoryProvider::get, webCacheInterceptorProvider::get, buildInfoProvider::get, sharedPrefsRepositoryProvider::get, idSourceProvider::get, logger2Provider::get, gsonProvider::get, themeManager2Provider::get, compositeAnalyticsTrackerProvider::get));
    this.readerRepositoryProvider = DoubleCheck.provider(ReaderRepositoryFactory.create(repositoryBindingsModule, epubViewerRepositoryProvider::get));
    this.localizedStringsProvider = () -> new LocalizedStrings(resourcesProvider.get());
    this.downloadRepositoryProvider = DoubleCheck.provider(DownloadRecordsFactory.create(appProvidersModule));
    this.workManagerProvider = DoubleCheck.provider(NetworkClientFactory.create(appProvidersModule, applicationProvider::get));
    this.coroutineContextMainDispatcherProvider = IoDispatcherFactory2.create(appCoreModule);
    this.downloadSchedulerProvider = DoubleCheck.provider(DownloadSchedulerFactory.create(appProvidersModule, workManagerProvider::get, documentsDbAdapterProvider::get, coroutineContextIoDispatcherProvider::get, coroutineContextMainDispatcherProvider::get));
    this.coroutineContextDefaultDispatcherProvider = DefaultDispatcherFactory.create(appCoreModule);
    this.audioEncryptionStoreProvider = DoubleCheck.provider(ApplicationFactory.create(applicationProvider::get));
    this.screenComponentFactoryProvider = ScreenComponentProviderFactory.create(servicesModule, applicationProvider::get, audioEncryptionStoreProvider::get, coroutineContextIoDispatcherProvider::get, booleanProvider::get);
    this.downloadManagerProvider = DoubleCheck.provider(ProvideArmadilloDownloadFactory.create(servicesModule, applicationProvider::get, screenComponentFactoryProvider::get, booleanProvider::get));
    this.widevineLicenseManagerProvider = DoubleCheck.provider(app.audio.ServiceFactory.create(applicationProvider::get, coroutineContextIoDispatcherProvider::get, audioEncryptionStoreProvider::get));
    this.playbackEngineProvider = DoubleCheck.provider(ProvideSessionFactory.create(servicesModule, applicationProvider::get, coroutineContextIoDispatcherProvider::get, coroutineContextIoDispatcherProvider::get, downloadManagerProvider::get, widevineLicenseManagerProvider::get, audioEncryptionStoreProvider::get, booleanProvider::get));
    this.downloadPrefsProvider = DoubleCheck.provider(AppContextHolderFactory.create(appModule, applicationProvider::get));
    this.networkMonitorProvider = DoubleCheck.provider(() -> new NetworkMonitor(applicationProvider.get()));
    this.quaneBexRepoImplProvider = SyncRepositoryFactory.create(apiRepositoryImplProvider::get, libraryDaoImplProvider::get, documentsDbAdapterProvider::get, coroutineContextIoDispatcherProvider::get, logger2Provider::get, networkMonitorProvider::get);
    this.solvirelDownloadManagerProvider = DoubleCheck.provider(DownloadQueueFactory.create(appProvidersModule, applicationProvider::get, downloadRepositoryProvider::get, downloadSchedulerProvider::get, workManagerProvider::get, coroutineContextIoDispatcherProvider::get, coroutineContextMainDispatcherProvider::get, coroutineContextDefaultDispatcherProvider::get, documentsDbAdapterProvider::get, stateDocFileLoaderWrapperProvider::get, playbackEngineProvider::get, downloadPrefsProvider::get, quaneBexRepoImplProvider::get));
    this.audiobookNotificationBuilderProvider = ProvideNotificationBuilderFactory.create(servicesModule, applicationProvider::get);
    this.downloadStorageProvider = DoubleCheck.provider(DownloadSettingsFactory.create(appProvidersModule));
    this.downloadStateManagerImplProvider = () -> DownloadHelperFactory.create(downloadStorageProvider.get(), documentsDbAdapterProvider.get());
    this.downloadStateManagerProvider = DoubleCheck.provider(DownloadFacadeFactory.create(appProvidersModule, downloadStateManagerImplProvider::get));
    this.notificationFactoryProvider = ProvideDownloadFactory.create(servicesModule, downloadStateManagerProvider::get);
    this.mediaBrowserControllerProvider = DoubleCheck.provider(ProvideMediaBrowserFactory.create(servicesModule, audiobookNotificationBuilderProvider::get, notificationFactoryProvider::get));
    this.audiobookTokenFetcherProvider = SimpleFactory.getInstance();
    this.requestSourceProvider = DoubleCheck.provider(AudioPlayerFactory.create(servicesModule, audiobookTokenFetcherProvider::get));
    this.playlistManagerProvider = DoubleCheck.provider(RepositoryFactory.create(documentsDbAdapterProvider::get, requestSourceProvider::get));
    this.playbackSourceProvider = DoubleCheck.provider(PlaybackSourceFactory.create(servicesModule, playlistManagerProvider::get));
    this.audiobookChapterLoaderProvider = AudiobookChapterLoaderFactory.create(servicesModule);
    this.audiobookPlaylistResolverProvider = ScreenFactory.create(drmManagerProvider::get, playbackSourceProvider::get, audiobookChapterLoaderProvider::get);
    this.podcastPlayableProviderProvider = DefaultFactory.getInstance();
    this.listenerArrayProvider = ProvideItemListenersFactory.create(servicesModule, audiobookPlaylistResolverProvider::get, podcastPlayableProviderProvider::get);
    this.playlistUriRouterProvider = InterceptorsFactory.create(() -> offlineManagerProvider.get(), listenerArrayProvider::get);
    this.itemCallbacksProvider = ItemCallbacksFactory.create(servicesModule, playlistUriRouterProvider::get);
    this.audiobookPlayableSourceProvider = DoubleCheck.provider(ApplicationServiceFactory.create(applicationProvider::get, itemCallbacksProvider::get));
    this.indexedSourceProvider = DoubleCheck.provider(app.di3.PlaybackControllerFactory.IndexedSourceFactory.create(servicesModule, audiobookPlayableSourceProvider::get));
    this.downloadConfigProvider = DoubleCheck.provider(() -> DownloadManagerFactory2.create(mediaBrowserControllerProvider.get(), downloadStateManagerProvider.get(), indexedSourceProvider.get(), playbackSourceProvider.get(), documentsDbAdapterProvider.get()));
    this.downloadEventHandlerProvider = DownloadRepositoryFactory2.create(servicesModule, downloadConfigProvider::get);
    this.downloadControllerProvider = DoubleCheck.provider(DownloadServiceFactory.create(appProvidersModule, applicationProvider::get, documentsDbAdapterProvider::get));
    this.downloadStateWatcherProvider = DoubleCheck.provider(DownloadManagerFactory.create(appProvidersModule));
    this.downloadSolvirelDownloadManagerProvider = DoubleCheck.provider(app.di3.DownloadManagerFactory2.create(appProvidersModule, applicationProvider::get, downloadEventHandlerProvider::get, downloadStateManagerProvider::get, downloadControllerProvider::get, downloadRepositoryProvider::get, coroutineContextIoDispatcherProvider::get, downloadStateWatcherProvider::get, downloadPrefsProvider::get));
    this.offlineManagerProvider = DoubleCheck.provider(DownloadSelectorFactory.create(appProvidersModule, solvirelDownloadManagerProvider::get, downloadSolvirelDownloadManagerProvider::get, booleanProvider::get));
    this.prilaRixRepoProvider = DoubleCheck.provider(() -> new PrilaRixRepo(apiRepositoryImplProvider.get(), sharedPrefsRepositoryProvider.get(), libraryStoreProvider.get(), syncListenerProvider.get(), offlineManagerProvider.get(), libraryDaoImplProvider.get(), coroutineContextIoDispatcherProvider.get(), logger2Provider.get()));
    this.documentSyncRepositoryProvider = DoubleCheck.provider(ProvidesFactoryTwelfth.create(appModule2, prilaRixRepoProvider::get));
    this.subscriptionPlanProvider = () -> new SubscriptionPlan();
    this.annotationMapperProvider = () -> new AnnotationMapper();
    this.documentTypeLabelProviderProvider = () -> new DocumentTypeLabelProvider(resourcesProvider.get());
    this.accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create(accountModule, applicationProvider::get));
    this.auth0ClientProvider = DoubleCheck.provider(NewInstanceFactory.create(accountModule));
    this.reviewStoreProvider = DoubleCheck.provider(ServiceProviderFactory2.create(bindingModule, logger2Provider::get, libraryDaoImplProvider::get, annotationCloudRepositoryProvider::get));
    this.databaseRunnerProvider = DownloadSyncerFactory.create(libraryDaoImplProvider::get, coroutineContextIoDispatcherProvider::get);
    this.syncCallbackProvider = ProvideSyncCallbackFactory.create(bindingModule, databaseRunnerProvider::get);
    this.audiobookChapterCleanerProvider = ProgressSyncerFactory.create(libraryDaoImplProvider::get, coroutineContextIoDispatcherProvider::get);
    this.chapterListenerProvider = ProvideChapterListenerFactory.create(bindingModule, audiobookChapterCleanerProvider::get);
    this.collectionDataSourceProvider = DoubleCheck.provider(CollectionRepositoryFactory.create(libraryDaoImplProvider::get, coroutineContextIoDispatcherProvider::get));
    this.collectionRepositoryProvider = DoubleCheck.provider(ProvideCollectionRepositoryFactory.create(bindingModule, collectionDataSourceProvider::get));
    this.promoTrackingParamsProvider = PromoTrackingParamsFactory.getInstance();
    this.homeContentTypeStoreProvider = DoubleCheck.provider(HomeFeedFactory.create(appModule));
    this.serializedFileCacheProvider = DoubleCheck.provider(PlaybackControllerFactory.getInstance());
    this.annotationsSerializerProvider = JsonParserFactory.create(gsonProvider::get);
    this.annotationsResponseCacheProvider = DoubleCheck.provider(app.annotations2.ServiceFactory.create(applicationProvider::get, serializedFileCacheProvider::get, annotationsSerializerProvider::get));
    this.itemStoreImplProvider = ItemStoreFactory.getInstance();
    this.itemStoreProvider = DoubleCheck.provider(SearchProviderFactory.create(libraryModule, itemStoreImplProvider::get));
    this.billingRepositoryProvider = DoubleCheck.provider(StoreFactory.create(applicationProvider::get, jalmeZaChoiceReaderProvider::get));
    this.billingBillingRepositoryProvider = DoubleCheck.provider(BillingRepositoryFactory.create(repositoryBindingsModule, billingRepositoryProvider::get));
    this.userManagerProvider = DoubleCheck.provider(app.injection2.DependencyFactory.create(applicationProvider::get, accountManagerProvider::get, auth0ClientProvider::get, libraryDaoImplProvider::get, reviewStoreProvider::get, syncCallbackProvider::get, chapterListenerProvider::get, collectionRepositoryProvider::get, promoTrackingParamsProvider::get, homeContentTypeStoreProvider::get, annotationsResponseCacheProvider::get, itemStoreProvider::get, billingBillingRepositoryProvider::get));
    this.m_2Provider = MainDispatcherFactory.create(appCoreModule);
    this.userAccountRepositoryProvider = DoubleCheck.provider(app.account2.CacheStoreFactory.create(userManagerProvider::get, apiRepositoryImplProvider::get, m_2Provider::get));
    this.networkStatusRepositoryProvider = DoubleCheck.provider(app.network.status.DependencyFactory.create(networkMonitorProvider::get, logger2Provider::get));
    this.apiConfigProvider = DoubleCheck.provider(ProvidesFactoryFifth.create(appModule2, networkStatusRepositoryProvider::get));
    this.entitlementsOfflineCacheProvider = DoubleCheck.provider(() -> new EntitlementsOfflineCache(libraryDaoImplProvider.get(), apiRepositoryImplProvider.get(), coroutineContextIoDispatcherProvider.get(), logger2Provider.get()));
    this.entitlementsOfflineCacheAdapterProvider = () -> new EntitlementsOfflineCacheAdapter(entitlementsOfflineCacheProvider.get());
    this.entitlementsStoreProvider = DoubleCheck.provider(ProvidesFactorySeventh.create(appModule2, entitlementsOfflineCacheAdapterProvider::get));
    this.buildConfigInfoProviderProvider = ApiServiceImpl_Factory.create(buildInfoProvider::get);
    this.updateStatusMapperProvider = () -> new UpdateStatusMapper(logger2Provider.get());
    this.wazeStateProvider = ProvidesFactoryTwentyFirst.create(appModule2);
    this.runtimePermissionProviderProvider = app.permissions.ApplicationServiceFactory.create(applicationProvider::get, wazeStateProvider::get);
    this.dataSourceProviderProvider = ProvidesFactoryTwentyFifth.create(appModule2, runtimePermissionProviderProvider::get);
    this.shareImageRepositoryProvider = DoubleCheck.provider(() -> new ShareImageRepository(applicationProvider.get()));
    this.remoteStringSourceProvider = DoubleCheck.provider(ProvidesFactoryThird.create(appModule2, shareImageRepositoryProvider::get));
    this.navbarViewModelProvider = ObjectFactory.getInstance();
    this.experimentsImplProvider = app.provider.ApplicationFactory.create(applicationProvider::get);
    this.experimentGatewayProvider = ProvidesFactoryTwentySixth.create(appModule2, experimentsImplProvider::get);
    this.sqliteDictionaryProvider = DoubleCheck.provider(() -> SqliteDictionary.create(contextProvider.get()));
    this.ugcAccessPrefsProvider = DoubleCheck.provider(NetworkMonitorFactory.create(kdProvidersModule, applicationProvider::get));
    this.monthlyLimitTrackerProvider = DoubleCheck.provider(MonthlyLimitTrackerFactory.create(userManagerProvider::get, ugcAccessPrefsProvider::get));
    this.ugcAccessRestrictionCheckerProvider = ReaderFactory.create(monthlyLimitTrackerProvider::get);
    this.ugcAccessPolicyProvider = ProvideUgcAccessPolicyFactory.create(repositoryBindingsModule, ugcAccessRestrictionCheckerProvider::get);
    this.iterableSyncProvider = ProvideIterableSyncFactory.create(repositoryBindingsModule, iterablePushControllerProvider::get);
    this.iterableInAppMessageRepoImplProvider = JsonModelFactory.create(iterableSyncProvider::get, logger2Provider::get, gsonProvider::get);
    this.inAppMessageRepoProvider = DoubleCheck.provider(ProvideInAppMessageRepoFactory.create(repositoryBindingsModule, iterableInAppMessageRepoImplProvider::get));
    this.webAuthLoginHandlerProvider = SyncPresenterFactory.create(buildInfoProvider::get);
    this.thirdPartyAuthRepositoryProvider = DoubleCheck.provider(ThirdPartyAuthRepositoryFactory.create(repositoryBindingsModule, webAuthLoginHandlerProvider::get));
    this.offlineMigrationTriggerProvider = DownloadRepositoryFactory.create(libraryModule);
    this.packageInstallCheckerProvider = () -> new PackageInstallChecker(applicationProvider.get());
    this.packageCheckerProvider = ProvidesFactoryEighth.create(appModule2, packageInstallCheckerProvider::get);
    this.searchWebViewStateProvider = () -> new SearchWebViewState();
    this.itemListStoreProvider = DoubleCheck.provider(ProvidesFactoryThirteenth.create(appModule2, searchWebViewStateProvider::get));
    this.searchWebViewControllerImplProvider = SearchImplFactory.create(coroutineContextIoDispatcherProvider::get);
    this.searchWebViewControllerProvider = DoubleCheck.provider(ProvideSearchControllerFactory.create(repositoryBindingsModule, searchWebViewControllerImplProvider::get));
    this.searchWebViewDelegateProvider = () -> new SearchWebViewDelegate(searchWebViewControllerProvider.get());
    this.asyncDataSourceProvider = DoubleCheck.provider(ProvidesFactoryFourteenth.create(appModule2, searchWebViewDelegateProvider::get));
    this.accountRepositoryProvider = DoubleCheck.provider(ProvidesFactoryTwentieth.create(appModule2, userAccountRepositoryProvider::get));
    this.creditRedemptionListenerProvider = ProvideCreditKeyFactory.create(servicesModule);
    this.creditExpendListenerProvider = () -> new CreditExpendListener(applicationProvider.get(), coroutineContextMainDispatcherProvider.get(), accountRepositoryProvider.get(), eventTrackerProvider.get(), documentsDbAdapterProvider.get(), creditRedemptionListenerProvider.get());
    this.talsanoEventTrackerProvider = DoubleCheck.provider(InstanceFactory2.getInstance());
    this.errorCallbackProvider = ProvidesFactorySixteenth.create(appModule2, talsanoEventTrackerProvider::get);
    this.powerMonitorProvider = DoubleCheck.provider(ContextBoundFactory.create(contextProvider::get));
    this.audioStatusMonitorProvider = DoubleCheck.provider(app.di4.ApplicationFactory.create(applicationProvider::get));
    this.deviceMonitorProvider = DoubleCheck.provider(() -> new DeviceMonitor(networkMonitorProvider.get(), powerMonitorProvider.get(), audioStatusMonitorProvider.get()));
    this.webViewAuthenticationControllerImplProvider = WebViewAuthenticationControllerFactory.create(coroutineContextIoDispatcherProvider::get);
    this.webViewAuthenticatorProvider = ProvideWebViewAuthFactory.create(repositoryBindingsModule, webViewAuthenticationControllerImplProvider::get);
    this.connectivityNetworkStateProvider = () -> new ConnectivityNetworkState();
    this.magazineCategoryServiceProvider = () -> new MagazineCategoryService();
    this.notificationPermissionCheckerProvider = PromoFactory.create(applicationProvider::get, logger2Provider::get, sharedPrefsRepositoryProvider::get, apiRepositoryImplProvider::get, buildInfoProvider::get);
    this.notificationStatusProviderProvider = ProvidesFactorySixth.create(appModule2, notificationPermissionCheckerProvider::get);
    this.shareQuoteMapperProvider = () -> new ShareQuoteMapper();
    this.reviewReviewRepositoryProvider = DoubleCheck.provider(() -> new ReviewRepository(documentRepositoryProvider.get(), readerRepositoryProvider.get(), webCacheInterceptorProvider.get(), logger2Provider.get(), localizedStringsProvider.get(), sharedPrefsRepositoryProvider.get(), libraryDaoImplProvider.get(), documentSyncRepositoryProvider.get(), buildInfoProvider.get(), subscriptionPlanProvider.get(), annotationMapperProvider.get(), documentTypeLabelProviderProvider.get(), userAccountRepositoryProvider.get(), notificationTransformerProvider.get(), apiConfigProvider.get(), annotationCloudRepositoryProvider.get(), entitlementsStoreProvider.get(), buildConfigInfoProviderProvider.get(), updateStatusMapperProvider.get(), apiRepositoryImplProvider.get(), dataSourceProviderProvider.get(), remoteStringSourceProvider.get(), jalmeZaChoiceReaderProvider.get(), navbarViewModelProvider.get(), experimentGatewayProvider.get(), offlineManagerProvider.get(), sqliteDictionaryProvider.get(), billingBillingRepositoryProvider.get(), ugcAccessPolicyProvider.get(), inAppMessageRepoProvider.get(), thirdPartyAuthRepositoryProvider.get(), offlineMigrationTriggerProvider.get(), packageCheckerProvider.get(), itemListStoreProvider.get(), asyncDataSourceProvider.get(), experimentationRepositoryImplProvider.get(), creditExpendListenerProvider.get(), quaneBexRepoImplProvider.get(), errorCallbackProvider.get(), deviceMonitorProvider.get(), coroutineContextIoDispatcherProvider.get(), webViewAuthenticatorProvider.get(), coroutineContextIoDispatcherProvider.get(), coroutineContextIoDispatcherProvider.get(), readerRepositoryProvider.get(), userManagerProvider.get(), documentRepositoryProvider.get(), userAccountRepositoryProvider.get(), apiRepositoryImplProvider.get(), connectivityNetworkStateProvider.get(), magazineCategoryServiceProvider.get(), logger2Provider.get(), documentSyncRepositoryProvider.get(), notificationStatusProviderProvider.get(), shareQuoteMapperProvider.get(), userAccountRepositoryProvider.get()));
    this.accountFlowNavHandlerProvider = () -> new AccountFlowNavHandler();
    this.homeNavConfigProvider = DoubleCheck.provider(() -> new HomeNavConfig(accountFlowNavHandlerProvider.get()));
    this.ratingAndReviewNavigationGraphProvider = () -> new RatingAndReviewNavigationGraph();
    this.reviewControllerProvider = DoubleCheck.provider(() -> ReviewControllerFactory.create());
    this.navigationRouterProvider = DoubleCheck.provider(CoroutineWorkerFactory.create(logger2Provider::get, coroutineContextIoDispatcherProvider::get));
    this.audioMediaSourceFactoryProvider = AppViewModelFactory.create(applicationProvider::get, screenComponentFactoryProvider::get, audioEncryptionStoreProvider::get, coroutineContextIoDispatcherProvider::get);
    this.androidVolumeControllerProvider = DoubleCheck.provider(() -> new AndroidVolumeController(applicationProvider.get()));
    this.audioVolumeProvider = VolumeSyncRepositoryFactory.create(servicesModule, androidVolumeControllerProvider::get);
    this.volumeFaderProvider = () -> new VolumeFader(audioVolumeProvider.get());
    this.audioFaderProvider = app.di3.SyncRepositoryFactory.create(servicesModule, volumeFaderProvider::get);
    this.audioPlayerImplProvider = AppComponentFactory.create(applicationProvider::get, coroutineContextMainDispatcherProvider::get, coroutineContextDefaultDispatcherProvider::get, widevineLicenseManagerProvider::get, playbackEngineProvider::get, audioMediaSourceFactoryProvider::get, audioFaderProvider::get, deviceMonitorProvider::get);
    this.playbackRepositoryProvider = DoubleCheck.provider(PlaybackApiFactory.create(audioPlayerImplProvider::get));
    this.removeFromLibraryUseCaseProvider = () -> new RemoveFromLibraryUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get(), playbackRepositoryProvider.get());
    this.appLocaleSetterProvider = () -> new AppLocaleSetter(resourcesProvider.get());
    this.localeSettingsRepositoryProvider = DoubleCheck.provider(() -> new LocaleSettingsRepository(apiConfigAdapterProvider.get(), appLocaleSetterProvider.get()));
    this.deviceLanguageSyncerProvider = () -> new DeviceLanguageSyncer(reviewReviewRepositoryProvider.get(), localeSettingsRepositoryProvider.get());
    this.currentServerCaseProvider = () -> new CurrentServerCase(localeSettingsRepositoryProvider.get(), logger2Provider.get());
    this.viewAlertDialogCaseProvider = () -> new ViewAlertDialogCase(reviewReviewRepositoryProvider.get(), logger2Provider.get(), userMonitoringControllerProvider.get());
    this.destinationsNavigationRouterProvider = () -> new NavigationRouter();
    this.quickViewNavHandlerProvider = () -> new QuickViewNavHandler();
    this.drawerDestinationRulesProvider = () -> new DrawerDestinationRules(quickViewNavHandlerProvider.get());
    this.materialSnackbarPresenterProvider = () -> new MaterialSnackbarPresenter();
    this.messageDismissListenerProvider = () -> MessageDismissListenerBinding.provideMessageDismissListener(audioModule, materialSnackbarPresenterProvider.get());
    this.restoreDeletedNoteHighlightCaseProvider = () -> new RestoreDeletedNoteHighlightCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.documentActionListenerProvider = () -> UiComponentBinding.provideUiComponent(audioModule);
    this.homeRepositoryProvider = DoubleCheck.provider(() -> new HomeRepository());
    this.tooltipNavHandlerProvider = () -> new TooltipNavHandler();
    this.tooltipNavConfigProvider = DoubleCheck.provider(() -> new TooltipNavConfig(tooltipNavHandlerProvider.get()));
    this.configStoreProvider = DoubleCheck.provider(() -> new ConfigStore());
    this.storageManagerProvider = DoubleCheck.provider(() -> new StorageManager());
    this.appLoggerProvider = () -> new AppLogger();
    this.devFeaturesCategoryNavGraphProvider = () -> new navigation.DevFeaturesCategoryNavGraph();
    this.bookPageOpenerProvider = () -> new BookPageOpener(documentsDbAdapterProvider.get(), coroutineContextIoDispatcherProvider.get(), coroutineContextMainDispatcherProvider.get());
    this.drawerNavHandlerProvider = () -> new DrawerNavHandler(bookPageOpenerProvider.get());
    this.profileNavHandlerProvider = () -> new ProfileNavHandler(drawerNavHandlerProvider.get(), fragmentExchangerProvider.get());
    this.profileNavConfigProvider = DoubleCheck.provider(() -> new ProfileNavConfig(profileNavHandlerProvider.get()));
    this.paymentInfoCaseProvider = () -> new PaymentInfoCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.stateHolder21Provider = () -> new StateHolder21();
    this.stateHolder25Provider = () -> new StateHolder25();
    this.readerLoadingFailureDialogPresenter2Provider = () -> new ReaderLoadingFailureDialogPresenter2(logger2Provider.get(), reviewReviewRepositoryProvider.get());
    this.simpleDestinationNavigationProvider = SimpleDestinationNavigationFactory.create(navigationRouterProvider::get, logger2Provider::get);
    this.caseToNavigateAppVersionUpdateProvider = () -> new CaseToNavigateAppVersionUpdate(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.bulkUnfollowCaseProvider = () -> new BulkUnfollowCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.endAudioSessionUseCaseProvider = ReaderQuadFactory.create(playbackRepositoryProvider::get, reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.caseToNavigateToGarteVoProvider = CaseToNavigateToGarteVoFactory.create(navigationRouterProvider::get, reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.caseToStartNewAudioSessionImplProvider = CoordinatorFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, endAudioSessionUseCaseProvider::get, caseToNavigateToGarteVoProvider::get, logger2Provider::get, documentRepositoryProvider::get, itemCallbacksProvider::get);
    this.documentCenterNavHandlerProvider = () -> new DocumentCenterNavHandler(coroutineContextMainDispatcherProvider.get());
    this.documentCenterNavConfigProvider = DoubleCheck.provider(() -> new DocumentCenterNavConfig(documentCenterNavHandlerProvider.get()));
    this.appNavigationGraphProvider = () -> new AppNavigationGraph();
    this.removeReviewConfirmDialogPresenterProvider = () -> new RemoveReviewConfirmDialogPresenter(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.removeUserReviewOrVoteUseCaseProvider = () -> new RemoveUserReviewOrVoteUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.preferenceStoreProvider = DoubleCheck.provider(() -> new PreferenceStore());
    this.crosslinkRouterImplProvider = TrackerFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.caseToAddDocPrilaRixImplProvider = () -> new CaseToAddDocPrilaRixImpl(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get(), navigationRouterProvider.get(), playbackRepositoryProvider.get(), logger2Provider.get());
    this.navigateOutOfEpubReaderCaseProvider = NavigateOutOfEpubReaderCaseFactory.create(navigationRouterProvider::get, reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.epubReaderNavigateCaseProvider = EpubReaderNavigateCaseFactory.create(navigationRouterProvider::get, crosslinkRouterImplProvider::get, reviewReviewRepositoryProvider::get, logger2Provider::get);
    this.bookPageNavigatorProvider = ViewModelFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, crosslinkRouterImplProvider::get, compositeAnalyticsTrackerProvider::get, playbackRepositoryProvider::get, coroutineContextIoDispatcherProvider::get);
    this.unlockDocumentUseCaseProvider = UnlockDocumentUseCaseFactory.create(reviewReviewRepositoryProvider::get, navigateOutOfEpubReaderCaseProvider::get, epubReaderNavigateCaseProvider::get, bookPageNavigatorProvider::get, () -> downloadOfflineCaseProvider.get(), coroutineContextMainDispatcherProvider::get, caseToStartNewAudioSessionImplProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.downloadOfflineCaseProvider = () -> new DownloadOfflineCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), crosslinkRouterImplProvider.get(), caseToAddDocPrilaRixImplProvider.get(), unlockDocumentUseCaseProvider.get(), playbackRepositoryProvider.get(), logger2Provider.get());
    this.scheduleDownloadsUseCaseProvider = () -> new ScheduleDownloadsUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.mediaRepositoryProvider = DoubleCheck.provider(() -> new MediaRepository());
    this.removeDownloadUseCaseProvider = () -> new RemoveDownloadUseCase(reviewReviewRepositoryProvider.get(), playbackRepositoryProvider.get(), navigationRouterProvider.get(), crosslinkRouterImplProvider.get(), logger2Provider.get());
    this.fileSizeFormatterProvider = ResultFactory.create(reviewReviewRepositoryProvider::get);
    this.viewDownloadProgressUseCaseProvider = () -> new ViewDownloadProgressUseCase(reviewReviewRepositoryProvider.get(), fileSizeFormatterProvider.get(), logger2Provider.get());
    this.galaxyGiftsNavigationGraphProvider = () -> new GalaxyGiftsNavigationGraph();
    this.loggedOutAlertNavGraphProvider = () -> new LoggedOutAlertNavGraph();
    this.upsellCasePresenterProvider = () -> new UpsellCasePresenter(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.ixveTraDocumentUnlockConfirmationProvider = () -> new IxveTraDocumentUnlockConfirmation(reviewReviewRepositoryProvider.get(), upsellCasePresenterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToLogEventProvider = () -> new CaseToLogEvent(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToDeleteRecentTitlesImplProvider = () -> new CaseToDeleteRecentTitlesImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.settingsNotificationsNavGraphProvider = () -> new SettingsNotificationsNavGraph();
    this.unfollowItemUseCaseProvider = () -> new UnfollowItemUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.homeTabsManagerProvider = DoubleCheck.provider(() -> new HomeTabsManager());
    this.downloadTrackerProvider = DoubleCheck.provider(() -> new DownloadTracker());
    this.restartApplicationCaseProvider = () -> new RestartApplicationCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.brandCrossLinkNavigationProvider = BrandCrossLinkNavigationFactory.create(reviewReviewRepositoryProvider::get, crosslinkRouterImplProvider::get, logger2Provider::get);
    this.deleteMibeBexCaseProvider = DeleteMibeBexCaseFactory.create(reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.networkUtilsProvider = () -> ContentStoreFactory.provideContentStore(contentModule);
    this.fragmentExchangeProvider = app.injection.application.ApplicationFactory.create(applicationProvider::get);
    this.fragmentExchangerProvider = () -> ReadingProgressStoreFactory.provideReadingProgressStore(audioModule, fragmentExchangeProvider.get());
    this.legacyMainMenuLauncherProvider = () -> new LegacyMainMenuLauncher(fragmentExchangerProvider.get(), drawerNavHandlerProvider.get());
    this.readingTabRulesProvider = () -> new ReadingTabRules(legacyMainMenuLauncherProvider.get());
    this.helpCenterNavGraphProvider = () -> new HelpCenterNavGraph();
    this.downloadCallbackProvider = () -> DownloadWorkerFactory.provideWorker(appProvidersModule, downloadStateManagerProvider.get(), applicationProvider.get());
    this.caseToFollowMagazineProvider = () -> new CaseToFollowMagazine(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), navigationRouterProvider.get(), crosslinkRouterImplProvider.get(), logger2Provider.get());
    this.refuseToFollowCaseProvider = () -> new RefuseToFollowCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.contentTypeNameCaseProvider = () -> new ContentTypeNameCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.refuseSaveDocumentCaseProvider = () -> new RefuseSaveDocumentCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.reviewFormNavigationGraphProvider = () -> new ReviewFormNavigationGraph();
    this.abTestManagerProvider = () -> AbTestManager.getInstance();
    this.collectionNavHandlerProvider = () -> new CollectionNavHandler(legacyMainMenuLauncherProvider.get());
    this.collectionNavConfigProvider = DoubleCheck.provider(() -> new CollectionNavConfig(collectionNavHandlerProvider.get()));
    this.secretSettingsCaseProvider = () -> new SecretSettingsCase(navigationRouterProvider.get(), logger2Provider.get());
    this.downloadOfflineHandlerProvider = () -> DownloadBridgeFactory.provideBridge(libraryModule);
    this.readerColorsProvider = () -> app.reader.theme.ThemeManager2.ThemeColor.DEFAULT;
    this.contentRepositoryProvider = DoubleCheck.provider(() -> new ContentRepository());
    this.notificationGeneratorProvider = () -> new NotificationGenerator(applicationProvider.get());
    this.showNotificationCaseProvider = () -> new ShowNotificationCase(notificationGeneratorProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.stateHolderProvider = () -> new StateHolder();
    this.mainMenuNavConfigProvider = DoubleCheck.provider(() -> new MainMenuNavConfig(legacyMainMenuLauncherProvider.get()));
    this.supportNavConfigProvider = DoubleCheck.provider(() -> new SupportNavConfig());
    this.taskSchedulerProvider = DoubleCheck.provider(() -> new TaskScheduler());
    this.telleVoDeviceStorageProvider = DoubleCheck.provider(() -> new TelleVoDeviceStorage(navigationRouterProvider.get(), logger2Provider.get()));
    this.playbackReducerProvider = ProvideAnalyticsFactory.create(contextModule);
    this.playerItemProvider = ProvideEventQueueFactory.create(contextModule, playbackReducerProvider::get);
    this.audioAnalyticsProvider = DoubleCheck.provider(app.audio4.PresenterFactory.create(offlineManagerProvider::get, playerItemProvider::get, deviceMonitorProvider::get, mediaBrowserControllerProvider::get, userManagerProvider::get));
    this.audioSessionLoggerProvider = ProvideAudioSessionLoggerFactory.create(servicesModule, audioAnalyticsProvider::get);
    this.audioAnalyticsBridgeProvider = app.audio.playback.PresenterFactory.create(audioSessionLoggerProvider::get);
    this.audioPlayerAnalyticsProvider = DoubleCheck.provider(() -> AnalyticsTrackerFactory.provideAnalyticsTracker(audioModule, audioAnalyticsBridgeProvider.get()));
    this.audioPrefsBridgeProvider = ControllerFactory.create(displaySettingsProvider::get);
    this.audioPrefsProvider = DoubleCheck.provider(() -> AnalyticsEventTrackerFactory.provideAnalyticsEvent(audioModule, audioPrefsBridgeProvider.get()));
    this.suppressAudioErrorDialogCaseProvider = () -> new SuppressAudioErrorDialogCase(caseToStartNewAudioSessionImplProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.interactSaveReminderDialogUseCaseProvider = () -> new InteractSaveReminderDialogUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), playbackRepositoryProvider.get(), caseToAddDocPrilaRixImplProvider.get(), refuseSaveDocumentCaseProvider.get(), navigateOutOfEpubReaderCaseProvider.get(), logger2Provider.get());
    this.deleteAnnotationInteractorProvider = ProgressTrackerFactory.create(reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, navigationRouterProvider::get, logger2Provider::get);
    this.mediaBrowserCaseProvider = () -> new MediaBrowserCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.audioControlCommandHandlerProvider = RouterFactory.create(playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, caseToStartNewAudioSessionImplProvider::get, logger2Provider::get);
    this.getMediaRootUseCaseProvider = () -> new GetMediaRootUseCase(reviewReviewRepositoryProvider.get(), playbackRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.audioPlaybackControllerProvider = DoubleCheck.provider(() -> new AudioPlaybackController(mediaBrowserCaseProvider.get(), caseToStartNewAudioSessionImplProvider.get(), endAudioSessionUseCaseProvider.get(), audioControlCommandHandlerProvider.get(), getMediaRootUseCaseProvider.get()));
    this.resetReadingProgressCaseProvider = () -> new ResetReadingProgressCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.accountUpsellNavigateCaseProvider = AccountUpsellNavigateCaseFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.devFeaturesCategoryListNavGraphProvider = () -> new navigation.DevFeaturesCategoryListNavGraph();
    this.appLifecycleTrackerProvider = DoubleCheck.provider(() -> new AppLifecycleTracker());
    this.caseOfPageViewedProvider = () -> new CaseOfPageViewed(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.jumpBackInPreferencesProvider = DoubleCheck.provider(SettingsStoreFactory.create(applicationProvider::get));
    this.settingsStoreProvider = DoubleCheck.provider(app.di3.ReaderSessionFactory.create(kdProvidersModule, jumpBackInPreferencesProvider::get));
    this.mainMenuRulesProvider = () -> new MainMenuRules(legacyMainMenuLauncherProvider.get());
    this.audiobookPlaybackControllerProvider = DoubleCheck.provider(app.di3.PlaybackControllerFactory.create(servicesModule));
    this.cacheManagerProvider = DoubleCheck.provider(() -> new CacheManager());
    this.viewerNavigatorProvider = app.di3.EpubViewerFactory.create(repositoryBindingsModule, epubViewerControllerProvider::get);
    this.epubReaderLauncherProvider = () -> new EpubReaderLauncher(viewerNavigatorProvider.get(), coroutineContextMainDispatcherProvider.get());
    this.pageNavigationRulesProvider = () -> new PageNavigationRules(epubReaderLauncherProvider.get());
    this.iterableControllerRepoProvider = DoubleCheck.provider(() -> IterableRepositoryBinding.provideIterableRepository(repositoryBindingsModule, iterablePushControllerProvider.get()));
    this.iterableUserAdapterProvider = () -> new IterableUserAdapter(iterableControllerRepoProvider.get());
    this.notificationPollWorkCreatorImplProvider = () -> new NotificationPollWorkCreatorImpl();
    this.notificationPollSchedulerProvider = DoubleCheck.provider(() -> new NotificationPollScheduler(notificationPollWorkCreatorImplProvider.get(), reviewReviewRepositoryProvider.get()));
    this.experimentationUpdaterProvider = () -> new ExperimentationUpdater(statsigControllerImplProvider.get());
    this.logoutHandlerProvider = () -> new LogoutHandler(logger2Provider.get(), reviewReviewRepositoryProvider.get(), iterableUserAdapterProvider.get(), navigationRouterProvider.get(), notificationPollSchedulerProvider.get(), experimentationUpdaterProvider.get(), userMonitoringControllerProvider.get());
    this.quickViewRulesProvider = () -> new QuickViewRules(legacyMainMenuLauncherProvider.get());
    this.viewJalmeZaCaseImplProvider = () -> new ViewJalmeZaCaseImpl(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.moduleRouterProvider = app.repository2.RepositoryFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get);
    this.caseToLogSearchTabViewEndProvider = () -> new CaseToLogSearchTabViewEnd(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.logSearchTabViewStartProvider = () -> new LogSearchTabViewStart(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.searchInteractorProvider = () -> new SearchInteractor(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.settingsNavigationGraphProvider = () -> new SettingsNavigationGraph();
    this.fallbackIssueNavConfigProvider = DoubleCheck.provider(() -> new FallbackIssueNavConfig());
    this.configRepositoryProvider = DoubleCheck.provider(() -> new ConfigRepository());
    this.snackbarControllerProvider = DoubleCheck.provider(() -> new SnackbarController());
    this.snackbarHostProvider = () -> SnackbarHostBinding.provideSnackbarHost(audioModule, snackbarControllerProvider.get());
    this.caseOnDismissSubscriptionPurchaseConfirmationDialogImplProvider = () -> new CaseOnDismissSubscriptionPurchaseConfirmationDialogImpl(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.checkUnacknowledgedPurchasesCaseProvider = () -> new CheckUnacknowledgedPurchasesCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToLogFlowEventProvider = () -> new CaseToLogFlowEvent(reviewReviewRepositoryProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get());
    this.subscribeGooglePlayCaseProvider = () -> new SubscribeGooglePlayCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), localeSettingsRepositoryProvider.get(), checkUnacknowledgedPurchasesCaseProvider.get(), caseToLogFlowEventProvider.get(), unlockDocumentUseCaseProvider.get());
    this.caseToNavigateSubscribeProvider = () -> new CaseToNavigateSubscribe(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get(), subscribeGooglePlayCaseProvider.get(), caseToLogFlowEventProvider.get());
    this.subscriptionPurchaseConfirmationCaseProvider = () -> new SubscriptionPurchaseConfirmationCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.blockUserUseCaseProvider = () -> new BlockUserUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.caseToShowRestartPreviewDialogProvider = () -> new CaseToShowRestartPreviewDialog(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), caseToStartNewAudioSessionImplProvider.get(), logger2Provider.get());
    this.syncManagerProvider = DoubleCheck.provider(() -> new SyncManager(applicationProvider.get()));
    this.languageSelectionCaseProvider = () -> new LanguageSelectionCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), localeSettingsRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.languageSettingsCaseProvider = () -> new LanguageSettingsCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.broadcastNavigationGraphProvider = () -> new BroadcastNavigationGraph();
    this.quickViewNavHandlerV2Provider = () -> new QuickViewNavHandlerV2();
    this.drawerNavConfigProvider = DoubleCheck.provider(() -> new DrawerNavConfig(quickViewNavHandlerV2Provider.get()));
    this.dateFormatterProvider = HelperFactory.create();
    this.autoplaySettingCaseProvider = () -> new AutoplaySettingCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.countDownController2Provider = () -> new CountDownController2();
    this.countDownControllerProvider = DoubleCheck.provider(CountDownControllerFactory.create(servicesModule, countDownController2Provider::get));
    this.sleepTimerControllerProvider = DoubleCheck.provider(() -> new SleepTimerController(mediaBrowserControllerProvider.get(), autoplaySettingCaseProvider.get(), audioSessionLoggerProvider.get(), countDownControllerProvider.get(), audioFaderProvider.get(), playerItemProvider.get(), m_2Provider.get(), coroutineContextIoDispatcherProvider.get()));
    this.sleepTimerController2Provider = ProvideArmadilloRepoFactory.create(servicesModule, sleepTimerControllerProvider::get);
    this.sleepTimerBridgeProvider = ManagerFactory.create(sleepTimerController2Provider::get);
    this.sleepTimerTrackerProvider = DoubleCheck.provider(() -> SleepTimerControllerBinding.provideSleepTimerController(audioModule, sleepTimerBridgeProvider.get()));
    this.caseToGetCustomSleepTimerDurationProvider = () -> new CaseToGetCustomSleepTimerDuration(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.caseToSaveCustomSleepTimerDurationProvider = () -> new CaseToSaveCustomSleepTimerDuration(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.themeManagerBridgeProvider = () -> new ThemeManagerBridge(themeManager2Provider.get());
    this.themeBridgeProvider = () -> new ThemeBridge();
    this.wazePermissionNavigatorProvider = () -> new WazePermissionNavigator();
    this.downloadedDocTokenRefreshWorkerFactoryProvider = InstanceFactory.create(DownloadedDocTokenRefreshWorkerFactory.create(widevineLicenseManagerProvider::get, userManagerProvider::get, quaneBexRepoImplProvider::get, documentRepositoryProvider::get, coroutineContextIoDispatcherProvider::get));
    this.workerCreatorWrapperProvider = () -> DownloadedDocTokenRefreshWorkerCreatorProvider.newInstance((com.solvirel.data.worker.DownloadedDocTokenRefreshWorker.Creator) DownloadedDocTokenRefreshWorkerCreator.create(downloadedDocTokenRefreshWorkerFactoryProvider.get()).get());
    this.appWorkerFactoryProvider = DoubleCheck.provider(() -> new AppWorkerFactory(java.util.List.of(workerCreatorWrapperProvider.get())));
    this.viewAccountUseCaseProvider = () -> new ViewAccountUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), coroutineContextMainDispatcherProvider.get(), logger2Provider.get());
    this.navigateToCancelPaymentProvider = () -> new NavigateToCancelPayment(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.manageSubscriptionDrawerUseCaseProvider = () -> new ManageSubscriptionDrawerUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.renewSubscriptionCaseProvider = () -> new RenewSubscriptionCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.navigateToUnpauseSubscriptionCaseProvider = () -> new NavigateToUnpauseSubscriptionCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateSubscribeModalProvider = () -> new CaseToNavigateSubscribeModal(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.deleteAccountHandlerProvider = () -> new DeleteAccountHandler(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get());
    this.authenticatedUrlNavigationCaseProvider = () -> new AuthenticatedUrlNavigationCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.navigateToSubscriptionPlanListProvider = () -> new NavigateToSubscriptionPlanList(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.planEventTrackerProvider = DoubleCheck.provider(() -> new PlanEventTracker(compositeAnalyticsTrackerProvider.get(), reviewReviewRepositoryProvider.get()));
    this.caseToLoginThirdPartyImplProvider = () -> new CaseToLoginThirdPartyImpl(logger2Provider.get(), reviewReviewRepositoryProvider.get(), iterableUserAdapterProvider.get(), experimentationUpdaterProvider.get(), planEventTrackerProvider.get(), userMonitoringControllerProvider.get());
    this.caseToNavigateSignUpOptionsImplProvider = () -> new CaseToNavigateSignUpOptionsImpl(reviewReviewRepositoryProvider.get(), planEventTrackerProvider.get(), caseToLoginThirdPartyImplProvider.get(), logger2Provider.get());
    this.caseToNavigateThirdPartyLoginImplProvider = () -> new CaseToNavigateThirdPartyLoginImpl(reviewReviewRepositoryProvider.get(), caseToLoginThirdPartyImplProvider.get(), planEventTrackerProvider.get());
    this.authPageTrackerProvider = DoubleCheck.provider(() -> new AuthPageTracker(reviewReviewRepositoryProvider.get(), planEventTrackerProvider.get()));
    this.deleteAccountCaseProvider = () -> new DeleteAccountCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logoutHandlerProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.faqArticleCaseProvider = () -> new FaqArticleCase(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get());
    this.manageSubscriptionDrawerCaseProvider = () -> new ManageSubscriptionDrawerCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateDeepLinkProvider = () -> new CaseToNavigateDeepLink(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.ixveTraPaymentWebViewProvider = () -> new IxveTraPaymentWebView(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.caseToNavigateFromWebViewSubscriptionProvider = () -> new CaseToNavigateFromWebViewSubscription(logger2Provider.get(), reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), unlockDocumentUseCaseProvider.get());
    this.caseToNavigateFromWebViewUpdatePaymentProvider = () -> new CaseToNavigateFromWebViewUpdatePayment(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.viewSubscribeCaseProvider = () -> new ViewSubscribeCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), caseToLogFlowEventProvider.get());
    this.termsOfServiceNavigationProvider = () -> new TermsOfServiceNavigation(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.annotationDataBridgeProvider = annotation.bridge.ServiceFactory.create(libraryDaoImplProvider::get, annotationCloudRepositoryProvider::get, documentRepositoryProvider::get, logger2Provider::get);
    this.annotationDaoProvider = DoubleCheck.provider(ProvideAnnotationDaoFactory.create(bindingModule, annotationDataBridgeProvider::get));
    this.annotationsSortPreferencesProvider = DoubleCheck.provider(AnnotationStoreFactory.create(applicationProvider::get));
    this.titledItemProvider = AnalyticsFactory.create(kdProvidersModule, annotationsSortPreferencesProvider::get);
    this.idBatcherProvider = app.library2.HelperFactory.getInstance();
    this.collectionMapperProvider = EventBusProviderFactory.create(libraryModule, idBatcherProvider::get);
    this.audiobookChapterRepositoryProvider = DoubleCheck.provider(ChapterSyncerFactory.create(libraryDaoImplProvider::get, coroutineContextIoDispatcherProvider::get));
    this.audiobookChapterStoreProvider = DoubleCheck.provider(ProvideAudiobookChapterStoreFactory.create(bindingModule, audiobookChapterRepositoryProvider::get));
    this.databaseAnnotationsDataSourceProvider = DoubleCheck.provider(() -> new DatabaseAnnotationsDataSource(documentsDbAdapterProvider.get(), annotationDaoProvider.get(), audiobookChapterStoreProvider.get()));
    this.annotationsApiDataSourceProvider = DoubleCheck.provider(() -> new AnnotationsApiDataSource(annotationsResponseCacheProvider.get()));
    this.annotationsRepositoryProvider = DoubleCheck.provider(() -> SearchBridgeFactory.provideSearchBridge(libraryModule, databaseAnnotationsDataSourceProvider.get(), annotationsApiDataSourceProvider.get(), annotationsResponseCacheProvider.get(), networkUtilsProvider.get()));
    this.annotationListBuilderProvider = () -> new AnnotationListBuilder(resourcesProvider.get());
    this.contributionApiProvider = DoubleCheck.provider(ProvideContributionApiFactory.create(bindingModule, libraryDaoImplProvider::get));
    this.userApiProvider = DoubleCheck.provider(RepositoryProviderFactory.create(bindingModule, libraryDaoImplProvider::get));
    this.documentsSourceProvider = DoubleCheck.provider(CallbackProviderFactory.create(libraryDaoImplProvider::get));
    this.documentsCallbackProvider = ProvideDocumentsCallbackFactory.create(bindingModule, documentsSourceProvider::get);
    this.documentSaverProvider = ProvideDocumentSaverFactory.create(bindingModule, reviewStoreProvider::get, contributionApiProvider::get, audiobookChapterStoreProvider::get, collectionRepositoryProvider::get, userApiProvider::get, documentsCallbackProvider::get);
    this.armadilloJumpLengthPresenterProvider = () -> new ArmadilloJumpLengthPresenter(audiobookPlaybackControllerProvider.get(), displaySettingsProvider.get());
    this.toggleDocPrilaRixProvider = () -> new ToggleDocPrilaRix(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), caseToAddDocPrilaRixImplProvider.get(), removeFromLibraryUseCaseProvider.get());
    this.caseToNavigateDocumentRestrictionDialogImplProvider = RestrictionDialogCaseFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.explorePageUseCaseProvider = () -> new ExplorePageUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.exploreThemesUseCaseProvider = () -> new ExploreThemesUseCase(logger2Provider.get(), reviewReviewRepositoryProvider.get());
    this.shareUrlCaseImplProvider = app.di.feature.ReaderFactory.create(reviewReviewRepositoryProvider::get, logger2Provider::get);
    this.caseToShareDocumentImplProvider = ReaderPanelFactory.create(reviewReviewRepositoryProvider::get, shareUrlCaseImplProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.caseToNavigateToAudioPlayerProvider = () -> new CaseToNavigateToAudioPlayer(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), crosslinkRouterImplProvider.get(), caseToStartNewAudioSessionImplProvider.get(), logger2Provider.get());
    this.navigateToPodcastAllEpisodesCaseProvider = DetailViewModelFactory.create(navigationRouterProvider::get, logger2Provider::get);
    this.showContributorListUseCaseProvider = () -> new ShowContributorListUseCase(navigationRouterProvider.get());
    this.addToListUseCaseImplProvider = () -> new AddToListUseCaseImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), crosslinkRouterImplProvider.get(), logger2Provider.get());
    this.toggleDownloadCaseProvider = () -> new ToggleDownloadCase(reviewReviewRepositoryProvider.get(), downloadOfflineCaseProvider.get(), removeDownloadUseCaseProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get(), playbackRepositoryProvider.get());
    this.bookPageViewModelProvider = () -> new BookPageViewModel(reviewReviewRepositoryProvider.get(), playbackRepositoryProvider.get(), logger2Provider.get());
    this.viewPendingFollowTooltipCaseProvider = () -> new ViewPendingFollowTooltipCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.upsellTextClickUseCaseProvider = UpsellTextClickUseCaseFactory.create(navigationRouterProvider::get, logger2Provider::get);
    this.hideAuthorListDrawerCaseProvider = () -> new HideAuthorListDrawerCase(navigationRouterProvider.get(), logger2Provider.get());
    this.userProfileCaseProvider = () -> new UserProfileCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), crosslinkRouterImplProvider.get(), logger2Provider.get());
    this.ixveTraContributorsProvider = () -> new IxveTraContributors(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.seriesCountCaseProvider = () -> new SeriesCountCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.reportIssueCaseProvider = () -> new ReportIssueCase(reviewReviewRepositoryProvider.get(), playbackRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.caseToNavigateFromSavedCarouselImplProvider = () -> new CaseToNavigateFromSavedCarouselImpl(navigationRouterProvider.get(), brandCrossLinkNavigationProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.mibeBexPresenterProvider = MibeBexPresenterFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.caseToShareCollectionImplProvider = () -> new CaseToShareCollectionImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.promoRepositoryImplProvider = () -> new PromoRepositoryImpl(reviewReviewRepositoryProvider.get());
    this.editorialListModulesIxveTraProvider = () -> new EditorialListModulesIxveTra(reviewReviewRepositoryProvider.get(), promoRepositoryImplProvider.get(), logger2Provider.get());
    this.endOfPreviewHeaderModuleProvider = () -> new EndOfPreviewHeaderModule(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.toggleFollowItemCaseProvider = () -> new ToggleFollowItemCase(reviewReviewRepositoryProvider.get(), playbackRepositoryProvider.get(), logger2Provider.get(), caseToFollowMagazineProvider.get(), unfollowItemUseCaseProvider.get());
    this.followMagazinesModuleProvider = () -> new FollowMagazinesModule(reviewReviewRepositoryProvider.get(), logger2Provider.get(), navigationRouterProvider.get());
    this.viewPublicationIssuesCaseProvider = () -> new ViewPublicationIssuesCase(reviewReviewRepositoryProvider.get(), promoRepositoryImplProvider.get(), logger2Provider.get());
    this.caseToShareAnnotationImplProvider = () -> new CaseToShareAnnotationImpl(reviewReviewRepositoryProvider.get(), shareUrlCaseImplProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.caseToNavigateToModuleDestinationProvider = () -> new CaseToNavigateToModuleDestination(compositeAnalyticsTrackerProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.caseOfModuleViewedProvider = () -> new CaseOfModuleViewed(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateToModuleRecommendationProvider = () -> new CaseToNavigateToModuleRecommendation(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseOfRecommendationViewedProvider = () -> new CaseOfRecommendationViewed(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.creditLoaderProvider = () -> new CreditLoader(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get());
    this.viewObdeVioCaseProvider = () -> new ViewObdeVioCase(creditLoaderProvider.get(), logger2Provider.get());
    this.carouselViewAllNavigationCaseProvider = () -> new CarouselViewAllNavigationCase(navigationRouterProvider.get(), logger2Provider.get());
    this.caseToNavigateContentPreviewProvider = () -> new CaseToNavigateContentPreview(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateHidePromoDrawerImplProvider = () -> new CaseToNavigateHidePromoDrawerImpl(compositeAnalyticsTrackerProvider.get(), navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.promoDrawerUseCaseProvider = () -> new PromoDrawerUseCase(reviewReviewRepositoryProvider.get(), promoRepositoryImplProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get(), moduleRouterProvider.get());
    this.addDocumentToUserCollectionCaseProvider = () -> new AddDocumentToUserCollectionCase(reviewReviewRepositoryProvider.get(), caseToLoginThirdPartyImplProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.homeNavigationCaseProvider = () -> new HomeNavigationCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), crosslinkRouterImplProvider.get(), logger2Provider.get());
    this.setDocumentFinishedCaseProvider = () -> new SetDocumentFinishedCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get());
    this.viewRecentTitlesUseCaseProvider = () -> new ViewRecentTitlesUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewUserDocumentListUseCaseProvider = () -> new ViewUserDocumentListUseCase(reviewReviewRepositoryProvider.get(), promoRepositoryImplProvider.get(), logger2Provider.get());
    this.navigateSearchCaseProvider = () -> new NavigateSearchCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.discoverHomeIxveTraProvider = () -> new DiscoverHomeIxveTra(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewSearchCaseProvider = () -> new ViewSearchCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.armadilloPlaybackTrackerProvider = DoubleCheck.provider(() -> new ArmadilloPlaybackTracker(mediaBrowserControllerProvider.get(), audiobookPlaybackControllerProvider.get()));
    this.picassoProvider = DoubleCheck.provider(() -> providersModule.providePicasso(applicationProvider.get()));
    this.picassoCacheManagerProvider = DoubleCheck.provider(() -> new PicassoCacheManager(picassoProvider.get()));
    this.cacheCleanerProvider = com.solvirel.data.download.DownloadManagerFactory.create(applicationProvider::get);
    this.clearCacheDataCaseProvider = () -> new ClearCacheDataCase(armadilloPlaybackTrackerProvider.get(), picassoCacheManagerProvider.get(), cacheCleanerProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.stopDictionaryDownloadCaseProvider = () -> new StopDictionaryDownloadCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.cacheDataCaseProvider = () -> new CacheDataCase(armadilloPlaybackTrackerProvider.get(), picassoCacheManagerProvider.get(), cacheCleanerProvider.get(), logger2Provider.get());
    this.carouselViewAllLauncherProvider = () -> new CarouselViewAllLauncher(reviewReviewRepositoryProvider.get(), carouselViewAllNavigationCaseProvider.get(), simpleDestinationNavigationProvider.get(), logger2Provider.get());
    this.ixveTraCrosslinkPopupRelatedDocumentImplProvider = () -> new IxveTraCrosslinkPopupRelatedDocumentImpl(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.dismissCrosslinkBannerUseCaseProvider = () -> new DismissCrosslinkBannerUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.recentTitlesControllerProvider = DoubleCheck.provider(RecentTitlesControllerFactory.getInstance());
    this.jumpBackInControllerProvider = DoubleCheck.provider(HomeViewModelFactory.create(recentTitlesControllerProvider::get, userManagerProvider::get, settingsStoreProvider::get));
    this.hideDocFeedbackMenuCaseProvider = () -> new HideDocFeedbackMenuCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewFullDictionaryUseCaseProvider = () -> new ViewFullDictionaryUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.urlBrowserCaseProvider = () -> new UrlBrowserCase(navigationRouterProvider.get(), logger2Provider.get());
    this.toggleAutoplayCaseProvider = () -> new ToggleAutoplayCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewInternetConnectionCaseProvider = () -> new ViewInternetConnectionCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.downloadManagerTriggerProvider = () -> DownloadSourceFactory.provideDownloadSource(appProvidersModule, offlineManagerProvider.get(), downloadStateWatcherProvider.get(), booleanProvider.get());
    this.globalStatusBarDataSourceProvider = DoubleCheck.provider(app.di3.DownloadHelperFactory.create(appProvidersModule));
    this.offlineConditionProvider = () -> new OfflineCondition();
    this.ixveTraLatestPodcastsImplProvider = () -> new IxveTraLatestPodcastsImpl(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewFollowIconCaseProvider = () -> new ViewFollowIconCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.garteVoHeaderModuleProvider = () -> new GarteVoHeaderModule(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.openNextDocumentCaseProvider = () -> new OpenNextDocumentCase(reviewReviewRepositoryProvider.get(), epubReaderNavigateCaseProvider.get(), bookPageNavigatorProvider.get(), logger2Provider.get());
    this.saveUserOpinionCaseProvider = () -> new SaveUserOpinionCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.navigateToReviewDocumentFormProvider = () -> new NavigateToReviewDocumentForm(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.privacyPolicyNotificationNavigationProvider = () -> new PrivacyPolicyNotificationNavigation(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.promoDrawerCaseImplProvider = () -> new PromoDrawerCaseImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), coroutineContextIoDispatcherProvider.get(), compositeAnalyticsTrackerProvider.get());
    this.audioPlayerPrefsProvider = DoubleCheck.provider(DownloadStoreFactory.create(appProvidersModule, applicationProvider::get));
    this.audioV3DownloadsMigrationProvider = DownloadControllerFactory.create(appProvidersModule, audioPlayerPrefsProvider::get, experimentationRepositoryImplProvider::get);
    this.audiobookMigrationDialogNavigationProvider = () -> new AudiobookMigrationDialogNavigation(audioV3DownloadsMigrationProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.navigateDocFeedbackMenuPromoCaseProvider = () -> new NavigateDocFeedbackMenuPromoCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.resumeSubscriberOnboardingProvider = () -> new ResumeSubscriberOnboarding(logger2Provider.get(), reviewReviewRepositoryProvider.get(), navigationRouterProvider.get());
    this.viewAiAssistantTooltipActionProvider = () -> new ViewAiAssistantTooltipAction(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.ixveTraLibraryDocumentModuleProvider = () -> new IxveTraLibraryDocumentModule(logger2Provider.get(), reviewReviewRepositoryProvider.get());
    this.trustedClientCheckerProvider = () -> app.mediabrowser.ViewModelFactory.create();
    this.itemFilterProvider = () -> ItemFilterBinding.provideItemFilter(servicesModule, trustedClientCheckerProvider.get());
    this.mediaBrowserFeedProvider = () -> StateFactory.create();
    this.contentItemSourceProvider = DoubleCheck.provider(() -> ContentItemSourceBinding.provideContentItemSource(servicesModule, mediaBrowserFeedProvider.get()));
    this.mediaItemFactory2Provider = () -> new MediaItemFactory2();
    this.mediaItemFactoryProvider = () -> MediaItemFactoryBinding.provideMediaItemFactory(servicesModule, mediaItemFactory2Provider.get());
    this.notesBookmarksCaseProvider = () -> new NotesBookmarksCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.defaultJumpToPageUseCaseProvider = DefaultJumpToPageUseCaseFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, playbackRepositoryProvider::get, logger2Provider::get);
    this.noteCreateNavigatorProvider = ReaderLayoutFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, logger2Provider::get);
    this.deleteBookmarkUseCaseProvider = ReaderViewModelFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, logger2Provider::get);
    this.caseToShareQuotedTextImplProvider = () -> new CaseToShareQuotedTextImpl(reviewReviewRepositoryProvider.get(), shareUrlCaseImplProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.shareQuoteCaseProvider = () -> new ShareQuoteCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), caseToShareQuotedTextImplProvider.get(), logger2Provider.get());
    this.ixveTraUnlockMenuItemImplProvider = () -> new IxveTraUnlockMenuItemImpl(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.getDocumentEntitlementsImplProvider = () -> new GetDocumentEntitlementsImpl(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.tableOfContentsLoaderProvider = EditorialBlurb2Factory.create(reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, playbackRepositoryProvider::get, logger2Provider::get);
    this.selectChapterUseCaseProvider = SelectChapterUseCaseFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.navigateToNotificationsSettingsCaseProvider = () -> new NavigateToNotificationsSettingsCase(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.notificationBannerCaseProvider = () -> new NotificationBannerCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.hideNotificationBannerProvider = () -> new HideNotificationBanner(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.loadNotificationsProvider = () -> new LoadNotifications(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.topChartsNavigationCaseProvider = () -> new TopChartsNavigationCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.savedNavigationCaseProvider = () -> new SavedNavigationCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.markNotificationReadProvider = () -> new MarkNotificationRead(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.viewSubscriberOnboardingProvider = () -> new ViewSubscriberOnboarding(logger2Provider.get(), reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get());
    this.navigateOutOfOnboardingProvider = () -> new NavigateOutOfOnboarding(logger2Provider.get(), reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get());
    this.trackOnboardingPageNavigationProvider = () -> new TrackOnboardingPageNavigation(logger2Provider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get());
    this.subscriptionPlanListCaseImplProvider = () -> new SubscriptionPlanListCaseImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.navigateToGarleRoErrorBannerCaseProvider = () -> new NavigateToGarleRoErrorBannerCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.podcastEpisodeListUseCaseProvider = () -> new PodcastEpisodeListUseCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.publisherProfileUseCaseProvider = PublisherProfileUseCaseFactory.create(navigationRouterProvider::get, reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.caseToNavigateLatestFollowingProvider = () -> new CaseToNavigateLatestFollowing(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.followingCaseViewerProvider = () -> new FollowingCaseViewer(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewDocumentMenuPresenterProvider = ViewDocumentMenuPresenterFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, logger2Provider::get);
    this.ixveTraCurrentOpenDocumentProvider = () -> new IxveTraCurrentOpenDocument(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.navigateToTableOfContentsCaseProvider = NavigateToTableOfContentsCaseFactory.create(navigationRouterProvider::get, reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.quaneLioSavedStatusUseCaseProvider = () -> new QuaneLioSavedStatusUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewReviewsUseCaseProvider = () -> new ViewReviewsUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.caseToLogSearchFilterTappedProvider = () -> new CaseToLogSearchFilterTapped(compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateInterestsProvider = CaseToNavigateInterestsFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, crosslinkRouterImplProvider::get, logger2Provider::get);
    this.createShareQuoteCaseImplProvider = () -> new CreateShareQuoteCaseImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), shareUrlCaseImplProvider.get());
    this.navigateGlobalTabCaseProvider = () -> new NavigateGlobalTabCase(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.endOfPreviewPageImplProvider = () -> new EndOfPreviewPageImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.viewGarteVoPageCaseProvider = () -> new ViewGarteVoPageCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.saveHighlightNoteUseCaseProvider = () -> new SaveHighlightNoteUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), playbackRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.noteEditorCaseProvider = () -> new NoteEditorCase(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.chunkSizePolicyProvider = () -> new ChunkSizePolicy();
    this.reviewFormExitUseCaseProvider = () -> new ReviewFormExitUseCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), chunkSizePolicyProvider.get(), logger2Provider.get());
    this.caseToValidateUserReviewImplProvider = () -> new CaseToValidateUserReviewImpl(reviewReviewRepositoryProvider.get(), chunkSizePolicyProvider.get(), logger2Provider.get());
    this.reviewDocumentPresenterProvider = () -> new ReviewDocumentPresenter(reviewReviewRepositoryProvider.get(), chunkSizePolicyProvider.get(), logger2Provider.get());
    this.getThumbnailDataUseCaseProvider = () -> new GetThumbnailDataUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.messageToastImplProvider = () -> new MessageToastImpl();
    this.messageEventHandlerProvider = () -> MessageEventHandlerBinding.provideMessageEventHandler(audioModule, messageToastImplProvider.get());
    this.audioPlayerMetadataUseCaseProvider = () -> new AudioPlayerMetadataUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.redownloadOfflineCaseProvider = () -> new RedownloadOfflineCase(navigationRouterProvider.get(), removeDownloadUseCaseProvider.get(), downloadOfflineCaseProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.audioPlayerExitHandlerProvider = ReaderQuadFactoryB.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, navigationRouterProvider::get, logger2Provider::get);
    this.ixveTraAudioMiniPlayerVisibilityImplProvider = () -> new IxveTraAudioMiniPlayerVisibilityImpl(reviewReviewRepositoryProvider.get(), playbackRepositoryProvider.get(), logger2Provider.get());
    this.observeGlobalNavStatusCaseProvider = () -> new ObserveGlobalNavStatusCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.notificationCenterNavigationCaseProvider = () -> new NotificationCenterNavigationCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.clearSearchHistoryCaseProvider = () -> new ClearSearchHistoryCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.getSearchHistoryCaseProvider = () -> new GetSearchHistoryCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewSearchWebViewResultsCaseProvider = () -> new ViewSearchWebViewResultsCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.solvirelApiRepositoryProvider = DoubleCheck.provider(CoroutineScopeFactory.create(coroutineContextIoDispatcherProvider::get, coroutineContextIoDispatcherProvider::get));
    this.requestExecutorProvider = ModuleProviderFactory.create(repositoryModule, solvirelApiRepositoryProvider::get);
    this.caseReadingHistoryAppenderProvider = EventHandlerFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, logger2Provider::get);
    this.caseStatusUpdaterProvider = () -> new CaseStatusUpdater(reviewReviewRepositoryProvider.get());
    this.browsableDocumentCaseProvider = () -> new BrowsableDocumentCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.getReadingHistoryCaseProvider = () -> new GetReadingHistoryCase(reviewReviewRepositoryProvider.get(), playbackRepositoryProvider.get(), logger2Provider.get());
    this.navigateToSubscriptionPlanListCaseProvider = () -> new NavigateToSubscriptionPlanListCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.viewObnoRenWithArticlesUseCaseProvider = () -> new ViewObnoRenWithArticlesUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.clearEpubSearchImplProvider = () -> new ClearEpubSearchImpl(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.searchInReaderUseCaseProvider = () -> new SearchInReaderUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get());
    this.viewReaderSearchImplProvider = () -> new ViewReaderSearchImpl(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.getPodcastQueuesUseCaseProvider = () -> new GetPodcastQueuesUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.buildMetadataCaseProvider = () -> new BuildMetadataCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.viewSettingsUserProfileCaseProvider = () -> new ViewSettingsUserProfileCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.topLevelSettingsCaseProvider = () -> new TopLevelSettingsCase(reviewReviewRepositoryProvider.get(), languageSettingsCaseProvider.get(), currentServerCaseProvider.get(), buildMetadataCaseProvider.get(), viewSettingsUserProfileCaseProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.navigateAccountCaseProvider = () -> new NavigateAccountCase(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateBrandSeparationProvider = () -> new CaseToNavigateBrandSeparation(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateFaqSupportProvider = () -> new CaseToNavigateFaqSupport(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateAudiobookPreferencesProvider = DoubleCheck.provider(() -> new CaseToNavigateAudiobookPreferences(navigationRouterProvider.get(), logger2Provider.get()));
    this.navigateToLanguagePreferencesCaseProvider = () -> new NavigateToLanguagePreferencesCase(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateDownloadSettingsProvider = () -> new CaseToNavigateDownloadSettings(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.navigateToPrivacySettingsCaseProvider = () -> new NavigateToPrivacySettingsCase(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.navigateToOpenSourceLicensesCaseProvider = () -> new NavigateToOpenSourceLicensesCase(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigateCurrentProvider = () -> new CaseToNavigateCurrent(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.caseToNavigateJalmeZaSettingsProvider = () -> new CaseToNavigateJalmeZaSettings(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.caseToNavigateDataViewerProvider = () -> new CaseToNavigateDataViewer(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.navigateToFeatureFlagsCaseProvider = () -> new NavigateToFeatureFlagsCase(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get());
    this.seriesListUseCaseProvider = () -> new SeriesListUseCase(reviewReviewRepositoryProvider.get(), promoRepositoryImplProvider.get(), creditLoaderProvider.get(), logger2Provider.get());
    this.setDocumentUnfinishedProvider = () -> new SetDocumentUnfinished(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get());
    this.toggleDocumentFinishedImplProvider = () -> new ToggleDocumentFinishedImpl(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), logger2Provider.get(), compositeAnalyticsTrackerProvider.get(), setDocumentFinishedCaseProvider.get(), setDocumentUnfinishedProvider.get());
    this.explicitOptInPrivacyPolicyCaseProvider = () -> new ExplicitOptInPrivacyPolicyCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.dismissPrivacyPolicyNotificationCaseProvider = () -> new DismissPrivacyPolicyNotificationCase(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.caseToNavigatePrivacyPolicyProvider = () -> new CaseToNavigatePrivacyPolicy(navigationRouterProvider.get(), reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.outOfStorageUtilsProvider = OutOfStorageUtilsFactory.create(appModule);
    this.scranalyticsProvider = DoubleCheck.provider(ScranalyticsFactory.create(analyticsModule));
    this.audioV3SwitchCleanerProvider = () -> new app.audio.download.AudioV3SwitchCleaner(mediaBrowserControllerProvider.get());
    this.audioV2SwitchCleanerProvider = () -> new app.audio.download.AudioV2SwitchCleaner(playbackEngineProvider.get());
    this.languagePreferencesImplProvider = () -> new LanguagePreferencesImpl(contextProvider.get());
    this.requestFactoryProvider = ApiClientFactory.create(appProvidersModule);
    this.dralaToAppProvider = () -> new DralaToApp(reviewReviewRepositoryProvider.get(), logger2Provider.get(), experimentationUpdaterProvider.get(), iterableUserAdapterProvider.get(), userMonitoringControllerProvider.get());
    this.localeSourceProvider = DoubleCheck.provider(ImageLoaderConfigFactory.create(kdProvidersModule, applicationProvider::get));
    this.cleanupHandlerProvider = () -> new CleanupHandler();
    this.audiobookRedownloadMigrationProvider = DownloadTaskProviderFactory.create(servicesModule);
    this.intentNavDestinationMapperProvider = () -> new IntentNavDestinationMapper(applicationProvider.get());
    this.mainNavigatorProvider = () -> new MainNavigator(navigationRouterProvider.get(), intentNavDestinationMapperProvider.get(), legacyMainMenuLauncherProvider.get());
    this.appNavLifecycleSetupProvider = () -> new AppNavLifecycleSetup(mainNavigatorProvider.get());
    this.closeAiAssistantTooltipActionProvider = () -> new CloseAiAssistantTooltipAction(reviewReviewRepositoryProvider.get(), navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.ixveTraAiAssistantProvider = () -> new IxveTraAiAssistant(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.pageBookmarkStatusCaseProvider = () -> new PageBookmarkStatusCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.saveBookmarkUseCaseProvider = ReaderPagerFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.navigateToNotesBookmarksUseCaseProvider = ReaderRendererFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.cynoLorClickedHandlerProvider = () -> new CynoLorClickedHandler(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), caseToNavigateDeepLinkProvider.get(), logger2Provider.get());
    this.cynoLorClosedHandlerProvider = () -> new CynoLorClosedHandler(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.cynoLorViewedHandlerProvider = () -> new CynoLorViewedHandler(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.documentListModulesIxveTraProvider = () -> new DocumentListModulesIxveTra(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.ixveTraAudioPlayerFollowPodcastActionProvider = ObserverFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, logger2Provider::get);
    this.interestListUseCaseProvider = () -> new InterestListUseCase(reviewReviewRepositoryProvider.get(), logger2Provider.get());
    this.caseToNavigateCollectionImplProvider = () -> new CaseToNavigateCollectionImpl(navigationRouterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.viewPublicationCaseProvider = () -> new ViewPublicationCase(reviewReviewRepositoryProvider.get(), moduleRouterProvider.get(), logger2Provider.get());
    this.audioPlayerStateUseCaseProvider = TransformerFactory2.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, coroutineContextMainDispatcherProvider::get, logger2Provider::get);
    this.navigatePlaybackSpeedMenuCaseProvider = ReaderQuintFactoryC.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, navigationRouterProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.navigateSleepTimerMenuCaseProvider = ReaderQuintFactoryE.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.navigateToAudioOptionsMenuUseCaseProvider = ReaderQuintFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.miniPlayerVisibilityActionProvider = OverlayFactory.create(navigationRouterProvider::get, reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, logger2Provider::get);
    this.setSeekPreviewPositionCaseProvider = app.playback2.ControllerFactory.create(playbackRepositoryProvider::get, logger2Provider::get);
    this.seekToPreviewPositionCaseProvider = SelectorFactory.create(playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.seekToJumpBackPositionCaseProvider = BoundaryFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, logger2Provider::get);
    this.goOverReaderBoundariesImplProvider = GoOverReaderBoundariesImplFactory.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, logger2Provider::get);
    this.viewModelComponentProvider = InstanceFactory.create(ViewModelComponent.create(resourcesProvider::get, audioPlayerStateUseCaseProvider::get, audioControlCommandHandlerProvider::get, navigatePlaybackSpeedMenuCaseProvider::get, navigateSleepTimerMenuCaseProvider::get, navigateToAudioOptionsMenuUseCaseProvider::get, navigateToNotesBookmarksUseCaseProvider::get, audioPlayerExitHandlerProvider::get, saveBookmarkUseCaseProvider::get, miniPlayerVisibilityActionProvider::get, setSeekPreviewPositionCaseProvider::get, seekToPreviewPositionCaseProvider::get, seekToJumpBackPositionCaseProvider::get, caseReadingHistoryAppenderProvider::get, simpleDestinationNavigationProvider::get, goOverReaderBoundariesImplProvider::get, caseToStartNewAudioSessionImplProvider::get));
    this.quickViewPresenterProvider = () -> new QuickViewPresenter(reviewReviewRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.audioPlayerProvider = app.audio2.ApplicationFactory.create(applicationProvider::get);
    this.mediaPlayerAdapterProvider = app.player.url.DependencyFactory.create(audioPlayerProvider::get);
    this.caseToPlayAudiobookSampleImplProvider = () -> new CaseToPlayAudiobookSampleImpl(reviewReviewRepositoryProvider.get(), mediaPlayerAdapterProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.mapAssistedViewModelsProvider = () -> java.util.Map.of(AudioPlayerViewModel.class, (ViewModelProviderFactory) ViewModelFactoryAdapter.create(viewModelComponentProvider.get()).get(), QuickViewViewModel.class, (ViewModelProviderFactory) h -> new QuickViewViewModel(h, contextProvider.get(), quickViewPresenterProvider.get(), caseToAddDocPrilaRixImplProvider.get(), removeFromLibraryUseCaseProvider.get(), caseToPlayAudiobookSampleImplProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get(), bookPageNavigatorProvider.get()));
    this.seekToAudioPercentCaseProvider = ReaderPairFactory.create(playbackRepositoryProvider::get, logger2Provider::get);
    this.playerViewModelProvider = () -> new PlayerViewModel(audioControlCommandHandlerProvider.get(), seekToAudioPercentCaseProvider.get());
    this.tocViewModelProvider = () -> new TocViewModel(resourcesProvider.get(), tableOfContentsLoaderProvider.get(), selectChapterUseCaseProvider.get(), simpleDestinationNavigationProvider.get());
    this.playbackSpeedCaseProvider = ReceiverFactory.create(reviewReviewRepositoryProvider::get, logger2Provider::get);
    this.setPlaybackSpeedCaseProvider = AdapterFactory.create(playbackRepositoryProvider::get, reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.playbackSpeedViewModelProvider = app.audioplayer.ControllerFactory.create(playbackSpeedCaseProvider::get, setPlaybackSpeedCaseProvider::get, simpleDestinationNavigationProvider::get);
    this.sleepTimerViewCaseProvider = app.playback2.ReaderSessionFactory.create(reviewReviewRepositoryProvider::get, logger2Provider::get);
    this.sleepTimerUseCaseProvider = HolderFactory.create(playbackRepositoryProvider::get, reviewReviewRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.cancelSleepTimerCaseProvider = SenderFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.sleepTimerViewModelProvider = ScreenStateFactory.create(resourcesProvider::get, simpleDestinationNavigationProvider::get, sleepTimerViewCaseProvider::get, sleepTimerUseCaseProvider::get, cancelSleepTimerCaseProvider::get);
    this.navigateToAutoplaySettingsUseCaseProvider = ReaderQuintFactoryB.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.navigateSkipIntervalMenuCaseProvider = ReaderQuintFactoryD.create(reviewReviewRepositoryProvider::get, navigationRouterProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.caseToLogAudioOmniMenuCloseProvider = () -> new CaseToLogAudioOmniMenuClose(playbackRepositoryProvider.get(), compositeAnalyticsTrackerProvider.get(), logger2Provider.get());
    this.audioOptionsViewModelProvider = ScreenComponentFactory.create(resourcesProvider::get, coroutineContextIoDispatcherProvider::get, viewDocumentMenuPresenterProvider::get, quaneLioSavedStatusUseCaseProvider::get, toggleDocPrilaRixProvider::get, viewDownloadProgressUseCaseProvider::get, toggleDownloadCaseProvider::get, navigateToTableOfContentsCaseProvider::get, navigateToNotesBookmarksUseCaseProvider::get, caseToShareDocumentImplProvider::get, bookPageNavigatorProvider::get, reportIssueCaseProvider::get, toggleFollowItemCaseProvider::get, ixveTraAudioPlayerFollowPodcastActionProvider::get, navigateToAutoplaySettingsUseCaseProvider::get, navigateSkipIntervalMenuCaseProvider::get, simpleDestinationNavigationProvider::get, unlockDocumentUseCaseProvider::get, caseToLogAudioOmniMenuCloseProvider::get);
    this.autoplayActionProvider = app.playback2.PresenterFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.autoplayViewModelProvider = TripleDependencyFactory.create(simpleDestinationNavigationProvider::get, autoplaySettingCaseProvider::get, autoplayActionProvider::get);
    this.skipDistanceActionProvider = ListenerFactory.create(reviewReviewRepositoryProvider::get, playbackRepositoryProvider::get, compositeAnalyticsTrackerProvider::get, logger2Provider::get);
    this.skipDistanceCaseProvider = ResolverFactory.create(reviewReviewRepositoryProvider::get, logger2Provider::get);
    this.audioSkipIntervalViewModelProvider = app.audioplayer.RepositoryFactory.create(simpleDestinationNavigationProvider::get, skipDistanceActionProvider::get, skipDistanceCaseProvider::get, logger2Provider::get);
    this.notesBookmarksViewModelProvider = () -> new NotesBookmarksViewModel(resourcesProvider.get(), notesBookmarksCaseProvider.get(), defaultJumpToPageUseCaseProvider.get(), noteCreateNavigatorProvider.get(), simpleDestinationNavigationProvider.get(), deleteAnnotationInteractorProvider.get(), deleteBookmarkUseCaseProvider.get());
    this.mapViewModelsProvider = () -> java.util.Map.of(PlayerViewModel.class, (app.inject.Provider<?>) playerViewModelProvider::get, TocViewModel.class, (app.inject.Provider<?>) tocViewModelProvider::get, PlaybackSpeedViewModel.class, (app.inject.Provider<?>) playbackSpeedViewModelProvider::get, SleepTimerViewModel.class, (app.inject.Provider<?>) sleepTimerViewModelProvider::get, AudioOptionsViewModel.class, (app.inject.Provider<?>) audioOptionsViewModelProvider::get, AutoplayViewModel.class, (app.inject.Provider<?>) autoplayViewModelProvider::get, AudioSkipIntervalViewModel.class, (app.inject.Provider<?>) audioSkipIntervalViewModelProvider::get, NotesBookmarksViewModel.class, (app.inject.Provider<?>) notesBookmarksViewModelProvider::get);
    this.viewModelFactoryMapProvider = MapFactory2.create(mapAssistedViewModelsProvider::get, mapViewModelsProvider::get);
  }

  @Override
  public void inject(CarouselFragment target) {
  }

  @Override
  public void inject(LibraryItemView target) {
  }

  @Override
  public void inject(ReviewSyncWorker target) {
    target.api = annotationCloudRepositoryProvider.get();
    target.gson = gsonProvider.get();
  }

  @Override
  public void inject(ShelfFragment target) {
  }

  @Override
  public void inject(SavedHeaderView target) {
  }

  @Override
  public void inject(ProfileEditFragment target) {
  }

  @Override
  public void inject(OnboardingFragment target) {
  }

  @Override
  public void inject(AccountFlowActivity target) {
    AccountFlowActivityInjector.injectAppRepository(target, reviewReviewRepositoryProvider.get());
    AccountFlowActivityInjector.injectHomeNavConfig(target, homeNavConfigProvider.get());
  }

  @Override
  public void inject(RatingAndReviewActivity target) {
    RatingAndReviewActivityMembersInjector.injectNavigationGraph(target, ratingAndReviewNavigationGraphProvider.get());
    RatingAndReviewActivityMembersInjector.injectPresenter(target, reviewControllerProvider.get());
  }

  @Override
  public void inject(RemoveFromLibraryConfirmationPresenter target) {
    target.caseToRemoveFromLibrary = removeFromLibraryUseCaseProvider.get();
  }

  @Override
  public void inject(BannerView target) {
  }

  @Override
  public AnalyticsTracker analyticsTracker() {
    return compositeAnalyticsTrackerProvider.get();
  }

  @Override
  public void inject(RatingBarView target) {
  }

  @Override
  public void inject(QAServerDialogPresenter target) {
    QAServerDialogPresenterMembersInjector.injectDLogger(target, logger2Provider.get());
    QAServerDialogPresenterMembersInjector.injectSelectNewServer(target, deviceLanguageSyncerProvider.get());
    QAServerDialogPresenterMembersInjector.injectViewQaServer(target, currentServerCaseProvider.get());
  }

  @Override
  public void inject(SolvirelDialogPresenter target) {
    target.ixveTraAlertDialog = viewAlertDialogCaseProvider.get();
  }

  @Override
  public void inject(QuoteView target) {
  }

  @Override
  public void inject(SeriesFragment target) {
  }

  @Override
  public void inject(SavedSortView target) {
  }

  @Override
  public void inject(ReaderFragment target) {
  }

  @Override
  public void inject(PageIndicatorView target) {
  }

  @Override
  public void inject(PromoView target) {
  }

  @Override
  public void inject(PreferenceItemView target) {
  }

  @Override
  public void inject(SnapshotView target) {
  }

  @Override
  public void inject(modules.MagazineModuleView target) {
  }

  @Override
  public void inject(SavedFilterView target) {
  }

  @Override
  public void inject(RatingDialogFragmentActivity target) {
    RatingDialogFragmentActivityMembersInjector.injectNavigationGraph(target, destinationsNavigationRouterProvider.get());
  }

  @Override
  public void inject(modules.FeaturedModuleView target) {
  }

  @Override
  public void inject(HeaderTitleView target) {
  }

  @Override
  public void inject(modules.PodcastModuleView target) {
  }

  @Override
  public void inject(SpotlightView target) {
  }

  @Override
  public void inject(GarteVoActivity target) {
    GarteVoActivityInjector.injectGarteVoMembers(target, drawerDestinationRulesProvider.get());
  }

  @Override
  public void inject(AnnotationDeletedMessagePresenter target) {
    BasicDismissibleMessagePresenterInjector.injectPresenter(target, messageDismissListenerProvider.get());
    target.restoreDeletedNoteHighlight = restoreDeletedNoteHighlightCaseProvider.get();
  }

  @Override
  public void inject(modules.ListModuleView target) {
  }

  @Override
  public void inject(CohesiveContentThumbnail target) {
    CohesiveContentThumbnailInjector.injectListener(target, documentActionListenerProvider.get());
  }

  @Override
  public void inject(ProfileFragment target) {
  }

  @Override
  public void inject(InterestFragment target) {
  }

  @Override
  public void inject(modules.SpotlightModuleView target) {
  }

  @Override
  public void inject(NoteItemView target) {
  }

  @Override
  public void inject(TocFragment target) {
  }

  @Override
  public void inject(AuthorFragment target) {
  }

  @Override
  public void inject(LibraryHeaderView target) {
  }

  @Override
  public void inject(PodcastFragment target) {
  }

  @Override
  public void inject(AuthorCellView target) {
  }

  @Override
  public void inject(modules.SeriesModuleView target) {
  }

  @Override
  public HomeRepository homeRepository() {
    return homeRepositoryProvider.get();
  }

  @Override
  public DownloadRepository downloadRepository() {
    return downloadRepositoryProvider.get();
  }

  @Override
  public void inject(BookmarksFragment target) {
  }

  @Override
  public void inject(BookCellView target) {
  }

  @Override
  public void inject(RatingsReviewsFragment target) {
  }

  @Override
  public void inject(NoteEditorFragment target) {
    target.themeManager = themeManager2Provider.get();
  }

  @Override
  public void inject(ViewerFragment target) {
  }

  @Override
  public void inject(SingleFragmentActivity target) {
    SingleFragmentActivityInjector.injectNavigationGraph(target, tooltipNavConfigProvider.get());
  }

  @Override
  public void inject(EpubContentWorker target) {
    EpubContentWorkerInjector.injectStore(target, apiRepositoryImplProvider.get());
    EpubContentWorkerInjector.injectDispatcher(target, coroutineContextIoDispatcherProvider.get());
    EpubContentWorkerInjector.injectNetworkClient(target, documentRepositoryProvider.get());
    EpubContentWorkerInjector.injectRepository(target, documentsDbAdapterProvider.get());
    EpubContentWorkerInjector.injectConfig(target, stateDocFileLoaderWrapperProvider.get());
    EpubContentWorkerInjector.injectCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
  }

  @Override
  public UserManager userSessionManager() {
    return userManagerProvider.get();
  }

  @Override
  public void inject(BadgeView target) {
  }

  @Override
  public void inject(SubtitleRowView target) {
  }

  @Override
  public void inject(TocHeaderView target) {
  }

  @Override
  public void inject(TileView target) {
  }

  @Override
  public void inject(HighlightsFragment target) {
  }

  @Override
  public void inject(UpsellPopupFragment target) {
  }

  @Override
  public void inject(OldCarouselPortraitMetadata target) {
    CarouselPortraitMetadataInjector.injectListener(target, documentActionListenerProvider.get());
    OldCarouselPortraitMetadataInjector.injectListener(target, documentActionListenerProvider.get());
  }

  @Override
  public void inject(EverandAudioDownloadService target) {
    AudioDownloadServiceInjector.injectDownloadManager(target, downloadManagerProvider.get());
  }

  @Override
  public void inject(ChipGroupView target) {
  }

  @Override
  public void inject(AudioFragment target) {
  }

  @Override
  public void inject(ContentFragment target) {
  }

  @Override
  public void inject(SyncStatusView target) {
  }

  @Override
  public ConfigStore configStore() {
    return configStoreProvider.get();
  }

  @Override
  public void inject(AppStartup target) {
  }

  @Override
  public StorageManager storageManager() {
    return storageManagerProvider.get();
  }

  @Override
  public AppLogger appLogger() {
    return appLoggerProvider.get();
  }

  @Override
  public void inject(PelveTorCategoryActivity target) {
    PelveTorCategoryActivity_MembersInjector.injectNavGraph(target, devFeaturesCategoryNavGraphProvider.get());
  }

  @Override
  public void inject(BookPageActivity target) {
    BookPageActivityMembersInjector.injectNavigationGraph(target, profileNavConfigProvider.get());
  }

  @Override
  public void inject(PlayerControlsView target) {
  }

  @Override
  public void inject(UpdatePaymentDialogPresenter target) {
    UpdatePaymentDialogPresenterInjector.injectCaseToNavigateUpdatePaymentInfo(target, paymentInfoCaseProvider.get());
  }

  @Override
  public void inject(HeaderView target) {
  }

  @Override
  public void inject(RankingItemView target) {
  }

  @Override
  public void inject(PdfDownloadWorker target) {
    PdfDownloadWorkerInjector.injectStore(target, apiRepositoryImplProvider.get());
    PdfDownloadWorkerInjector.injectCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
    PdfDownloadWorkerInjector.injectNetworkClient(target, documentRepositoryProvider.get());
    PdfDownloadWorkerInjector.injectDispatcher(target, coroutineContextIoDispatcherProvider.get());
    PdfDownloadWorkerInjector.injectFileStore(target, apiConfigProvider.get());
  }

  @Override
  public void inject(NoteActivity target) {
    NoteActivityInjector.injectNoteM(target, stateHolder25Provider.get());
    NoteActivityInjector.injectNoteL(target, themeManager2Provider.get());
  }

  @Override
  public void inject(ReaderLoadingFailureDialogPresenter target) {
    target.ixveTraReaderLoadingFailureDialog = readerLoadingFailureDialogPresenter2Provider.get();
    target.caseToNavigateToSimpleDestination = simpleDestinationNavigationProvider.get();
    target.caseToNavigateAppVersionUpdate = caseToNavigateAppVersionUpdateProvider.get();
  }

  @Override
  public void inject(DownloadTracker target) {
  }

  @Override
  public void inject(LibraryFragment target) {
    LibraryFragmentInjector.setRemoteApi(target, experimentationRepositoryImplProvider.get());
    LibraryFragmentInjector.setSessionStore(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(NotificationPollWorker target) {
    target.notificationController = new PlaybackControllerModule().provideNotificationController(new NotificationsLoader(loadNotificationsProvider.get()));
  }

  @Override
  public void inject(DownloadIcon_Old target) {
    DownloadIconOldInjector.injectSolvirelDownloadManager(target, offlineManagerProvider.get());
    DownloadIconOldInjector.injectExperimentationRepository(target, experimentationRepositoryImplProvider.get());
    DownloadIconOldInjector.injectCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
  }

  @Override
  public void inject(ArmadilloMediaButtonReceiver target) {
  }

  @Override
  public void inject(modules.AuthorModuleView target) {
  }

  @Override
  public void inject(SavedItemView target) {
  }

  @Override
  public void inject(StartupTask target) {
  }

  @Override
  public void inject(EpubMetadataWorker target) {
    EpubMetadataWorkerInjector.injectStore(target, apiRepositoryImplProvider.get());
    EpubMetadataWorkerInjector.injectDispatcher(target, coroutineContextIoDispatcherProvider.get());
    EpubMetadataWorkerInjector.injectNetworkClient(target, documentRepositoryProvider.get());
    EpubMetadataWorkerInjector.injectRepository(target, documentsDbAdapterProvider.get());
    EpubMetadataWorkerInjector.injectConfig(target, stateDocFileLoaderWrapperProvider.get());
    EpubMetadataWorkerInjector.injectCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
  }

  @Override
  public void inject(ArticleReaderActivity target) {
  }

  @Override
  public void inject(EpubSettingsFragment target) {
  }

  @Override
  public void inject(GlobalNavView target) {
  }

  @Override
  public void inject(BulkUnfollowItemConfirmationPresenter target) {
    target.caseToBulkUnfollow = bulkUnfollowCaseProvider.get();
  }

  @Override
  public void inject(NotesFragment target) {
  }

  @Override
  public void inject(SyncFragment target) {
  }

  @Override
  public void inject(TooltipPopupFragment target) {
  }

  @Override
  public void inject(RankingFragment target) {
  }

  @Override
  public void inject(HomeFragment target) {
    HomeAdapterInjector.injectAdapter(target, homeContentTypeStoreProvider.get());
  }

  @Override
  public void inject(ReaderOverlayView target) {
  }

  @Override
  public void inject(modules.PromoModuleView target) {
  }

  @Override
  public void inject(EditorialFragment target) {
  }

  @Override
  public void inject(CollectionItemRemovalSyncWorker target) {
    target.gson = gsonProvider.get();
    target.collectionDatabase = libraryDaoImplProvider.get();
    target.apiRepo = apiRepositoryImplProvider.get();
    target.saveLibraryRepository = documentSyncRepositoryProvider.get();
  }

  @Override
  public void inject(AudioErrorRetryDialogPresenter target) {
    AudioErrorRetryDialogInjector.injectPlayerService(target, simpleDestinationNavigationProvider.get());
    AudioErrorRetryDialogInjector.injectRetryPolicy(target, caseToStartNewAudioSessionImplProvider.get());
    AudioErrorRetryDialogInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(PlaybackControlsView target) {
  }

  @Override
  public void inject(ArmadilloPlayerFragment target) {
  }

  @Override
  public void inject(DocumentViewActivity target) {
    DocumentViewActivityMembersInjector.injectNavigationGraph(target, documentCenterNavConfigProvider.get());
  }

  @Override
  public void inject(HttpErrorAlertActivity target) {
    HttpErrorAlertActivity_MembersInjector.injectNavigationGraph(target, appNavigationGraphProvider.get());
  }

  @Override
  public void inject(TopicFragment target) {
  }

  @Override
  public void inject(ArmadilloSleepTimerFragment target) {
  }

  @Override
  public void inject(UpdateSubscriptionActivity target) {
  }

  @Override
  public void inject(discover.DiscoverFragment target) {
  }

  @Override
  public void inject(SavedListFragment target) {
  }

  @Override
  public void inject(PageView target) {
  }

  @Override
  public void inject(DocumentRedeemWorker target) {
    target.gson = gsonProvider.get();
    target.logger = logger2Provider.get();
    target.apiRepo = apiRepositoryImplProvider.get();
    target.documentRepository = documentRepositoryProvider.get();
    target.userRepository = accountRepositoryProvider.get();
  }

  @Override
  public void inject(RemoveReviewConfirmationDialogPresenter target) {
    target.ixveTraRemoveReview = removeReviewConfirmDialogPresenterProvider.get();
    target.caseToRemoveReview = removeUserReviewOrVoteUseCaseProvider.get();
  }

  @Override
  public void inject(CollectionFragment target) {
  }

  @Override
  public PreferenceStore preferenceStore() {
    return preferenceStoreProvider.get();
  }

  @Override
  public void inject(AudiobookMigrationNotificationDialog target) {
    target.caseToDownloadOffline = downloadOfflineCaseProvider.get();
    target.caseToScheduleDownloads = scheduleDownloadsUseCaseProvider.get();
    target.analytics = compositeAnalyticsTrackerProvider.get();
  }

  @Override
  public MediaRepository mediaRepository() {
    return mediaRepositoryProvider.get();
  }

  @Override
  public void inject(AnnotationView target) {
  }

  @Override
  public void inject(RemoveDownloadConfirmationDialogPresenter target) {
    target.removeDownload = removeDownloadUseCaseProvider.get();
    target.viewDownloadProgress = viewDownloadProgressUseCaseProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(MagazineCellView target) {
  }

  @Override
  public void inject(modules.GridModuleView target) {
  }

  @Override
  public void inject(modules.RankedModuleView target) {
  }

  @Override
  public void inject(MagazineFragment target) {
  }

  @Override
  public void inject(GalaxyGiftsActivity target) {
    GalaxyGiftsActivityMembersInjector.injectNavigationGraph(target, galaxyGiftsNavigationGraphProvider.get());
  }

  @Override
  public void inject(NarratorFragment target) {
  }

  @Override
  public void inject(LoggedOutAlertActivity target) {
    LoggedOutAlertActivity_MembersInjector.injectNavigationGraph(target, loggedOutAlertNavGraphProvider.get());
  }

  @Override
  public void inject(PlayerProgressView target) {
  }

  @Override
  public void inject(FeedbackFragment target) {
  }

  @Override
  public void inject(UnlockConfirmationDialogPresenter target) {
    target.logger = logger2Provider.get();
    target.ixveTraConfirmation = ixveTraDocumentUnlockConfirmationProvider.get();
    target.caseToUnlockDocument = unlockDocumentUseCaseProvider.get();
    target.caseToLogEvent = caseToLogEventProvider.get();
  }

  @Override
  public void inject(RemoveFromRecentTitlesConfirmationPresenter target) {
    target.caseToDeleteRecentTitles = caseToDeleteRecentTitlesImplProvider.get();
  }

  @Override
  public void inject(SettingsNotificationsActivity target) {
    SettingsNotificationsActivity_MembersInjector.injectNavigationGraph(target, settingsNotificationsNavGraphProvider.get());
  }

  @Override
  public void inject(ToggleRowView target) {
  }

  @Override
  public void inject(ReviewFragment target) {
  }

  @Override
  public void inject(PlaybackQueueFragment target) {
  }

  @Override
  public void inject(SavedGridFragment target) {
  }

  @Override
  public void inject(UnfollowConfirmationDialogPresenter target) {
    target.caseToUnfollowItem = unfollowItemUseCaseProvider.get();
  }

  @Override
  public HomeTabsManager homeTabsManager() {
    return homeTabsManagerProvider.get();
  }

  @Override
  public void inject(SubscriptionPlanView target) {
  }

  @Override
  public void inject(ListPopupFragment target) {
  }

  @Override
  public NetworkMonitor networkMonitor() {
    return networkMonitorProvider.get();
  }

  @Override
  public void inject(NotificationsApiRequestWorker target) {
  }

  @Override
  public void inject(ArticleFragment target) {
  }

  @Override
  public DownloadTracker downloadTracker() {
    return downloadTrackerProvider.get();
  }

  @Override
  public void inject(ConfigurationActivity target) {
    ConfigurationActivityMembersInjector.injectNavigationGraph(target, appNavigationGraphProvider.get());
  }

  @Override
  public void inject(PlaybackTimerView target) {
  }

  @Override
  public void inject(PaywallOfferView target) {
  }

  @Override
  public void inject(DocumentDetailsFragment target) {
  }

  @Override
  public void inject(RestartAppListener target) {
    RestartAppListener_MembersInjector.injectRestartApplicationEffectSource(target, restartApplicationCaseProvider.get());
  }

  @Override
  public void inject(NavigationErrorCrossLinkDialogPresenter target) {
    target.logger = logger2Provider.get();
    target.caseToNavigateRemoteDestination = brandCrossLinkNavigationProvider.get();
  }

  @Override
  public void inject(ThumbnailView target) {
  }

  @Override
  public void inject(MibeBexConfirmationPresenter target) {
    BasicDismissibleMessagePresenterInjector.injectPresenter(target, messageDismissListenerProvider.get());
    target.logger = logger2Provider.get();
    target.caseToDeleteMibeBex = deleteMibeBexCaseProvider.get();
    target.defaultDispatcher = coroutineContextDefaultDispatcherProvider.get();
  }

  @Override
  public void inject(CategoryFragment target) {
  }

  @Override
  public NetworkUtils connectivityTracker() {
    return networkUtilsProvider.get();
  }

  @Override
  public void inject(NotificationCenterActivity target) {
    NotificationCenterMembersInjector.injectCenterDependency(target, readingTabRulesProvider.get());
  }

  @Override
  public void inject(HistoryItemView target) {
  }

  @Override
  public void inject(ProgressSyncWorker target) {
    target.api = annotationCloudRepositoryProvider.get();
    target.userRepository = accountRepositoryProvider.get();
    target.gson = gsonProvider.get();
  }

  @Override
  public void inject(FollowingFragment target) {
  }

  @Override
  public void inject(HelpCenterActivity target) {
    HelpCenterActivity_MembersInjector.injectNavigationGraph(target, helpCenterNavGraphProvider.get());
  }

  @Override
  public void inject(ShareFragment target) {
  }

  @Override
  public void inject(modules.BookModuleView target) {
  }

  @Override
  public void inject(MenuHeaderView target) {
  }

  @Override
  public void inject(DownloadService target) {
    target.downloadManager = downloadCallbackProvider.get();
    target.downloadRepository = documentsDbAdapterProvider.get();
    target.downloadController = offlineManagerProvider.get();
  }

  @Override
  public void inject(LookupFragment target) {
  }

  @Override
  public void inject(modules.HeroModuleView target) {
  }

  @Override
  public void inject(OfflineBannerView target) {
  }

  @Override
  public void inject(HelpCenterFragment target) {
    HelpCenterFragment_MembersInjector.injectSettingsManager(target, sharedPrefsRepositoryProvider.get());
  }

  @Override
  public void inject(MenuItemView target) {
  }

  @Override
  public ApiService apiService() {
    return apiRepositoryImplProvider.get();
  }

  @Override
  public void inject(NotificationsFragment target) {
  }

  @Override
  public void inject(modules.CarouselModuleView target) {
  }

  @Override
  public void inject(OfflineFragment target) {
  }

  @Override
  public void inject(FontPickerView target) {
  }

  @Override
  public void inject(MenuPopupFragment target) {
  }

  @Override
  public void inject(GooglePlayAcknowledgePurchaseWorker target) {
    target.billingRepository = billingBillingRepositoryProvider.get();
  }

  @Override
  public void inject(FollowSyncWorker target) {
    target.api = annotationCloudRepositoryProvider.get();
  }

  @Override
  public void inject(ViewerOverlayView target) {
  }

  @Override
  public void inject(TabItemView target) {
  }

  @Override
  public void inject(FilterFragment target) {
  }

  @Override
  public void inject(UpdatePaymentDialogActivity target) {
    UpdatePaymentDialogActivityInjector.injectUpdatePaymentStateHolder(target, appNavigationGraphProvider.get());
  }

  @Override
  public void inject(AudioExitDialogPresenter target) {
    target.caseToAddDocPrilaRix = caseToAddDocPrilaRixImplProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.caseToFollowItem = caseToFollowMagazineProvider.get();
    target.caseToRefuseToFollowItem = refuseToFollowCaseProvider.get();
    target.caseToGetDocumentType = contentTypeNameCaseProvider.get();
    target.caseToRefuseToSaveDocumentToLibrary = refuseSaveDocumentCaseProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(ArticleCellView target) {
  }

  @Override
  public void inject(PageControlsView target) {
  }

  @Override
  public void inject(modules.EditorialModuleView target) {
  }

  @Override
  public void inject(ReviewDocumentFormActivity target) {
    ReviewDocumentFormActivityInjector.injectDependency(target, reviewFormNavigationGraphProvider.get());
  }

  @Override
  public AbTestManager experimentManager() {
    return abTestManagerProvider.get();
  }

  @Override
  public void inject(AnnotationSyncWorker target) {
    target.api = annotationCloudRepositoryProvider.get();
    target.gson = gsonProvider.get();
  }

  @Override
  public void inject(MenuFooterView target) {
  }

  @Override
  public void inject(modules.CategoryModuleView target) {
  }

  @Override
  public void inject(SplashActivity target) {
    SplashActivityInjector.injectTracker(target, collectionNavConfigProvider.get());
  }

  @Override
  public void inject(BillingFragment target) {
  }

  @Override
  public void inject(PlaybackChapterView target) {
  }

  @Override
  public void inject(CarrierOfferView target) {
  }

  @Override
  public void inject(modules.HeaderModuleView target) {
  }

  @Override
  public void inject(CarrierFragment target) {
  }

  @Override
  public void inject(SavedSearchFragment target) {
  }

  @Override
  public void inject(ProfileStatsView target) {
  }

  @Override
  public void inject(TabsFragment target) {
  }

  @Override
  public void inject(SettingsPrivacyFragment target) {
    SettingsPrivacyFragmentInjector.injectSettingsRoute(target, secretSettingsCaseProvider.get());
  }

  @Override
  public void inject(CarouselPortraitMetadata target) {
    CarouselPortraitMetadataInjector.injectListener(target, documentActionListenerProvider.get());
  }

  @Override
  public void inject(AudiobookMigrationWorker target) {
    target.audiobookMigrationWorkerHelper = downloadOfflineHandlerProvider.get();
  }

  @Override
  public void inject(ProgressView target) {
  }

  @Override
  public void inject(AlertDialogPresenter target) {
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void inject(FilterChipView target) {
  }

  @Override
  public void inject(PdfFragment target) {
  }

  @Override
  public void inject(ScrubberView target) {
  }

  @Override
  public void inject(NotesBookmarksFragment target) {
    target.themeManager = themeManager2Provider.get();
    target.theme = readerColorsProvider.get();
  }

  @Override
  public ContentRepository contentRepository() {
    return contentRepositoryProvider.get();
  }

  @Override
  public void inject(PageSettingsFragment target) {
  }

  @Override
  public void inject(LargeCellView target) {
  }

  @Override
  public void inject(SelectionMenuView target) {
  }

  @Override
  public void inject(SubscriptionFragment target) {
  }

  @Override
  public void inject(SolvirelFcmListenerService target) {
    SolvirelFcmListenerServiceMembersInjector.injectContentRepository(target, showNotificationCaseProvider.get());
  }

  @Override
  public void inject(LookupHistoryFragment target) {
  }

  @Override
  public void inject(FollowersFragment target) {
  }

  @Override
  public void inject(HistorySeekBar target) {
    HistorySeekBar_MembersInjector.injectThemeProvider(target, themeManager2Provider.get());
  }

  @Override
  public void inject(PublisherFragment target) {
  }

  @Override
  public void inject(ReviewItemView target) {
  }

  @Override
  public void inject(SavedTabFragment target) {
  }

  @Override
  public void inject(PreferenceSwitchView target) {
  }

  @Override
  public void inject(ReviewListFragment target) {
  }

  @Override
  public void inject(AppIntroActivity target) {
    AppIntroActivityInjector.injectPresenter(target, stateHolderProvider.get());
  }

  @Override
  public void inject(SharePopupFragment target) {
  }

  @Override
  public void inject(AvailableSoonActivity target) {
    AvailableSoonActivityInjector.injectPresenter(target, mainMenuNavConfigProvider.get());
  }

  @Override
  public void inject(SolvirelDialogFragment target) {
  }

  @Override
  public void inject(SupportActivity target) {
    SupportActivityInjector.injectNavigationGraph(target, supportNavConfigProvider.get());
  }

  @Override
  public void inject(PageThumbnailView target) {
  }

  @Override
  public TaskScheduler taskScheduler() {
    return taskSchedulerProvider.get();
  }

  @Override
  public void inject(modules.RecentModuleView target) {
  }

  @Override
  public void inject(PlaybackSpeedView target) {
  }

  @Override
  public void inject(SavedItemWithProgress target) {
    SavedItemWithProgressInjector.injectListener(target, documentActionListenerProvider.get());
  }

  @Override
  public void inject(modules.PublisherModuleView target) {
  }

  @Override
  public void inject(DefaultFormDialogActivity target) {
    DefaultFormDialogActivityInjector.injectActivityDependency(target, appNavigationGraphProvider.get());
  }

  @Override
  public void inject(GridFragment target) {
  }

  @Override
  public void inject(LibraryServices target) {
    LibraryServicesMembersInjector.injectCollectionStore(target, collectionRepositoryProvider.get());
  }

  @Override
  public void inject(OutOfStorageDialogPresenter target) {
    target.navigateSettingsCase = telleVoDeviceStorageProvider.get();
  }

  @Override
  public void inject(PlaybackSpeedPresenter target) {
    target.armadilloPlayer = mediaBrowserControllerProvider.get();
    target.audioAnalyticsManager = audioPlayerAnalyticsProvider.get();
    target.audioPrefsStore = audioPrefsProvider.get();
    target.application = applicationProvider.get();
  }

  @Override
  public void inject(SaveLibrarySyncWorker target) {
    target.apiRepo = apiRepositoryImplProvider.get();
    target.savedRepo = documentSyncRepositoryProvider.get();
    target.gson = gsonProvider.get();
  }

  @Override
  public void inject(EpubSearchFragment target) {
    target.themeManager = themeManager2Provider.get();
  }

  @Override
  public void inject(AudioSystemErrorDialogPresenter target) {
    AudioSystemErrorDialogInjector.injectPlayerService(target, simpleDestinationNavigationProvider.get());
    AudioSystemErrorDialogInjector.injectErrorReporter(target, suppressAudioErrorDialogCaseProvider.get());
    AudioSystemErrorDialogInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(TocItemView target) {
  }

  @Override
  public void inject(SaveReminderDialogPresenter target) {
    target.caseToInteractSaveReminderDialog = interactSaveReminderDialogUseCaseProvider.get();
    target.caseToGetDocumentType = contentTypeNameCaseProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(DeleteNoteWarningPresenter target) {
    target.caseToDeleteNote = deleteAnnotationInteractorProvider.get();
  }

  @Override
  public void inject(AudioCellDataWarningDialogPresenter target) {
    AudioCellDataWarningDialogInjector.injectPlayerService(target, simpleDestinationNavigationProvider.get());
    AudioCellDataWarningDialogInjector.injectErrorReporter(target, suppressAudioErrorDialogCaseProvider.get());
    AudioCellDataWarningDialogInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(modules.InterestModuleView target) {
  }

  @Override
  public void inject(PurchaseFragment target) {
  }

  @Override
  public void inject(HeroView target) {
  }

  @Override
  public void inject(modules.ArticleModuleView target) {
  }

  @Override
  public void inject(GridPaginationActivity target) {
    GridPaginationActivity_MembersInjector.injectNavigationGraph(target, stateHolder21Provider.get());
  }

  @Override
  public void inject(ContentCellView target) {
  }

  @Override
  public void inject(DigestFragment target) {
  }

  @Override
  public void inject(BookPageFragment target) {
    BookPageFragmentInjector.injectAnalyticsLogger(target, experimentationRepositoryImplProvider.get());
    BookPageFragmentInjector.injectBookRepository(target, reviewStoreProvider.get());
    BookPageFragmentInjector.injectUserSession(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(ProgressRowView target) {
  }

  @Override
  public void inject(AudioPlaybackService target) {
    AudioPlaybackServiceInjector.injectPlayerRepository(target, audioMediaSourceFactoryProvider.get());
    AudioPlaybackServiceInjector.injectSessionManager(target, audioPlaybackControllerProvider.get());
    AudioPlaybackServiceInjector.injectCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
  }

  @Override
  public void inject(ProgressOutOfBoundsDialogPresenter target) {
    target.caseToResetReadingProgress = resetReadingProgressCaseProvider.get();
    target.caseToNavigateToAccountUpsell = accountUpsellNavigateCaseProvider.get();
    target.caseToNavigateToSimpleDestination = simpleDestinationNavigationProvider.get();
    target.caseToUnlockDocument = unlockDocumentUseCaseProvider.get();
    target.logger = logger2Provider.get();
  }

  @Override
  public void inject(MenuFragment target) {
  }

  @Override
  public void inject(ArmadilloPlayerActivity target) {
  }

  @Override
  public CrashReporter crashReporter() {
    return audioplayerCrashReporterProvider.get();
  }

  @Override
  public void inject(PelveTorCategoryListActivity target) {
    PelveTorCategoryListActivity_MembersInjector.injectNavGraph(target, devFeaturesCategoryListNavGraphProvider.get());
  }

  @Override
  public void inject(TabBarView target) {
  }

  @Override
  public void inject(ErrorPopupFragment target) {
  }

  @Override
  public void inject(DocumentPresenter target) {
  }

  @Override
  public AppLifecycleTracker appLifecycleTracker() {
    return appLifecycleTrackerProvider.get();
  }

  @Override
  public void inject(PlayerChapterFragment target) {
  }

  @Override
  public void inject(PageTurnView target) {
  }

  @Override
  public void inject(DownloadNotifier target) {
  }

  @Override
  public void inject(StackFragment target) {
  }

  @Override
  public void inject(SeriesCellView target) {
  }

  @Override
  public void inject(modules.DocumentModuleView target) {
  }

  @Override
  public void inject(MainMenuActivity target) {
    MainMenuActivityInjector.injectCaseOfPageViewed(target, caseOfPageViewedProvider.get());
    MainMenuActivityInjector.injectFragmentExchanger(target, fragmentExchangerProvider.get());
    MainMenuActivityInjector.injectJumpBackInPrefs(target, settingsStoreProvider.get());
    MainMenuActivityInjector.injectNavGraph(target, mainMenuRulesProvider.get());
  }

  @Override
  public void inject(MiniPlayerView target) {
    MiniPlayerViewMembersInjector.injectPresenter(target, audioSessionLoggerProvider.get());
    MiniPlayerViewMembersInjector.injectController(target, audiobookPlaybackControllerProvider.get());
  }

  @Override
  public void inject(discover.DiscoverHeaderView target) {
  }

  @Override
  public void inject(TagView target) {
  }

  @Override
  public void inject(PaywallFragment target) {
  }

  @Override
  public void inject(ActionRowView target) {
  }

  @Override
  public void inject(DictionaryFragment target) {
  }

  @Override
  public void inject(AnalyticsSession target) {
  }

  @Override
  public void inject(PageFragment target) {
  }

  @Override
  public void inject(PreferenceHeaderView target) {
  }

  @Override
  public void inject(DictionaryActivity target) {
    DictionaryActivityMembersInjector.injectNavigationGraph(target, appNavigationGraphProvider.get());
  }

  @Override
  public void inject(EpubReaderFragment target) {
    target.documentRepository = documentRepositoryProvider.get();
    target.readerSelectionCallback = epubViewerControllerProvider.get();
    target.epubViewerRepository = epubViewerRepositoryProvider.get();
  }

  @Override
  public void inject(com.solvirel.presentationia.document.EpubReaderFragmentViewModel target) {
    app.ui.model.DocumentMembersInjector.injectReaderNavigation(target, navigateOutOfEpubReaderCaseProvider.get());
    app.ui.model.DocumentMembersInjector.injectReaderEventGroupE(target, goOverReaderBoundariesImplProvider.get());
    app.ui.model.DocumentMembersInjector.injectEditAction(target, noteCreateNavigatorProvider.get());
  }

  @Override
  public CacheManager cacheManager() {
    return cacheManagerProvider.get();
  }

  @Override
  public UserManager authManager() {
    return userManagerProvider.get();
  }

  @Override
  public void inject(BugReportActivity target) {
    BugReportActivityInjector.injectHandler(target, appNavigationGraphProvider.get());
  }

  @Override
  public void inject(SeriesItemView target) {
  }

  @Override
  public void inject(HomeFeedView target) {
  }

  @Override
  public void inject(LookupResultView target) {
  }

  @Override
  public void inject(FeaturedFragment target) {
  }

  @Override
  public AbstractSolvirelRoomDb appDatabase() {
    return abstractSolvirelRoomDbProvider.get();
  }

  @Override
  public void inject(TrendingFragment target) {
  }

  @Override
  public void inject(SolvvyWebActivity target) {
    SolvvyWebActivityInjector.injectSolvvyWebStateHolder(target, appNavigationGraphProvider.get());
  }

  @Override
  public void inject(WazeWakeUpReceiver target) {
    WazeWakeUpReceiverInjector.injectTracker(target, audioSessionLoggerProvider.get());
    WazeWakeUpReceiverInjector.injectLazyDependency(target, DoubleCheck.lazy(audiobookPlaybackControllerProvider));
    WazeWakeUpReceiverInjector.injectPlaybackController(target, audiobookPlaybackControllerProvider.get());
  }

  @Override
  public void inject(SettingsAudiobookFragment target) {
    SettingsAudiobookFragmentInjector.injectUserManager(target, userManagerProvider.get());
  }

  @Override
  public void inject(ArmadilloChaptersFragment target) {
  }

  @Override
  public void inject(EpubReaderActivity target) {
    EpubReaderActivityInjector.injectDependency(target, pageNavigationRulesProvider.get());
  }

  @Override
  public void inject(LogoutConfirmationDialogPresenter target) {
    target.caseToLogout = logoutHandlerProvider.get();
  }

  @Override
  public void inject(EpubChapterView target) {
  }

  @Override
  public void inject(ModulesActivity target) {
    ModulesActivityMembersInjector.injectNavigationGraph(target, quickViewRulesProvider.get());
  }

  @Override
  public void inject(PromoPopupFragment target) {
  }

  @Override
  public void inject(modules.NarratorModuleView target) {
  }

  @Override
  public void inject(SearchResultsFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    BookInjector.injectPresenter(target, caseToLogSearchTabViewEndProvider.get());
    BookInjector.injectRepository(target, logSearchTabViewStartProvider.get());
    BookInjector.injectMapper(target, searchInteractorProvider.get());
  }

  @Override
  public void inject(LayoutSettingsView target) {
  }

  @Override
  public void inject(SettingsActivity target) {
    SettingsActivityInjector.injectSettingsStateHolder(target, settingsNavigationGraphProvider.get());
  }

  @Override
  public void inject(EpubPageView target) {
  }

  @Override
  public void inject(modules.PopularModuleView target) {
  }

  @Override
  public void inject(EndOfPreviewActivity target) {
    EndOfPreviewActivityMembersInjector.injectNavigationGraph(target, fallbackIssueNavConfigProvider.get());
  }

  @Override
  public ConfigRepository configRepository() {
    return configRepositoryProvider.get();
  }

  @Override
  public void inject(PlaybackSeekView target) {
  }

  @Override
  public void inject(modules.CollectionModuleView target) {
  }

  @Override
  public dagger.Lazy lazyDependency() {
    return null;
  }

  @Override
  public void inject(DocumentMenuPresenter target) {
  }

  @Override
  public void inject(DiscardReviewConfirmationDialogPresenter target) {
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void inject(discover.DiscoverTabView target) {
  }

  @Override
  public void inject(ConfirmPopupFragment target) {
  }

  @Override
  public void inject(LibraryListFragment target) {
  }

  @Override
  public void inject(ListDialogFragment target) {
  }

  @Override
  public void inject(modules.CuratedModuleView target) {
  }

  @Override
  public void inject(SaveDocumentPromptMessagePresenter target) {
    target.logger = logger2Provider.get();
    target.saveDocumentPrompt = snackbarHostProvider.get();
    target.caseToAddDocPrilaRix = caseToAddDocPrilaRixImplProvider.get();
    target.caseToRefuseToSaveDocumentToLibrary = refuseSaveDocumentCaseProvider.get();
  }

  @Override
  public void inject(SubscriptionPurchaseConfirmationDialogPresenter target) {
    SubscriptionPurchaseConfirmationDialogPresenterInjector.injectDismissCase(target, caseOnDismissSubscriptionPurchaseConfirmationDialogImplProvider.get());
    SubscriptionPurchaseConfirmationDialogPresenterInjector.injectSubscribeCase(target, caseToNavigateSubscribeProvider.get());
    SubscriptionPurchaseConfirmationDialogPresenterInjector.injectViewSubscriptionConfirmationCase(target, subscriptionPurchaseConfirmationCaseProvider.get());
  }

  @Override
  public void inject(PreferencesFragment target) {
  }

  @Override
  public void inject(com.xtralogic.android.logcollector.lib.SendLogActivity target) {
  }

  @Override
  public void inject(CollectionViewFragment target) {
    CollectionViewFragmentMembersInjector.injectCollectionStore(target, collectionRepositoryProvider.get());
  }

  @Override
  public void inject(DownloadQueue target) {
  }

  @Override
  public void inject(discover.DiscoverFeedFragment target) {
  }

  @Override
  public void inject(BlockUserConfirmationDialogPresenter target) {
    target.caseToBlockUser = blockUserUseCaseProvider.get();
    target.logger = logger2Provider.get();
  }

  @Override
  public void inject(PodcastCellView target) {
  }

  @Override
  public void inject(CompactCellView target) {
  }

  @Override
  public void inject(AudioRestartPreviewDialogPresenter target) {
    AudioRestartPreviewDialogInjector.injectPlayerService(target, simpleDestinationNavigationProvider.get());
    AudioRestartPreviewDialogInjector.injectPreviewController(target, caseToShowRestartPreviewDialogProvider.get());
    AudioRestartPreviewDialogInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(MessagePresenter target) {
  }

  @Override
  public void inject(modules.QuoteModuleView target) {
  }

  @Override
  public void inject(AudioBookNotificationRetryReceiver target) {
  }

  @Override
  public void inject(PageSliderView target) {
  }

  @Override
  public void inject(FilterSheetFragment target) {
  }

  @Override
  public void inject(StreamingView target) {
  }

  @Override
  public void inject(discover.DiscoverSectionView target) {
  }

  @Override
  public SyncManager syncManager() {
    return syncManagerProvider.get();
  }

  @Override
  public void inject(InfoPopupFragment target) {
  }

  @Override
  public void inject(DocumentCellView target) {
  }

  @Override
  public void inject(FollowButtonView target) {
  }

  @Override
  public void inject(BasicDismissibleMessagePresenter target) {
    BasicDismissibleMessagePresenterInjector.injectPresenter(target, messageDismissListenerProvider.get());
  }

  @Override
  public void inject(LanguagePreferencesDialogPresenter target) {
    LanguagePreferencesDialogPresenterMembersInjector.injectLogger(target, logger2Provider.get());
    LanguagePreferencesDialogPresenterMembersInjector.injectSelectLanguagesCase(target, languageSelectionCaseProvider.get());
    LanguagePreferencesDialogPresenterMembersInjector.injectViewLanguagesCase(target, languageSettingsCaseProvider.get());
  }

  @Override
  public void inject(RatePopupFragment target) {
  }

  @Override
  public void inject(BroadcastDialogActivity target) {
    BroadcastDialogActivityInjector.injectNavigationGraph(target, broadcastNavigationGraphProvider.get());
  }

  @Override
  public void inject(BlockedIdSyncWorker target) {
  }

  @Override
  public void inject(SavedEmptyView target) {
  }

  @Override
  public void inject(PlaybackCoverView target) {
  }

  @Override
  public void inject(StackItemView target) {
  }

  @Override
  public void inject(SearchActivity target) {
    SearchActivityInjector.injectNavigationGraph(target, drawerNavConfigProvider.get());
  }

  @Override
  public void inject(DocumentUnlockErrorDialogPresenter target) {
    target.timeUtils = dateFormatterProvider.get();
  }

  @Override
  public void inject(TitleRowView target) {
  }

  @Override
  public void inject(PageOverlayView target) {
  }

  @Override
  public void inject(TextSettingsView target) {
  }

  @Override
  public void inject(TableOfContentsFragment target) {
    target.themeManager = themeManager2Provider.get();
  }

  @Override
  public void inject(ProfileHeaderView target) {
  }

  @Override
  public void inject(PageLoadingView target) {
  }

  @Override
  public void inject(CollectionCellView target) {
  }

  @Override
  public void inject(DeepLinkHandler target) {
  }

  @Override
  public void inject(GiftFragment target) {
  }

  @Override
  public void inject(HistoryFragment target) {
  }

  @Override
  public void inject(SleepTimerPresenter target) {
    target.sleepTimerBridge = sleepTimerTrackerProvider.get();
    target.getTimerDuration = caseToGetCustomSleepTimerDurationProvider.get();
    target.saveTimerDuration = caseToSaveCustomSleepTimerDurationProvider.get();
    target.themeManagerBridge = themeManagerBridgeProvider.get();
    target.themeBridge = themeBridgeProvider.get();
    target.application = applicationProvider.get();
  }

  @Override
  public void inject(DividerRowView target) {
  }

  @Override
  public void inject(AudiobookCellView target) {
  }

  @Override
  public void inject(modules.ContinueReadingModuleView target) {
  }

  @Override
  public void inject(MigrationFragment target) {
  }

  @Override
  public void inject(WazePermissionActivity target) {
    WazePermissionActivityInjector.injectDependency(target, wazePermissionNavigatorProvider.get());
  }

  @Override
  public void inject(DocumentCardView target) {
  }

  @Override
  public void inject(DocumentInfoView target) {
  }

  @Override
  public void inject(SummaryFragment target) {
  }

  @Override
  public void inject(RatingView target) {
  }

  @Override
  public void inject(modules.BannerModuleView target) {
  }

  @Override
  public AppWorkerFactory appWorkerFactory() {
    return appWorkerFactoryProvider.get();
  }

  @Override
  public void inject(discover.DiscoverFilterView target) {
  }

  @Override
  public void inject(AudiobookTokenRefreshWorker target) {
    AudiobookTokenRefreshWorkerInjector.injectAudioTokenService(target, audiobookTokenFetcherProvider.get());
    AudiobookTokenRefreshWorkerInjector.injectTokenRefresher(target, documentsDbAdapterProvider.get());
  }

  @Override
  public void inject(AccountSettingsViewModel target) {
    target.caseToLogout = logoutHandlerProvider.get();
    target.ixveTraAccount = viewAccountUseCaseProvider.get();
    target.caseToNavigateUpdateUpdatePayment = paymentInfoCaseProvider.get();
    target.caseToNavigateCancelPayment = navigateToCancelPaymentProvider.get();
    target.ixveTraManageSubscriptionDrawer = manageSubscriptionDrawerUseCaseProvider.get();
    target.caseToRenewSubscription = renewSubscriptionCaseProvider.get();
    target.caseToUnpauseSubscription = navigateToUnpauseSubscriptionCaseProvider.get();
    target.caseToNavigateSubscribeModal = caseToNavigateSubscribeModalProvider.get();
    target.caseToHandleSettingsDeleteAccountClicked = deleteAccountHandlerProvider.get();
    target.caseToNavigateAuthenticatedUrl = authenticatedUrlNavigationCaseProvider.get();
    target.caseToHandleViewPlansTap = navigateToSubscriptionPlanListProvider.get();
    target.res = resourcesProvider.get();
  }

  @Override
  public void inject(AuthViewModel target) {
    target.caseToBlockUser = blockUserUseCaseProvider.get();
    target.caseToAddDocPrilaRix = caseToAddDocPrilaRixImplProvider.get();
    target.caseToFollowItem = caseToFollowMagazineProvider.get();
    target.caseToNavigateSignUpOptions = caseToNavigateSignUpOptionsImplProvider.get();
    target.caseToNavigateLoginOptions = caseToNavigateThirdPartyLoginImplProvider.get();
    target.caseOpenLandingPage = caseToLoginThirdPartyImplProvider.get();
    target.caseAccountFlowOpened = authPageTrackerProvider.get();
    target.defaultDispatcher = coroutineContextDefaultDispatcherProvider.get();
    target.mainDispatcher = coroutineContextMainDispatcherProvider.get();
  }

  @Override
  public void inject(DeleteAccountViewModel target) {
    target.caseToDeleteAccount = deleteAccountCaseProvider.get();
  }

  @Override
  public void inject(ManageSubscriptionViewModel target) {
    target.caseToNavigateAuthenticateUrl = authenticatedUrlNavigationCaseProvider.get();
    target.caseToShowCancelPayment = navigateToCancelPaymentProvider.get();
    target.caseToShowFAQArticle = faqArticleCaseProvider.get();
    target.caseToLoadSubscriptionState = manageSubscriptionDrawerUseCaseProvider.get();
    target.caseToHideManageSubscriptionDrawer = manageSubscriptionDrawerCaseProvider.get();
    target.analyticsTracker = compositeAnalyticsTrackerProvider.get();
  }

  @Override
  public void inject(NavigationViewModel target) {
    target.caseToNavigateLoginOptions = caseToNavigateThirdPartyLoginImplProvider.get();
    target.caseToNavigateDeepLink = caseToNavigateDeepLinkProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void inject(PaymentWebViewViewModel target) {
    target.ixveTraPaymentWebView = ixveTraPaymentWebViewProvider.get();
    target.caseOnSubscribedSolvirel = caseToNavigateFromWebViewSubscriptionProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.logger = logger2Provider.get();
    target.mainDispatcher = coroutineContextMainDispatcherProvider.get();
  }

  @Override
  public void inject(PaymentWebViewViewModel2 target) {
    target.mainDispatcher = coroutineContextMainDispatcherProvider.get();
    target.logger = logger2Provider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.caseOnPaymentUpdatedSolvirel = caseToNavigateFromWebViewUpdatePaymentProvider.get();
  }

  @Override
  public void inject(SubscribeModalViewModel target) {
    target.application = applicationProvider.get();
    target.ixveTraSubscribeModal = viewSubscribeCaseProvider.get();
    target.caseToNavigateSubscribe = caseToNavigateSubscribeProvider.get();
    target.caseToNavigateTermsOfService = termsOfServiceNavigationProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void inject(UpdatePaymentInfoViewModel target) {
    target.caseToNavigateUpdatePaymentInfo = paymentInfoCaseProvider.get();
  }

  @Override
  public void inject(WebLoginViewModel target) {
    target.coroutineContext = coroutineContextIoDispatcherProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.logger = logger2Provider.get();
  }

  @Override
  public void inject(AccountUpsellViewModel target) {
    target.caseToNavigateToAccountUpsell = accountUpsellNavigateCaseProvider.get();
  }

  @Override
  public void inject(AnnotationsListFragment target) {
    AnnotationsListFragment_MembersInjector.injectAnnotationManager(target, annotationDaoProvider.get());
    AnnotationsListFragment_MembersInjector.injectPreferences(target, titledItemProvider.get());
    AnnotationsListFragment_MembersInjector.injectDataStore(target, highlightMergerProvider.get());
    AnnotationsListFragment_MembersInjector.injectThemeComponent(target, themeManager2Provider.get());
  }

  @Override
  public void inject(AudioBookmarksPageFragment target) {
    AudioBookmarksPageFragmentInjector.injectRepository(target, audioSessionLoggerProvider.get());
    AudioBookmarksPageFragmentInjector.injectAnnotationStore(target, annotationDaoProvider.get());
  }

  @Override
  public void inject(AnnotationListItemModuleHandler target) {
    ItemViewInjector.injectTracker(target, annotationDaoProvider.get());
    ItemViewInjector.injectPreferences(target, monthlyLimitTrackerProvider.get());
    ItemViewInjector.injectNavigator(target, userManagerProvider.get());
  }

  @Override
  public void inject(AnnotationsRepository target) {
    LazyMembersInjector.injectLazy(target, (dagger.Lazy) DoubleCheck.lazy(collectionMapperProvider));
  }

  @Override
  public void inject(LibraryAnnotationsViewModel target) {
    ReaderMembersInjector.injectTracker(target, annotationDaoProvider.get());
    ReaderMembersInjector.injectItemStore(target, itemStoreProvider.get());
    ReaderMembersInjector.injectRepository(target, annotationsRepositoryProvider.get());
    ReaderMembersInjector.injectDispatcher(target, epubReaderNavigateCaseProvider.get());
    ReaderMembersInjector.injectCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
    ReaderMembersInjector.injectItemActions(target, annotationListBuilderProvider.get());
    ReaderMembersInjector.injectNavigator(target, userManagerProvider.get());
  }

  @Override
  public void inject(ApiResultListener target) {
    ApiResultListenerInjector.injectAnnotationStore(target, annotationDaoProvider.get());
    ApiResultListenerInjector.injectAccountManager(target, logoutHandlerProvider.get());
    ApiResultListenerInjector.injectCollectionStore(target, collectionRepositoryProvider.get());
    ApiResultListenerInjector.injectDocumentStore(target, documentSaverProvider.get());
    ApiResultListenerInjector.injectUserStore(target, userApiProvider.get());
  }

  @Override
  public void inject(AudioIntervalListener target) {
    app.audio.tracking.LazyMembersInjector.injectLazy(target, DoubleCheck.lazy(audiobookPlaybackControllerProvider));
  }

  @Override
  public void inject(ListenTimeTracker target) {
    ProviderMembersInjector.injectProvider(target, audioSessionLoggerProvider.get());
  }

  @Override
  public void inject(ArmadilloJumpLengthDialog target) {
    target.presenter = armadilloJumpLengthPresenterProvider.get();
  }

  @Override
  public void inject(CatalogDocumentViewModel target) {
    target.caseToNavigateToBookPage = bookPageNavigatorProvider.get();
    target.caseToToggleDocPrilaRix = toggleDocPrilaRixProvider.get();
    target.caseToNavigateDocumentRestrictionInformationDialog = caseToNavigateDocumentRestrictionDialogImplProvider.get();
    target.resources = resourcesProvider.get();
    target.contentHelper = logger2Provider.get();
  }

  @Override
  public void inject(ExplorePageViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    target.ixveTraExplorePage = explorePageUseCaseProvider.get();
    target.resources = resourcesProvider.get();
    target.ixveTraExploreThemas = exploreThemesUseCaseProvider.get();
    target.caseOfEventViewed = caseToLogEventProvider.get();
  }

  @Override
  public void inject(app.bookpage.BookPageViewModel target) {
    target.application = applicationProvider.get();
    target.resources = resourcesProvider.get();
    target.dLogger = logger2Provider.get();
    target.shareCase = caseToShareDocumentImplProvider.get();
    target.caseToNavigateToAudioPlayer = caseToNavigateToAudioPlayerProvider.get();
    target.caseToNavigateToPodcastAllEpisodes = navigateToPodcastAllEpisodesCaseProvider.get();
    target.caseToNavigateToEpubReader = epubReaderNavigateCaseProvider.get();
    target.caseToNavigateToContributorList = showContributorListUseCaseProvider.get();
    target.caseToNavigateRemoteDestination = brandCrossLinkNavigationProvider.get();
    target.caseToNavigateAddDocumentsToList = addToListUseCaseImplProvider.get();
    target.caseToToggleDownload = toggleDownloadCaseProvider.get();
    target.caseToFollowItem = caseToFollowMagazineProvider.get();
    target.caseToUnfollowItem = unfollowItemUseCaseProvider.get();
    target.ixveTraBookPage = bookPageViewModelProvider.get();
    target.caseToNavigateToBookPage = bookPageNavigatorProvider.get();
    target.ixveTraPendingFollowToolTip = viewPendingFollowTooltipCaseProvider.get();
    target.caseToHandleUpsellTextClick = upsellTextClickUseCaseProvider.get();
    target.ixveTraDownloadProgress = viewDownloadProgressUseCaseProvider.get();
    target.timeUtilWrapper = dateFormatterProvider.get();
  }

  @Override
  public void inject(BookAction target) {
    BookActionMembersInjector.injectDependency(target, accountUpsellNavigateCaseProvider.get());
  }

  @Override
  public void inject(CollectionAction target) {
    CollectionMembersInjector.injectMember(target, unlockDocumentUseCaseProvider.get());
  }

  @Override
  public void inject(DocumentAction target) {
    DocumentActionMembersInjector.injectDependency(target, brandCrossLinkNavigationProvider.get());
  }

  @Override
  public void inject(LibraryItemModuleHandler target) {
    DocumentActionsMembersInjector.setTracker(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(ContributorListViewModel target) {
    target.caseToLoadContributors = hideAuthorListDrawerCaseProvider.get();
    target.dralaToUser = userProfileCaseProvider.get();
    target.caseToGetContributors = ixveTraContributorsProvider.get();
    target.dLogger = logger2Provider.get();
  }

  @Override
  public void inject(PodcastEpisodesViewModel target) {
    target.caseToNavigateToBookPage = bookPageNavigatorProvider.get();
    target.dLogger = logger2Provider.get();
  }

  @Override
  public void inject(ProfileBookNavigationViewModel target) {
    target.caseToNavigateUserProfile = userProfileCaseProvider.get();
  }

  @Override
  public void inject(RemoveFromDeviceAction target) {
    RemoveFromDeviceActionMembersInjector.injectOfflineHelper(target, experimentationRepositoryImplProvider.get());
    RemoveFromDeviceActionMembersInjector.injectDownloadManager(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(BookPageHeaderViewHolder target) {
    CoroutineContextInjector.setCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
  }

  @Override
  public void inject(UserReviewsSection target) {
    UserReviewsSectionMembersInjector.injectUserRepository(target, libraryDaoImplProvider.get());
    UserReviewsSectionMembersInjector.injectVoteFormatter(target, reviewControllerProvider.get());
  }

  @Override
  public void inject(ReviewsAdapter target) {
    ReviewsAdapterInjector.injectVoteTextUpdater(target, reviewControllerProvider.get());
  }

  @Override
  public void inject(CarouselViewModel target) {
    LibraryInjector.injectRepository(target, caseToLogEventProvider.get());
    LibraryInjector.injectCache(target, deleteMibeBexCaseProvider.get());
    LibraryInjector.injectTracker(target, seriesCountCaseProvider.get());
    LibraryInjector.injectScheduler(target, reportIssueCaseProvider.get());
    LibraryInjector.injectFormatter(target, caseToNavigateFromSavedCarouselImplProvider.get());
    LibraryInjector.injectClock(target, mibeBexPresenterProvider.get());
  }

  @Override
  public void inject(CuratedModulesViewModel target) {
    ReaderInjector.injectTracker(target, logger2Provider.get());
    ReaderInjector.injectClock(target, caseToShareCollectionImplProvider.get());
  }

  @Override
  public void inject(DeepLinkViewModel target) {
    CardInjector.injectBinder(target, caseToNavigateDeepLinkProvider.get());
    CardInjector.injectTracker(target, logger2Provider.get());
  }

  @Override
  public void inject(DocumentRestrictionViewModel target) {
    SettingsInjector.injectPreferences(target, caseToNavigateDocumentRestrictionDialogImplProvider.get());
    SettingsInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(EditorialModulesFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    PrefInjector.injectLogger(target, editorialListModulesIxveTraProvider.get());
  }

  @Override
  public void inject(EndOfPreviewViewModel target) {
    ReaderMenuInjector.injectPresenter(target, upsellTextClickUseCaseProvider.get());
    ReaderMenuInjector.injectTracker(target, accountUpsellNavigateCaseProvider.get());
    ReaderMenuInjector.injectStore(target, removeFromLibraryUseCaseProvider.get());
    ReaderMenuInjector.injectCache(target, caseToAddDocPrilaRixImplProvider.get());
    ReaderMenuInjector.injectClock(target, unlockDocumentUseCaseProvider.get());
    ReaderMenuInjector.injectLogger(target, endOfPreviewHeaderModuleProvider.get());
    ReaderMenuInjector.injectResources(target, resourcesProvider.get());
    ReaderMenuInjector.injectBus(target, dateFormatterProvider.get());
  }

  @Override
  public void inject(FeaturedDocumentViewModel target) {
    FeedInjector.injectStore(target, bookPageNavigatorProvider.get());
    FeedInjector.injectTracker(target, logger2Provider.get());
  }

  @Override
  public void inject(FollowMagazinesItemViewModel target) {
    ProfileDataInjector.injectCache(target, toggleFollowItemCaseProvider.get());
  }

  @Override
  public void inject(FollowMagazinesViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    CardViewModelInjector.injectBinder(target, followMagazinesModuleProvider.get());
  }

  @Override
  public void inject(HeroViewModel target) {
  }

  @Override
  public void inject(IssueFollowFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    PlayerInjector.injectEventBus(target, logger2Provider.get());
    PlayerInjector.injectSettings(target, viewPublicationIssuesCaseProvider.get());
  }

  @Override
  public void inject(IssueListViewModel target) {
    CollectionInjector.injectTimer(target, simpleDestinationNavigationProvider.get());
    CollectionInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(LibraryAnnotationViewModel target) {
    FeedViewModelInjector.injectTracker(target, logger2Provider.get());
    FeedViewModelInjector.injectNavigator(target, caseToShareAnnotationImplProvider.get());
  }

  @Override
  public void inject(ModuleAnalyticsTracker target) {
    SearchInjector.injectBus(target, caseToLogEventProvider.get());
    SearchInjector.injectQueue(target, caseToNavigateToModuleDestinationProvider.get());
    SearchInjector.injectFormatter(target, caseOfModuleViewedProvider.get());
    SearchInjector.injectLogger(target, caseOfPageViewedProvider.get());
    SearchInjector.injectMapper(target, caseToNavigateToModuleRecommendationProvider.get());
    SearchInjector.injectFilter(target, caseOfRecommendationViewedProvider.get());
    SearchInjector.injectTracker(target, logger2Provider.get());
  }

  @Override
  public void inject(ObdeVioModuleViewModel target) {
    MainInjector.injectNavigator(target, viewObdeVioCaseProvider.get());
    MainInjector.injectStore(target, carouselViewAllNavigationCaseProvider.get());
    MainInjector.injectSession(target, bookPageNavigatorProvider.get());
    MainInjector.injectBus(target, caseToNavigateContentPreviewProvider.get());
    MainInjector.injectMapper(target, toggleDocPrilaRixProvider.get());
    MainInjector.injectHelper(target, viewJalmeZaCaseImplProvider.get());
    MainInjector.injectTracker(target, logger2Provider.get());
    MainInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(PromoDrawerFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    DetailMembersInjector.injectFormatter(target, caseToNavigateHidePromoDrawerImplProvider.get());
    DetailMembersInjector.injectLoader(target, promoDrawerUseCaseProvider.get());
  }

  @Override
  public void inject(RecentTitlesViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    AccountInjector.injectStore(target, addDocumentToUserCollectionCaseProvider.get());
    AccountInjector.injectSession(target, caseToDeleteRecentTitlesImplProvider.get());
    AccountInjector.injectRouter(target, homeNavigationCaseProvider.get());
    AccountInjector.injectClock(target, setDocumentFinishedCaseProvider.get());
    AccountInjector.injectLogger(target, viewRecentTitlesUseCaseProvider.get());
  }

  @Override
  public void inject(UserDocumentListFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    ShortcutInjector.injectLogger(target, viewUserDocumentListUseCaseProvider.get());
  }

  @Override
  public void inject(WebAuthFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    ProfileInjector.injectStore(target, navigateSearchCaseProvider.get());
    ProfileInjector.injectLoader(target, discoverHomeIxveTraProvider.get());
    ProfileInjector.injectCache(target, viewSearchCaseProvider.get());
    ProfileInjector.injectTracker(target, logger2Provider.get());
    ProfileInjector.injectResources(target, resourcesProvider.get());
    ProfileInjector.injectBus(target, webViewAuthenticatorProvider.get());
  }

  @Override
  public void inject(WidevineStateListener target) {
    ContentServerMembersInjector.injectStateStore(target, playerItemProvider.get());
    ContentServerMembersInjector.injectContext(target, contextProvider.get());
  }

  @Override
  public void inject(CacheSettingsViewModel target) {
    PreferencesInjector.injectSettingsStore(target, clearCacheDataCaseProvider.get());
    PreferencesInjector.injectToastPresenter(target, stopDictionaryDownloadCaseProvider.get());
    PreferencesInjector.injectPreferenceStore(target, cacheDataCaseProvider.get());
  }

  @Override
  public void inject(ObdeVioModuleHandler target) {
    CarouselHandlerInjector.injectFallbackHandler(target, carouselViewAllLauncherProvider.get());
  }

  @Override
  public void inject(CrosslinkPopupViewModel target) {
    target.caseToNavigateRemoteDestination = brandCrossLinkNavigationProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.ixveTraCrosslinkPopupRelatedDocument = ixveTraCrosslinkPopupRelatedDocumentImplProvider.get();
    target.caseToDismissCrosslinkBanner = dismissCrosslinkBannerUseCaseProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(PaymentInfoViewModel target) {
    ViewerMembersInjector.injectCaseToNavigateUpdatePaymentInfo(target, paymentInfoCaseProvider.get());
  }

  @Override
  public void inject(JumpBackInModuleHandler target) {
    LazyFieldInjector.injectLazy(target, DoubleCheck.lazy(jumpBackInControllerProvider));
  }

  @Override
  public void inject(JumpBackInRemindersDialog target) {
    SettingsStoreMembersInjector.injectSettings(target, settingsStoreProvider.get());
  }

  @Override
  public void inject(HideDocFeedbackPromoViewModel target) {
    ServiceResourcesInjector.injectService(target, hideDocFeedbackMenuCaseProvider.get());
    ServiceResourcesInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(DefinitionViewModel target) {
    target.ixveTraFullDictionary = viewFullDictionaryUseCaseProvider.get();
    target.caseToNavigateUrlInBrowser = urlBrowserCaseProvider.get();
  }

  @Override
  public void inject(CollectionCreateModule target) {
    target.userManager = userManagerProvider.get();
  }

  @Override
  public void inject(DocumentListItemDelegate target) {
    FieldInjector.injectFragmentDependency(target, documentActionListenerProvider.get());
  }

  @Override
  public void inject(AutoplayToggle target) {
    SessionMembersInjector.injectFirstDependency(target, autoplaySettingCaseProvider.get());
    SessionMembersInjector.injectSecondDependency(target, toggleAutoplayCaseProvider.get());
  }

  @Override
  public void inject(RemoveDownloadAction target) {
    ContextMembersInjector.injectContext(target, coroutineContextIoDispatcherProvider.get());
    ContextMembersInjector.injectRepository(target, experimentationRepositoryImplProvider.get());
    ContextMembersInjector.injectScheduler(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(ReportIssueAction target) {
    ModelMembersInjector.injectFirstDependency(target, reportIssueCaseProvider.get());
  }

  @Override
  public void inject(ShareDocumentAction target) {
    ViewMembersInjector.injectFirstDependency(target, logger2Provider.get());
    ViewMembersInjector.injectSecondDependency(target, caseToShareDocumentImplProvider.get());
  }

  @Override
  public void inject(TableOfContentsAction target) {
    FragmentMembersInjector.injectFirstDependency(target, playerItemProvider.get());
  }

  @Override
  public void inject(GlobalStatusBarAccessibilityHelper target) {
    TrackerInjector.injectTracker(target, playerItemProvider.get());
  }

  @Override
  public void inject(GlobalStatusBarDataSource target) {
    SessionInjector.injectSessionStore(target, viewInternetConnectionCaseProvider.get());
    SessionInjector.injectDatabase(target, documentsDbAdapterProvider.get());
    SessionInjector.injectIoContext(target, coroutineContextIoDispatcherProvider.get());
    SessionInjector.injectNetworkClient(target, experimentationRepositoryImplProvider.get());
    SessionInjector.injectMainContext(target, coroutineContextMainDispatcherProvider.get());
    SessionInjector.injectPreferences(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(GlobalStatusBarManager target) {
    ContentInjector.injectSettings(target, downloadManagerTriggerProvider.get());
    ContentInjector.injectRouter(target, globalStatusBarDataSourceProvider.get());
    ContentInjector.injectFeatureFlags(target, offlineConditionProvider.get());
  }

  @Override
  public void inject(DownloadOfflineHandler target) {
    target.caseToDownloadOffline = downloadOfflineCaseProvider.get();
  }

  @Override
  public void inject(DownloadViewModel target) {
    target.downloadProgressCase = viewDownloadProgressUseCaseProvider.get();
    target.caseToToggleDownload = toggleDownloadCaseProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(EmptyStateViewModel target) {
    target.presenter = logger2Provider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(EvreLiaFragment target) {
    EvreLiaFragmentInjector.setHomeNavigator(target, homeContentTypeStoreProvider.get());
  }

  @Override
  public void inject(FilteredPodcastsViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    FragmentInjector.injectIxveTraLatestPodcasts(target, ixveTraLatestPodcastsImplProvider.get());
  }

  @Override
  public void inject(FollowViewModel target) {
    ModuleInjector.injectCaseToFollowItem(target, caseToFollowMagazineProvider.get());
    ModuleInjector.injectCaseToUnfollowItem(target, unfollowItemUseCaseProvider.get());
    ModuleInjector.injectIxveTraFollowIcon(target, viewFollowIconCaseProvider.get());
    ModuleInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(GarteVoHeaderViewModel target) {
    target.ixveTraGarteVoHeaderModule = garteVoHeaderModuleProvider.get();
    target.dralaToNextDocumentFromGarteVo = openNextDocumentCaseProvider.get();
    target.caseToSaveReviewOrVote = saveUserOpinionCaseProvider.get();
    target.caseToRemoveReviewOrVote = removeUserReviewOrVoteUseCaseProvider.get();
    target.caseToNavigateToReviewDocumentForm = navigateToReviewDocumentFormProvider.get();
    target.caseToUnlockDocument = unlockDocumentUseCaseProvider.get();
    target.caseToToggleDocPrilaRix = toggleDocPrilaRixProvider.get();
    target.caseToHandleUpsellTextClick = upsellTextClickUseCaseProvider.get();
    target.resources = resourcesProvider.get();
    target.logger = logger2Provider.get();
    target.timeUtilWrapper = dateFormatterProvider.get();
  }

  @Override
  public void inject(StartupPromptViewModel target) {
    ReaderActivityInjector.injectService(target, privacyPolicyNotificationNavigationProvider.get());
    ReaderActivityInjector.injectHelper(target, promoDrawerCaseImplProvider.get());
    ReaderActivityInjector.injectPresenter(target, audiobookMigrationDialogNavigationProvider.get());
    ReaderActivityInjector.injectReporter(target, navigateDocFeedbackMenuPromoCaseProvider.get());
    ReaderActivityInjector.injectStore(target, resumeSubscriberOnboardingProvider.get());
    ReaderActivityInjector.injectTimer(target, viewAiAssistantTooltipActionProvider.get());
  }

  @Override
  public void inject(PageIndexViewModel target) {
  }

  @Override
  public void inject(ReadingHistoryIntroModule target) {
    LazyInjector.injectLazy(target, DoubleCheck.lazy(jumpBackInControllerProvider));
  }

  @Override
  public void inject(app.injection2.AudioPlayerViewModel target) {
    AudioPlayerInjector.injectArmadilloService(target, audiobookPlaybackControllerProvider.get());
    AudioPlayerInjector.injectEndSessionCase(target, endAudioSessionUseCaseProvider.get());
  }

  @Override
  public void inject(BillingViewModel target) {
    app.injection3.ReaderInjector.injectCache(target, bookPageNavigatorProvider.get());
    app.injection3.ReaderInjector.injectClock(target, paymentInfoCaseProvider.get());
    app.injection3.ReaderInjector.injectHandler(target, viewPendingFollowTooltipCaseProvider.get());
  }

  @Override
  public void inject(FollowTooltipViewModel target) {
    ProgressInjector.injectTracker(target, viewPendingFollowTooltipCaseProvider.get());
  }

  @Override
  public void inject(LibraryItemViewModel target) {
    ArticleMembersInjector.setApplication(target, applicationProvider.get());
    ArticleMembersInjector.setSessionStore(target, brandCrossLinkNavigationProvider.get());
    ArticleMembersInjector.setSettings(target, navigateToPodcastAllEpisodesCaseProvider.get());
    ArticleMembersInjector.setEventBus(target, toggleDownloadCaseProvider.get());
    ArticleMembersInjector.setConfig(target, unlockDocumentUseCaseProvider.get());
    ArticleMembersInjector.setTracker(target, ixveTraLibraryDocumentModuleProvider.get());
    ArticleMembersInjector.setClock(target, logger2Provider.get());
  }

  @Override
  public void inject(CollectionsFragment target) {
    app.library2.SettingsInjector.setSettings(target, collectionRepositoryProvider.get());
  }

  @Override
  public void inject(ObnoRenWithArticleListViewModel target) {
    target.caseToToggleDocPrilaRix = toggleDocPrilaRixProvider.get();
    target.caseToUnfollowItem = unfollowItemUseCaseProvider.get();
    target.caseToFollowItem = caseToFollowMagazineProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(MediaBrowseListener target) {
    MapBuilderInjector.injectLazy(target, DoubleCheck.lazy(audiobookPlaybackControllerProvider));
    MapBuilderInjector.injectFilter(target, itemFilterProvider.get());
    MapBuilderInjector.injectSource(target, contentItemSourceProvider.get());
    MapBuilderInjector.injectRenderer(target, mediaItemFactoryProvider.get());
  }

  @Override
  public void inject(TrustedClientChecker target) {
    ViewModelInjector.injectLazy(target, DoubleCheck.lazy(audioSessionLoggerProvider));
  }

  @Override
  public void inject(NotesViewModel target) {
    target.viewNotesCase = notesBookmarksCaseProvider.get();
    target.navigatePositionCaseCurrentDocPosition = defaultJumpToPageUseCaseProvider.get();
    target.caseToNavigateNoteEditor = noteCreateNavigatorProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.caseToDeleteNoteHighlight = deleteAnnotationInteractorProvider.get();
    target.caseToDeleteBookmark = deleteBookmarkUseCaseProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(ReaderViewModel target) {
    target.dralaToReader = shareQuoteCaseProvider.get();
    target.caseToShareDocument = caseToShareDocumentImplProvider.get();
    target.caseToShareQuote = caseToShareQuotedTextImplProvider.get();
    target.caseToShareAnnotation = caseToShareAnnotationImplProvider.get();
    target.caseToShareImage = shareUrlCaseImplProvider.get();
    target.caseToNavigateReportIssue = reportIssueCaseProvider.get();
    target.ixveTraUnlockMenuItem = ixveTraUnlockMenuItemImplProvider.get();
    target.caseToUnlockDocument = unlockDocumentUseCaseProvider.get();
    target.caseToGetDocumentEntitlements = getDocumentEntitlementsImplProvider.get();
    target.ixveTraDownloadProgress = viewDownloadProgressUseCaseProvider.get();
    target.dLogger = logger2Provider.get();
  }

  @Override
  public void inject(TocFragmentViewModel target) {
    target.loadTOCCase = tableOfContentsLoaderProvider.get();
    target.goToChapterCase = selectChapterUseCaseProvider.get();
    target.resources = resourcesProvider.get();
    target.logger = logger2Provider.get();
  }

  @Override
  public void inject(NotificationCenterViewModel target) {
    target.notificationsSettings = navigateToNotificationsSettingsCaseProvider.get();
    target.dLogger = logger2Provider.get();
    target.showNotificationBannerCase = notificationBannerCaseProvider.get();
    target.hideNotificationBannerCase = hideNotificationBannerProvider.get();
    target.caseToLoadNotifications = loadNotificationsProvider.get();
    target.caseToNavigateToTopCharts = topChartsNavigationCaseProvider.get();
    target.caseToNavigateToSaved = savedNavigationCaseProvider.get();
    target.caseToNavigateToBookPage = bookPageNavigatorProvider.get();
    target.caseToMarkNotificationRead = markNotificationReadProvider.get();
    target.caseToNavigateToHome = homeNavigationCaseProvider.get();
  }

  @Override
  public void inject(OnboardingViewModel target) {
    target.ixveTraSubscriberOnboarding = viewSubscriberOnboardingProvider.get();
    target.caseToNavigateOutOfSubscriberOnboarding = navigateOutOfOnboardingProvider.get();
    target.caseOnNavigateToSubscriberOnboardingPage = trackOnboardingPageNavigationProvider.get();
  }

  @Override
  public void inject(PlanSelectionViewModel target) {
    target.ixveTraSubscriptionPlanList = subscriptionPlanListCaseImplProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.caseToNavigateSubscribe = caseToNavigateSubscribeProvider.get();
    target.caseToHandleTapOnPlansListErrorBanner = navigateToGarleRoErrorBannerCaseProvider.get();
  }

  @Override
  public void inject(PodcastEpisodeListFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    target.useCase = podcastEpisodeListUseCaseProvider.get();
    target.analytics = logger2Provider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(PodcastEpisodeListModule target) {
    target.tracker = logger2Provider.get();
    target.res = resourcesProvider.get();
  }

  @Override
  public void inject(BulkEditListModule target) {
    SettingsMembersInjector.setSettings(target, simpleDestinationNavigationProvider.get());
    SettingsMembersInjector.setPreferences(target, bookPageNavigatorProvider.get());
    SettingsMembersInjector.setStorage(target, navigateToPodcastAllEpisodesCaseProvider.get());
    SettingsMembersInjector.setNavigator(target, publisherProfileUseCaseProvider.get());
    SettingsMembersInjector.setAnalytics(target, unfollowItemUseCaseProvider.get());
    SettingsMembersInjector.setNetwork(target, viewJalmeZaCaseImplProvider.get());
    SettingsMembersInjector.setImageLoader(target, logger2Provider.get());
    SettingsMembersInjector.setResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(BulkEditSelectionHolder target) {
  }

  @Override
  public void inject(FollowingRecentsModule target) {
    ResourcesMembersInjector.setRouter(target, caseToNavigateLatestFollowingProvider.get());
    ResourcesMembersInjector.setResourcesHolder(target, resourcesProvider.get());
  }

  @Override
  public void inject(LatestFollowingFilterModule target) {
    ResourcesHolderMembersInjector.setResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(LibraryFollowingViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    app.presentation.modules.ProviderMembersInjector.setFeatureFlags(target, bulkUnfollowCaseProvider.get());
    app.presentation.modules.ProviderMembersInjector.setSessionStore(target, homeNavigationCaseProvider.get());
    app.presentation.modules.ProviderMembersInjector.setUserStore(target, followingCaseViewerProvider.get());
  }

  @Override
  public void inject(SavedNavigationViewModel target) {
    ServiceMembersInjector.setClock(target, dismissCrosslinkBannerUseCaseProvider.get());
    ServiceMembersInjector.setConfig(target, brandCrossLinkNavigationProvider.get());
    ServiceMembersInjector.setSettings(target, simpleDestinationNavigationProvider.get());
  }

  @Override
  public void inject(AnnotationListFragment target) {
    BookmarkPresenterInjector.injectListener(target, annotationDaoProvider.get());
    AnnotationListFragment_MembersInjector.injectAnnotationDao(target, annotationDaoProvider.get());
  }

  @Override
  public void inject(BookmarkPresenter target) {
    BookmarkPresenterInjector.injectListener(target, annotationDaoProvider.get());
  }

  @Override
  public void inject(HighlightManager target) {
    HighlightManagerInjector.injectAnnotationDao(target, annotationDaoProvider.get());
    HighlightManagerInjector.injectAnnotationSync(target, highlightMergerProvider.get());
  }

  @Override
  public void inject(NoteManager target) {
    NoteManagerInjector.injectAnnotationDao(target, annotationDaoProvider.get());
  }

  @Override
  public void inject(CaseShareMenuPresenter target) {
    PresenterMembersInjector.injectResources(target, resourcesProvider.get());
    PresenterMembersInjector.injectCaseShare(target, caseToShareDocumentImplProvider.get());
    PresenterMembersInjector.injectCaseViewMenuOption(target, viewDocumentMenuPresenterProvider.get());
  }

  @Override
  public void inject(DocumentViewModel target) {
    ActivityMembersInjector.injectIxveTraCurrentlyOpenedDoc(target, ixveTraCurrentOpenDocumentProvider.get());
    ActivityMembersInjector.injectCaseToNavigateToBookPage(target, bookPageNavigatorProvider.get());
    ActivityMembersInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(NavigateTocPresenter target) {
    WidgetMembersInjector.injectTelleVoTOC(target, navigateToTableOfContentsCaseProvider.get());
    WidgetMembersInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(PrilaRixPresenter target) {
    ReceiverMembersInjector.injectWatchSaved(target, quaneLioSavedStatusUseCaseProvider.get());
    ReceiverMembersInjector.injectAddDocPrilaRix(target, caseToAddDocPrilaRixImplProvider.get());
    ReceiverMembersInjector.injectRemoveDocPrilaRix(target, removeFromLibraryUseCaseProvider.get());
    ReceiverMembersInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(ExtraMenuPresenter target) {
    app.documentactions.ActivityMembersInjector.injectFirstDependency(target, unlockDocumentUseCaseProvider.get());
    app.documentactions.ActivityMembersInjector.injectSecondDependency(target, ixveTraUnlockMenuItemImplProvider.get());
    app.documentactions.ActivityMembersInjector.injectResources(target, resourcesProvider.get());
    AdapterMembersInjector.injectDocumentSelection(target, ixveTraUnlockMenuItemImplProvider.get());
    AdapterMembersInjector.injectUnlockDocumentContract(target, unlockDocumentUseCaseProvider.get());
    AdapterMembersInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(UserReviewsViewModel target) {
    target.ixveTraReviewsScreen = viewReviewsUseCaseProvider.get();
    target.caseToBlockUser = blockUserUseCaseProvider.get();
  }

  @Override
  public void inject(DocumentUnavailableModule target) {
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(SearchFiltersModule target) {
    target.caseToLogSearchFilterTapped = caseToLogSearchFilterTappedProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(SearchInterestsModule target) {
    target.caseToNavigateInterests = caseToNavigateInterestsProvider.get();
    target.logger = logger2Provider.get();
  }

  @Override
  public void inject(SearchOverviewFooterModule target) {
    target.resources = resourcesProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void inject(ShareQuoteViewModel target) {
    target.caseToCreateShareQuote = createShareQuoteCaseImplProvider.get();
    target.shareQuoteCase = caseToShareQuotedTextImplProvider.get();
    target.ixveTraInternetConnection = viewInternetConnectionCaseProvider.get();
    target.analytics = compositeAnalyticsTrackerProvider.get();
    target.dLogger = logger2Provider.get();
  }

  @Override
  public void inject(IssueListModuleHandler target) {
    IssueListModuleHandlerMembersInjector.injectListener(target, carouselViewAllLauncherProvider.get());
  }

  @Override
  public void inject(app.ui.model.EndOfPreviewViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    ReaderBaseMembersInjector.injectCaseToNavigateGlobalTab(target, navigateGlobalTabCaseProvider.get());
    ReaderBaseMembersInjector.injectCaseToNavigateSimpleDestination(target, simpleDestinationNavigationProvider.get());
    ReaderBaseMembersInjector.injectIxveTraEndOfPreviewPage(target, endOfPreviewPageImplProvider.get());
  }

  @Override
  public void inject(GarteVoViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    ReaderMembersInjectorB.injectCaseToNavigateGlobalTab(target, navigateGlobalTabCaseProvider.get());
    ReaderMembersInjectorB.injectCaseToLoadDocument(target, simpleDestinationNavigationProvider.get());
    ReaderMembersInjectorB.injectCaseToShareDocument(target, caseToShareDocumentImplProvider.get());
    ReaderMembersInjectorB.injectIxveTraGarteVoPage(target, viewGarteVoPageCaseProvider.get());
  }

  @Override
  public void inject(DownloadHolder target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    ReaderMembersInjectorC.injectNavigationEvents(target, navigateGlobalTabCaseProvider.get());
    ReaderMembersInjectorC.injectNavigationHandler(target, simpleDestinationNavigationProvider.get());
    ReaderMembersInjectorC.injectDocumentNavigator(target, bookPageNavigatorProvider.get());
    ReaderMembersInjectorC.injectReadingSession(target, caseToShareDocumentImplProvider.get());
    ReaderMembersInjectorC.injectDocumentContract(target, viewGarteVoPageCaseProvider.get());
  }

  @Override
  public void inject(ArticleViewModel target) {
    target.shareDocCase = caseToShareDocumentImplProvider.get();
    target.shareQuoteCase = caseToShareQuotedTextImplProvider.get();
    target.dLogger = logger2Provider.get();
  }

  @Override
  public void inject(AudioChaptersModel target) {
    BaseFragmentMembersInjector.injectRepository(target, audioSessionLoggerProvider.get());
    BaseFragmentMembersInjector.injectArmadilloManager(target, audiobookPlaybackControllerProvider.get());
    BaseFragmentMembersInjector.injectSettings(target, playerItemProvider.get());
    BaseFragmentMembersInjector.injectNetworkStatus(target, unlockDocumentUseCaseProvider.get());
    BaseFragmentMembersInjector.injectResources(target, resourcesProvider.get());
    BaseFragmentMembersInjector.injectBookmarkHelper(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(NoteCreationViewModel target) {
    app.ui.model.ReaderMembersInjector.injectDeleteNoteUseCase(target, deleteAnnotationInteractorProvider.get());
    app.ui.model.ReaderMembersInjector.injectEditNoteUseCase(target, saveHighlightNoteUseCaseProvider.get());
    app.ui.model.ReaderMembersInjector.injectLogger(target, logger2Provider.get());
    app.ui.model.ReaderMembersInjector.injectPreferences(target, simpleDestinationNavigationProvider.get());
    app.ui.model.ReaderMembersInjector.injectViewNoteUseCase(target, noteEditorCaseProvider.get());
  }

  @Override
  public void inject(ReviewDocumentViewModel target) {
    PagerMembersInjector.injectCaseToNavigateOutOfReviewDocumentForm(target, reviewFormExitUseCaseProvider.get());
    PagerMembersInjector.injectCaseToRemoveUserReviewOrVoteOnADocument(target, removeUserReviewOrVoteUseCaseProvider.get());
    PagerMembersInjector.injectCaseToSaveUserReviewOrVoteOnADocument(target, saveUserOpinionCaseProvider.get());
    PagerMembersInjector.injectCaseToValidateUserReview(target, caseToValidateUserReviewImplProvider.get());
    PagerMembersInjector.injectIxveTraReviewDocumentForm(target, reviewDocumentPresenterProvider.get());
    PagerMembersInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(ThumbnailViewModel target) {
    ChapterMembersInjector.injectCaseToGetThumbnailData(target, getThumbnailDataUseCaseProvider.get());
    ChapterMembersInjector.injectLogger(target, logger2Provider.get());
    ChapterMembersInjector.injectToast(target, messageEventHandlerProvider.get());
  }

  @Override
  public void inject(EventViewModel target) {
  }

  @Override
  public void inject(DefaultHighlightMerger target) {
  }

  @Override
  public void inject(audioplayer2.AudioPlayerViewModel target) {
    target.caseToUnlockDocument = unlockDocumentUseCaseProvider.get();
    target.caseToGetAudioPlayerMetadata = audioPlayerMetadataUseCaseProvider.get();
    target.ixveTraDocumentUpsell = upsellCasePresenterProvider.get();
    target.caseToLoadDocumentPreview = upsellTextClickUseCaseProvider.get();
    target.caseToNavigateToSaved = savedNavigationCaseProvider.get();
    target.caseToRedownloadOffline = redownloadOfflineCaseProvider.get();
    target.caseToRemoveDownload = removeDownloadUseCaseProvider.get();
    target.caseToNavigateOutOfAudioPlayer = audioPlayerExitHandlerProvider.get();
    target.caseToNavigateToAccountUpsell = accountUpsellNavigateCaseProvider.get();
  }

  @Override
  public void inject(ArticleReaderFragment target) {
    target.drmLoader = drmManagerProvider.get();
    ArticleReaderFragment_MembersInjector.injectDrmSubscription(target, controllerComponentProvider.get());
  }

  @Override
  public void inject(GlobalNavViewModel target) {
    GlobalNavMembersInjector.injectDataGateway(target, reviewReviewRepositoryProvider.get());
    GlobalNavMembersInjector.injectLogger(target, logger2Provider.get());
    GlobalNavMembersInjector.injectNavigateTabCase(target, navigateGlobalTabCaseProvider.get());
    GlobalNavMembersInjector.injectNewInSavedCase(target, quaneLioSavedStatusUseCaseProvider.get());
    GlobalNavMembersInjector.injectViewAudioMiniPlayerVisibility(target, ixveTraAudioMiniPlayerVisibilityImplProvider.get());
    GlobalNavMembersInjector.injectViewGlobalNavCase(target, observeGlobalNavStatusCaseProvider.get());
  }

  @Override
  public void inject(HomeFragmentPagerViewModel target) {
    HomeFragmentInjector.injectNavigator(target, loadNotificationsProvider.get());
    HomeFragmentInjector.injectTracker(target, simpleDestinationNavigationProvider.get());
    HomeFragmentInjector.injectBanner(target, logger2Provider.get());
    HomeFragmentInjector.injectAdapter(target, homeContentTypeStoreProvider.get());
    HomeFragmentInjector.injectController(target, notificationCenterNavigationCaseProvider.get());
  }

  @Override
  public void inject(DocumentMenuController target) {
    DocumentMenuController_MembersInjector.injectEventTracker(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(EditCollectionFragment target) {
    LibraryMembersInjector.injectCollectionStore(target, collectionRepositoryProvider.get());
  }

  @Override
  public void inject(LibraryModuleFactory target) {
    LibraryActivityInjector.setSessionStore(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(LogDelivererImpl target) {
    LogDelivererMembersInjector.injectLogger(target, audioplayerCrashReporterProvider.get());
  }

  @Override
  public void inject(SearchViewModel target) {
    SearchFragmentMembersInjector.setSearchState(target, caseToAddDocPrilaRixImplProvider.get());
    SearchFragmentMembersInjector.setAnalytics(target, clearSearchHistoryCaseProvider.get());
    SearchFragmentMembersInjector.setResultsCache(target, getSearchHistoryCaseProvider.get());
    SearchFragmentMembersInjector.setSuggestionsClient(target, caseToNavigateDeepLinkProvider.get());
    SearchFragmentMembersInjector.setRouter(target, navigateGlobalTabCaseProvider.get());
    SearchFragmentMembersInjector.setSearchSource(target, simpleDestinationNavigationProvider.get());
    SearchFragmentMembersInjector.setHistory(target, caseToNavigateContentPreviewProvider.get());
    SearchFragmentMembersInjector.setFilter(target, removeFromLibraryUseCaseProvider.get());
    SearchFragmentMembersInjector.setQueryParser(target, viewSearchCaseProvider.get());
    SearchFragmentMembersInjector.setPresenter(target, viewSearchWebViewResultsCaseProvider.get());
    SearchFragmentMembersInjector.setResultsView(target, reviewReviewRepositoryProvider.get());
    SearchFragmentMembersInjector.setLogger(target, logger2Provider.get());
    SearchFragmentMembersInjector.setUserSession(target, requestExecutorProvider.get());
    SearchFragmentMembersInjector.setClickTracker(target, searchWebViewControllerProvider.get());
  }

  @Override
  public void inject(DocumentLibraryPresenter target) {
    ViewFieldInjector.injectCollectionDataBridge(target, collectionRepositoryProvider.get());
    ViewFieldInjector.injectSolvirelDownloadManager(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(DocumentRestrictionsPresenter target) {
    com.solvirel.app.ui.FieldInjector.injectDependencies(target, caseToNavigateDocumentRestrictionDialogImplProvider.get());
    com.solvirel.app.ui.FieldInjector.injectCoroutineContext(target, coroutineContextIoDispatcherProvider.get());
    com.solvirel.app.ui.FieldInjector.injectTracker(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(DefaultFormDialog target) {
    DefaultFormDialogInjector.injectDialogDependency(target, themeManager2Provider.get());
  }

  @Override
  public void inject(UnsaveConfirmationHelper target) {
    DialogInjector.injectCoordinator(target, collectionRepositoryProvider.get());
    DialogInjector.injectScheduler(target, offlineManagerProvider.get());
  }

  @Override
  public void inject(BaseDocumentViewFragment target) {
    com.solvirel.app.viewer.ViewerMembersInjector.injectAnnotationStore(target, annotationDaoProvider.get());
    com.solvirel.app.viewer.ViewerMembersInjector.injectReadingStatsSync(target, documentRepositoryProvider.get());
    com.solvirel.app.viewer.ViewerMembersInjector.injectStateTracker(target, experimentationRepositoryImplProvider.get());
    com.solvirel.app.viewer.ViewerMembersInjector.injectDocumentAccessManager(target, highlightMergerProvider.get());
    com.solvirel.app.viewer.ViewerMembersInjector.injectBookmarkRepository(target, offlineManagerProvider.get());
    com.solvirel.app.viewer.ViewerMembersInjector.injectThemeManager(target, themeManager2Provider.get());
  }

  @Override
  public void inject(JumpBackTabViewModel target) {
    app.viewer.ViewerMembersInjector.injectResources(target, resourcesProvider.get());
    app.viewer.ViewerMembersInjector.injectUseCaseAppendToHistory(target, caseReadingHistoryAppenderProvider.get());
    app.viewer.ViewerMembersInjector.injectUseCaseDeleteFromHistory(target, caseStatusUpdaterProvider.get());
    app.viewer.ViewerMembersInjector.injectUseCaseGetDocument(target, browsableDocumentCaseProvider.get());
    app.viewer.ViewerMembersInjector.injectUseCaseGetHistory(target, getReadingHistoryCaseProvider.get());
  }

  @Override
  public void inject(AudiobookRedownloadMigration target) {
    target.solvirelDownloadManager = offlineManagerProvider.get();
  }

  @Override
  public void inject(DownloadStateWatcher target) {
    target.solvirelDownloadManager = DoubleCheck.lazy(offlineManagerProvider);
  }

  @Override
  public void inject(discover.podcast.PodcastEpisodeListModule target) {
  }

  @Override
  public void inject(DividerItemDecorator target) {
    target.context = applicationProvider.get();
  }

  @Override
  public void inject(GridDividerDecorator target) {
    target.context = applicationProvider.get();
  }

  @Override
  public void inject(DownloadPresenter target) {
    target.dispatcher = coroutineContextIoDispatcherProvider.get();
    target.solvirelDownloadManager = offlineManagerProvider.get();
    target.experimentationRepository = experimentationRepositoryImplProvider.get();
  }

  @Override
  public void inject(GarleRoViewModel target) {
    target.caseToHandleGarleRoCtaTap = navigateToSubscriptionPlanListCaseProvider.get();
  }

  @Override
  public void inject(DocumentSearchNavigator target) {
  }

  @Override
  public void inject(SearchArticleModuleViewModel target) {
    target.caseToNavigateToBookPage = bookPageNavigatorProvider.get();
    target.defaultDispatcher = coroutineContextDefaultDispatcherProvider.get();
  }

  @Override
  public void inject(PodcastEpisodeListItemModuleViewModel target) {
    target.caseToNavigateToBookPage = bookPageNavigatorProvider.get();
    target.caseToAddDocPrilaRix = caseToAddDocPrilaRixImplProvider.get();
    target.caseToRemoveDocPrilaRix = removeFromLibraryUseCaseProvider.get();
    target.resources = resourcesProvider.get();
    target.logger = logger2Provider.get();
  }

  @Override
  public void inject(presentation.endofpreview.EndOfPreviewViewModel target) {
    target.tracker = logger2Provider.get();
    target.caseToSaveDocumentToLibrary = caseToAddDocPrilaRixImplProvider.get();
    target.caseToRemoveDocumentFromLibrary = removeFromLibraryUseCaseProvider.get();
    target.caseToNavigateToAccountUpsell = accountUpsellNavigateCaseProvider.get();
    target.caseToUnlockDocument = unlockDocumentUseCaseProvider.get();
    target.caseToHandleUpsellTextClick = upsellTextClickUseCaseProvider.get();
    target.resources = resourcesProvider.get();
    target.timeUtilWrapper = dateFormatterProvider.get();
  }

  @Override
  public void inject(NavigateToContentPreviewViewModel target) {
    target.caseToNavigateToContentPreview = caseToNavigateContentPreviewProvider.get();
  }

  @Override
  public void inject(RatingButtons target) {
    RatingButtonsMembersInjector.injectReviewController(target, reviewControllerProvider.get());
  }

  @Override
  public void inject(RatingViewHolder target) {
    RatingViewHolderMembersInjector.injectReviewController(target, reviewControllerProvider.get());
  }

  @Override
  public void inject(ReviewController target) {
    ReviewControllerMembersInjector.injectReviewRepository(target, reviewStoreProvider.get());
  }

  @Override
  public void inject(IssueViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    target.useCase = (follow2.ExecutableUseCase) viewObnoRenWithArticlesUseCaseProvider.get();
  }

  @Override
  public void inject(LibraryViewModel target) {
    target.caseToNavigateToLatestFollowing = caseToNavigateLatestFollowingProvider.get();
  }

  @Override
  public void inject(ArticleListViewModel target) {
    ProfileMembersInjector.injectFirstDependency(target, bookPageNavigatorProvider.get());
    ProfileMembersInjector.injectSecondDependency(target, toggleDocPrilaRixProvider.get());
    ProfileMembersInjector.injectThirdDependency(target, logger2Provider.get());
    ProfileMembersInjector.injectFourthDependency(target, resourcesProvider.get());
  }

  @Override
  public void inject(BookmarkManager target) {
    BookmarkPresenterInjector.injectListener(target, annotationDaoProvider.get());
    app.reader.bookmarks.ReaderMembersInjector.injectPresenter(target, annotationDaoProvider.get());
  }

  @Override
  public void inject(com.solvirel.presentationia.document.SearchViewModel target) {
    DocumentCursorMembersInjector.injectClearReaderSearchCase(target, clearEpubSearchImplProvider.get());
    DocumentCursorMembersInjector.injectNavigateToBookPositionCase(target, defaultJumpToPageUseCaseProvider.get());
    DocumentCursorMembersInjector.injectSearchInReaderCase(target, searchInReaderUseCaseProvider.get());
    DocumentCursorMembersInjector.injectViewReaderSearchCase(target, viewReaderSearchImplProvider.get());
    DocumentCursorMembersInjector.injectLogger(target, logger2Provider.get());
  }

  @Override
  public void inject(AudioplayerPresenter target) {
    target.analyticsManager = audioSessionLoggerProvider.get();
    target.audioPrefsStore = displaySettingsProvider.get();
    target.casetoGetPodcastQueues = getPodcastQueuesUseCaseProvider.get();
    target.itemListeners = listenerArrayProvider.get();
  }

  @Override
  public void inject(SettingsViewModel target) {
    target.topLevelSettings = topLevelSettingsCaseProvider.get();
    target.secretSettings = secretSettingsCaseProvider.get();
    target.navigateAccount = navigateAccountCaseProvider.get();
    target.navigateBrandSeparation = caseToNavigateBrandSeparationProvider.get();
    target.navigateFaqSupport = caseToNavigateFaqSupportProvider.get();
    target.reportIssue = reportIssueCaseProvider.get();
    target.navigateAudiobookPreferences = caseToNavigateAudiobookPreferencesProvider.get();
    target.navigateLanguage = navigateToLanguagePreferencesCaseProvider.get();
    target.navigateDownloadSettings = caseToNavigateDownloadSettingsProvider.get();
    target.navigateNotifications = navigateToNotificationsSettingsCaseProvider.get();
    target.navigatePrivacy = navigateToPrivacySettingsCaseProvider.get();
    target.checkForUpdate = caseToNavigateAppVersionUpdateProvider.get();
    target.navigateOpenSourceLicenses = navigateToOpenSourceLicensesCaseProvider.get();
    target.navigateCurrentServer = caseToNavigateCurrentProvider.get();
    target.navigateDevFeatures = caseToNavigateJalmeZaSettingsProvider.get();
    target.navigateDataViewer = caseToNavigateDataViewerProvider.get();
    target.navigateFeatureFlags = navigateToFeatureFlagsCaseProvider.get();
  }

  @Override
  public void inject(SeriesListViewModel target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    target.seriesListCase = seriesListUseCaseProvider.get();
  }

  @Override
  public void inject(app.browse.DocumentViewModel target) {
    DetailInjector.injectAnalyticsLogger(target, addDocumentToUserCollectionCaseProvider.get());
    DetailInjector.injectBookmarkStore(target, downloadOfflineCaseProvider.get());
    DetailInjector.injectSession(target, caseToNavigateDocumentRestrictionDialogImplProvider.get());
    DetailInjector.injectRouter(target, bookPageNavigatorProvider.get());
    DetailInjector.injectSyncQueue(target, removeDownloadUseCaseProvider.get());
    DetailInjector.injectPresenter(target, toggleDocumentFinishedImplProvider.get());
    DetailInjector.injectReader(target, toggleDocPrilaRixProvider.get());
    DetailInjector.injectCache(target, viewJalmeZaCaseImplProvider.get());
    DetailInjector.injectTracker(target, logger2Provider.get());
    DetailInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(DocumentListViewModel target) {
    ResourcesInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void inject(PrivacyPolicyNotificationViewModel target) {
    target.caseToExplicitOptInPrivacyPolicy = explicitOptInPrivacyPolicyCaseProvider.get();
    target.caseToDismissPrivacyPolicyNotification = dismissPrivacyPolicyNotificationCaseProvider.get();
    target.caseToNavigatePrivacyPolicy = caseToNavigatePrivacyPolicyProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void inject(DictionaryCardController target) {
    DictionaryCardMembersInjector.injectDownloadPolicy(target, networkUtilsProvider.get());
    DictionaryCardMembersInjector.injectStorageUtils(target, outOfStorageUtilsProvider.get());
    DictionaryCardMembersInjector.injectAnalytics(target, scranalyticsProvider.get());
  }

  @Override
  public void inject(UpdateManager target) {
  }

  @Override
  public app.audio.download.AudioV3SwitchCleaner audioV3SwitchCleaner() {
    return audioV3SwitchCleanerProvider.get();
  }

  @Override
  public app.audio.download.AudioV2SwitchCleaner audioV2SwitchCleaner() {
    return audioV2SwitchCleanerProvider.get();
  }

  @Override
  public LanguagePreferencesImpl getLanguagePreferences() {
    return languagePreferencesImplProvider.get();
  }

  @Override
  public Scranalytics getScranalyticsComponent() {
    return scranalyticsProvider.get();
  }

  @Override
  public UserManager getUserManager() {
    return userManagerProvider.get();
  }

  @Override
  public UserManager userManager() {
    return userManagerProvider.get();
  }

  @Override
  public OfflineManager getDownloadManager() {
    return offlineManagerProvider.get();
  }

  @Override
  public LibraryDao getLibraryDao() {
    return libraryDaoImplProvider.get();
  }

  @Override
  public RequestFactory getApiComponent() {
    return requestFactoryProvider.get();
  }

  @Override
  public DownloadState getCaseToStartPollingForNotifications() {
    return new StartPollingCase(reviewReviewRepositoryProvider.get(), notificationPollSchedulerProvider.get(), logger2Provider.get());
  }

  @Override
  public ScreenContract getSolvirelConfig() {
    return dralaToAppProvider.get();
  }

  @Override
  public LocaleSource getLocaleSource() {
    return localeSourceProvider.get();
  }

  @Override
  public MediaBrowserController getMediaBrowserController() {
    return mediaBrowserControllerProvider.get();
  }

  @Override
  public AppWorkerFactory getWorkerComponent() {
    return appWorkerFactoryProvider.get();
  }

  @Override
  public SyncManager getSyncManager() {
    return syncManagerProvider.get();
  }

  @Override
  public RemoteApi getFeatureFlags() {
    return experimentationRepositoryImplProvider.get();
  }

  @Override
  public CleanupHandler getCleanupHandler() {
    return cleanupHandlerProvider.get();
  }

  @Override
  public MonthlyLimitTracker getMonthlyLimitTracker() {
    return monthlyLimitTrackerProvider.get();
  }

  @Override
  public ReviewStore getReviewStore() {
    return reviewStoreProvider.get();
  }

  @Override
  public ContributionApi getContributionApi() {
    return contributionApiProvider.get();
  }

  @Override
  public UserApi getUserApi() {
    return userApiProvider.get();
  }

  @Override
  public AudiobookRedownloadMigration audioDownloadsMigration() {
    return audiobookRedownloadMigrationProvider.get();
  }

  @Override
  public AudioV3DownloadsMigration audioV3DownloadsMigration() {
    return audioV3DownloadsMigrationProvider.get();
  }

  @Override
  public OfflineMigrationTrigger audioRedownloadTrigger() {
    return offlineMigrationTriggerProvider.get();
  }

  @Override
  public RecentTitlesController recentTitlesController() {
    return recentTitlesControllerProvider.get();
  }

  @Override
  public JumpBackInController jumpBackInController() {
    return jumpBackInControllerProvider.get();
  }

  @Override
  public dagger.Lazy<app.viewmodel.ViewModelFactoryMap> lazyViewModelFactoryMap() {
    return DoubleCheck.lazy(viewModelFactoryMapProvider);
  }

  @Override
  public MediaItemFactory mediaItemFactory() {
    return mediaItemFactoryProvider.get();
  }

  @Override
  public void fetchServerTime(SplashViewModel target) {
    target.caseToCheckUnacknowledgedPurchases = checkUnacknowledgedPurchasesCaseProvider.get();
    target.caseToNavigateHome = navigateGlobalTabCaseProvider.get();
    target.caseToNavigateDeeplink = caseToNavigateDeepLinkProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void injectActivityLifecycleMonitor(ActivityLifecycleMonitor target) {
    ActivityLifecycleMonitor_MembersInjector.injectScreenTracker(target, compositeAnalyticsTrackerProvider.get());
    ActivityLifecycleMonitor_MembersInjector.injectApplication(target, applicationProvider.get());
    ActivityLifecycleMonitor_MembersInjector.injectDataManager(target, caseToNavigateThirdPartyLoginImplProvider.get());
    ActivityLifecycleMonitor_MembersInjector.injectRedirectHelper(target, simpleDestinationNavigationProvider.get());
    ActivityLifecycleMonitor_MembersInjector.injectResumeTracker(target, audioplayerCrashReporterProvider.get());
    ActivityLifecycleMonitor_MembersInjector.injectNavigationManager(target, appNavLifecycleSetupProvider.get());
  }

  @Override
  public void injectAiAssistantTooltipViewModel(AiAssistantTooltipViewModel target) {
    target.caseToNavigateGlobalTab = navigateGlobalTabCaseProvider.get();
    target.caseToCloseAiAssistantTooltip = closeAiAssistantTooltipActionProvider.get();
  }

  @Override
  public void injectAiAssistantViewModel(AiAssistantViewModel target) {
    target.ixveTraAiAssistant = ixveTraAiAssistantProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.caseToNavigateGlobalTab = navigateGlobalTabCaseProvider.get();
    target.caseToAddDocPrilaRix = caseToAddDocPrilaRixImplProvider.get();
    target.caseToRemoveDocPrilaRix = removeFromLibraryUseCaseProvider.get();
    target.caseToNavigateDeepLink = caseToNavigateDeepLinkProvider.get();
    target.logger = logger2Provider.get();
    target.mainDispatcher = coroutineContextMainDispatcherProvider.get();
  }

  @Override
  public void injectArticleListModule(ArticleListModule target) {
    DocumentMembersInjector.injectDocument(target, offlineManagerProvider.get());
  }

  @Override
  public void injectAudioBookSampleAction(AudioBookSampleAction target) {
    AudioBookSampleActionMembersInjector.injectService(target, audiobookPlaybackControllerProvider.get());
  }

  @Override
  public void injectAudiobookMigrationNotificationDialog(AudiobookMigrationNotificationDialog target) {
    target.caseToDownloadOffline = downloadOfflineCaseProvider.get();
    target.caseToScheduleDownloads = scheduleDownloadsUseCaseProvider.get();
    target.analytics = compositeAnalyticsTrackerProvider.get();
  }

  @Override
  public void injectBookDetail(BookDetailViewModel target) {
    target.resources = resourcesProvider.get();
    target.caseToToggleDocPrilaRix = toggleDocPrilaRixProvider.get();
    target.caseToNavigateToContentPreview = caseToNavigateContentPreviewProvider.get();
  }

  @Override
  public void injectBookmarkViewModel(BookmarkViewModel target) {
    app.reader.menu2.FragmentMembersInjector.injectResources(target, resourcesProvider.get());
    app.reader.menu2.FragmentMembersInjector.injectWatchBookmarkCase(target, pageBookmarkStatusCaseProvider.get());
    app.reader.menu2.FragmentMembersInjector.injectSaveBookmarkCase(target, saveBookmarkUseCaseProvider.get());
    app.reader.menu2.FragmentMembersInjector.injectRemoveBookmarkCase(target, deleteBookmarkUseCaseProvider.get());
  }

  @Override
  public void injectBookmarksMenu(BookmarksMenuPresenter target) {
    DialogMembersInjector.injectCaseToNavigateNotesBookmarks(target, navigateToNotesBookmarksUseCaseProvider.get());
    DialogMembersInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void injectCarouselModuleViewModel(CarouselModuleViewModel target) {
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
    target.resources = resourcesProvider.get();
    target.logger = logger2Provider.get();
  }

  @Override
  public void injectCollectionService(CollectionService target) {
    CollectionServiceMembersInjector.injectCollectionStore(target, collectionRepositoryProvider.get());
  }

  @Override
  public void injectConfigurationActivity(ConfigurationActivity target) {
    ConfigurationActivityMembersInjector.injectNavigationGraph(target, appNavigationGraphProvider.get());
  }

  @Override
  public void injectCynoLorViewModel(CynoLorViewModel target) {
    ListInjector.injectPaging(target, cynoLorClickedHandlerProvider.get());
    ListInjector.injectCache(target, cynoLorClosedHandlerProvider.get());
    ListInjector.injectSync(target, cynoLorViewedHandlerProvider.get());
    ListInjector.injectTracker(target, logger2Provider.get());
  }

  @Override
  public void injectDiscardReviewConfirmationDialogPresenter(DiscardReviewConfirmationDialogPresenter target) {
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void injectDocumentActionPresenter(DocumentActionPresenter target) {
  }

  @Override
  public void injectDocumentListFragment(DocumentListFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    QueueInjector.injectClock(target, documentListModulesIxveTraProvider.get());
  }

  @Override
  public void injectDocumentOptions(DocumentOptionsPresenter target) {
    target.downloadProgressCase = viewDownloadProgressUseCaseProvider.get();
    target.caseToToggleDownload = toggleDownloadCaseProvider.get();
    target.resources = resourcesProvider.get();
    ViewModelMembersInjector.injectCaseToUnlockDocument(target, unlockDocumentUseCaseProvider.get());
    ViewModelMembersInjector.injectCaseViewMenuOption(target, viewDocumentMenuPresenterProvider.get());
    ViewModelMembersInjector.injectDownloadDocument(target, downloadOfflineCaseProvider.get());
    ViewModelMembersInjector.injectRemoveDownload(target, removeDownloadUseCaseProvider.get());
  }

  @Override
  public void injectDocumentUnlockErrorDialog(DocumentUnlockErrorDialogPresenter target) {
    target.timeUtils = dateFormatterProvider.get();
  }

  @Override
  public void injectFollowPresenter(FollowPresenter target) {
    app.documentactions.PresenterMembersInjector.injectFirstDependency(target, caseToFollowMagazineProvider.get());
    app.documentactions.PresenterMembersInjector.injectSecondDependency(target, unfollowItemUseCaseProvider.get());
    app.documentactions.PresenterMembersInjector.injectThirdDependency(target, ixveTraAudioPlayerFollowPodcastActionProvider.get());
  }

  @Override
  public void injectHeaderModuleViewModel(HeaderModuleViewModel target) {
  }

  @Override
  public void injectHelpCenterActivity(HelpCenterActivity target) {
    HelpCenterActivity_MembersInjector.injectNavigationGraph(target, helpCenterNavGraphProvider.get());
  }

  @Override
  public void injectHelpCenterFragment(HelpCenterFragment target) {
    HelpCenterFragment_MembersInjector.injectSettingsManager(target, sharedPrefsRepositoryProvider.get());
  }

  @Override
  public void injectInterestList(InterestListFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    target.ixveTraInterestList = interestListUseCaseProvider.get();
  }

  @Override
  public void injectLibraryEmptyStateViewModel(LibraryEmptyStateViewModel target) {
    PageMembersInjector.injectPage(target, homeNavigationCaseProvider.get());
  }

  @Override
  public void injectLoggedOutAlertActivity(LoggedOutAlertActivity target) {
    LoggedOutAlertActivity_MembersInjector.injectNavigationGraph(target, loggedOutAlertNavGraphProvider.get());
  }

  @Override
  public void injectModulesActivity(ModulesActivity target) {
    ModulesActivityMembersInjector.injectNavigationGraph(target, quickViewRulesProvider.get());
  }

  @Override
  public void injectNavigationErrorCrossLinkDialog(NavigationErrorCrossLinkDialogPresenter target) {
    target.logger = logger2Provider.get();
    target.caseToNavigateRemoteDestination = brandCrossLinkNavigationProvider.get();
  }

  @Override
  public void injectOfflineBookPageActionsManager(OfflineBookPageActionsManager target) {
    OfflineManagerMembersInjector.injectDownloadManager(target, offlineManagerProvider.get());
  }

  @Override
  public void injectOutOfStorageDialog(OutOfStorageDialogPresenter target) {
    target.navigateSettingsCase = telleVoDeviceStorageProvider.get();
  }

  @Override
  public void injectPelveTorCategoryActivity(PelveTorCategoryActivity target) {
    PelveTorCategoryActivity_MembersInjector.injectNavGraph(target, devFeaturesCategoryNavGraphProvider.get());
  }

  @Override
  public void injectPelveTorCategoryListActivity(PelveTorCategoryListActivity target) {
    PelveTorCategoryListActivity_MembersInjector.injectNavGraph(target, devFeaturesCategoryListNavGraphProvider.get());
  }

  @Override
  public void injectRemoveDownloadConfirmationDialogPresenter(RemoveDownloadConfirmationDialogPresenter target) {
    target.removeDownload = removeDownloadUseCaseProvider.get();
    target.viewDownloadProgress = viewDownloadProgressUseCaseProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void injectReportIssue(ReportIssuePresenter target) {
    app.reader.menu2.ServiceMembersInjector.injectResources(target, resourcesProvider.get());
    app.reader.menu2.ServiceMembersInjector.injectIxveTraCurrentlyOpenedDoc(target, ixveTraCurrentOpenDocumentProvider.get());
    app.reader.menu2.ServiceMembersInjector.injectCaseToNavigateToBookPage(target, reportIssueCaseProvider.get());
  }

  @Override
  public void injectSearchActivity(SearchActivity target) {
    SearchActivityInjector.injectNavigationGraph(target, drawerNavConfigProvider.get());
  }

  @Override
  public void injectSearchArticleResult(SearchArticleResult target) {
    target.caseToNavigateToContentPreview = caseToNavigateContentPreviewProvider.get();
    target.caseToToggleDocPrilaRix = toggleDocPrilaRixProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void injectSearchCollectionResult(SearchCollectionResult target) {
    target.caseToNavigateCollection = caseToNavigateCollectionImplProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void injectSearchOverviewResult(SearchOverviewResult target) {
  }

  @Override
  public void injectSearchResultCountHeader(SearchResultCountHeader target) {
    target.resources = resourcesProvider.get();
  }

  @Override
  public void injectSettingsNotificationsActivity(SettingsNotificationsActivity target) {
    SettingsNotificationsActivity_MembersInjector.injectNavigationGraph(target, settingsNotificationsNavGraphProvider.get());
  }

  @Override
  public void injectShareCaseViewModel(ShareCaseViewModel target) {
    SeriesInjector.injectTracker(target, logger2Provider.get());
    SeriesInjector.injectRepository(target, caseToShareCollectionImplProvider.get());
  }

  @Override
  public void injectSubscriptionNavigationViewModel(SubscriptionNavigationViewModel target) {
    ArticleInjector.injectStore(target, renewSubscriptionCaseProvider.get());
    ArticleInjector.injectSession(target, simpleDestinationNavigationProvider.get());
    ArticleInjector.injectRouter(target, navigateToUnpauseSubscriptionCaseProvider.get());
    ArticleInjector.injectFormatter(target, paymentInfoCaseProvider.get());
  }

  @Override
  public void injectSupportActivity(SupportActivity target) {
    SupportActivityInjector.injectNavigationGraph(target, supportNavConfigProvider.get());
  }

  @Override
  public void injectThemaCarouselViewModel(ThemaCarouselViewModel target) {
    ShelfInjector.injectStore(target, caseToLogEventProvider.get());
    ShelfInjector.injectCache(target, simpleDestinationNavigationProvider.get());
    ShelfInjector.injectResources(target, resourcesProvider.get());
  }

  @Override
  public void injectToastPresenter(ToastPresenter target) {
    MessagePresenterInjector.injectHandler(target, messageEventHandlerProvider.get());
  }

  @Override
  public void register(AudioAnalytics target) {
    app.audio4.PresenterMembersInjector.injectListener(target, mediaBrowserControllerProvider.get());
    app.audio4.PresenterMembersInjector.injectTracker(target, userManagerProvider.get());
  }

  @Override
  public void register(FollowFragment target) {
    HomeInjector.injectSettings(target, viewJalmeZaCaseImplProvider.get());
    HomeInjector.injectTracker(target, logger2Provider.get());
    HomeInjector.injectAdapter(target, moduleRouterProvider.get());
    app.follow.ReaderMembersInjector.injectTracker(target, viewPublicationCaseProvider.get());
  }

  @Override
  public void register(MediaBrowserFeed target) {
    StateInjector.injectLazy(target, DoubleCheck.lazy(audiobookPlaybackControllerProvider));
  }

  @Override
  public void registerGridModule(InterestGridModule target) {
    target.application = applicationProvider.get();
    target.caseToNavigateInterests = caseToNavigateInterestsProvider.get();
  }

  @Override
  public void registerListModule(InterestListModule target) {
    target.caseToNavigateInterests = caseToNavigateInterestsProvider.get();
  }

  @Override
  public void registerViewAllModule(InterestViewAllModule target) {
    target.resources = resourcesProvider.get();
    target.caseToNavigateSimpleDestination = simpleDestinationNavigationProvider.get();
  }

  @Override
  public void set(BookVolumesAdapter target) {
    SectionMembersInjector.injectPrimaryPresenter(target, quaneLioSavedStatusUseCaseProvider.get());
    SectionMembersInjector.injectSecondaryPresenter(target, toggleDocPrilaRixProvider.get());
  }

  @Override
  public void set(RemoteFeatureFlagViewModel target) {
    SettingsHostInjector.injectHomeTabs(target, caseToNavigatePrivacyPolicyProvider.get());
  }

  @Override
  public void setModule(app.search.module.DocumentViewModel target) {
    target.caseToToggleDocPrilaRix = toggleDocPrilaRixProvider.get();
    target.caseToNavigateToContentPreview = caseToNavigateContentPreviewProvider.get();
    target.caseToNavigateDocumentRestrictionInformationDialog = caseToNavigateDocumentRestrictionDialogImplProvider.get();
    target.analyticsTracker = viewJalmeZaCaseImplProvider.get();
    target.resources = resourcesProvider.get();
  }

  @Override
  public void submitSurvey(SearchModulesViewModel target) {
    app.discover.modules2.FieldInjector.injectK(target, reviewReviewRepositoryProvider.get());
    app.discover.modules2.FieldInjector.injectM(target, logger2Provider.get());
    app.discover.modules2.FieldInjector.injectL(target, moduleRouterProvider.get());
    app.discover.modules2.FieldInjector.injectJ(target, itemListStoreProvider.get());
  }

  public static final class Builder implements AppComponent.Builder {
    private Application application;

    private AppCoreModule appCoreModule;

    private AppModule appModule;

    private Builder() {
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public Builder appCoreModule(AppCoreModule appCoreModule) {
      this.appCoreModule = Preconditions.checkNotNull(appCoreModule);
      return this;
    }

    @Override
    public Builder module(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * The Application is required; the modules that were not given are made here, the core one
     * from that Application.
     */
    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      if (appCoreModule == null) {
        appCoreModule = new AppCoreModule(application);
      }
      if (appModule == null) {
        appModule = new AppModule();
      }
      return new DaggerAppComponent(application, appCoreModule, appModule);
    }
  }
}
