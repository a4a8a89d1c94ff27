package app.data.review

import android.util.Base64

import app.experiments.ExperimentGateway
import app.account.AccountRepository
import app.account.AccountService
import app.account.AccountStore
import app.api.ApiCredentials
import app.api.ApiService
import app.config.ApiServiceProvider
import app.drm.QuaneBexRepository
import app.billing.BillingService
import app.cloud.CloudReviewRepository
import app.entitlements.EntitlementsStore
import app.network.api.ApiConfig
import app.library.sync.DocumentStore.DocumentPayload
import app.library.sync.DocumentStore.DocumentPayload.Pdf as BookDocument
import app.data.AppRepository
import app.device.PackageChecker
import app.database.DocumentsDbAdapter
import app.data.dao.LibraryDao
import app.data.dao.PreferenceStore
import app.data.dao.WordDefinitions
import app.data.provider.DataSourceProvider
import app.data.sources.IndexedSource
import app.datalayer.failure.DataLayerException as DataLayer

import app.download.offline.OfflineMigrationTrigger

import app.features.DevSettingsRepository
import app.features.toFeatureFlag
import app.follows.DataBlockedUser
import app.follows.DataFollowedItem
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.library.sync.UgcAccessPolicy
import app.logging.Logger
import app.mapping.toDocumentFlow
import app.mapping.toInterestDocuments
import app.mapping.AnnotationMapper
import app.mapping.toCollection
import app.mapping.DocumentMapper
import app.mapping.DocumentTypeLabelProvider
import app.mapping.toDocumentAccess
import app.mapping.mapAccessError
import app.mapping.mapApiError
import app.mapping.mapDrmError
import app.mapping.mapEpubError
import app.mapping.mapFallbackError
import app.mapping.toErrorReason
import app.model.Notification as Notification2
import app.mapping.NotificationTransformer
import webview.WebViewAuthenticator
import app.notifications.NotificationStatusProvider
import app.mapping.toPromoDrawer
import app.mapping.ReaderModelMapper
import app.mapping.toReadingHistoryItem
import app.mapping.ReadingPositionMapper
import app.mapping.SubscriptionPlan
import app.mapping.UpdateStatusMapper
import app.mapping.toAnnotation as asEntity
import app.mapping.convertStatus
import app.mapping.mapStructure
import com.solvirel.api.models.DynamicSearchStructure
import app.mapping.toThemesModule
import app.mapping.parseDocumentFormat
import app.mapping.parseDocumentSource
import app.mapping.parseShownState
import app.mapping.parseSortOrder
import app.mapping.toAccountInfo
import app.mapping.toSessionData as toAccountSessionEntity
import app.mapping.toAccountState
import app.mapping.toAnalyticsAuthAction
import app.mapping.toAnnotation
import app.mapping.toReaderTheme as toAppearanceMetadata
import app.mapping.toAudioDocument
import app.mapping.toAudioDocument as toDocumentInfo
import app.mapping.toCarouselEntity
import app.mapping.toCarouselRecommendation

import app.mapping.toChapterDocument

import app.mapping.toContentTypeModule
import app.mapping.toCurrentUserOpinion
import app.mapping.toAnnotation as toData
import app.mapping.toDocumentDetail
import app.mapping.toDocumentDetails

import app.mapping.toDocumentModel
import app.mapping.toDocumentReference
import app.mapping.toDocumentStats
import app.mapping.toDocumentSummary
import app.mapping.toDocumentType
import app.mapping.toSummary as toDocumentUnlockContent
import app.mapping.toDocumentStub as toDocumentUpsellContent
import app.mapping.toEntity as toDomain
import app.mapping.toReadingHistoryItem as toDomain
import app.mapping.toProgressItem as toDomain
import app.mapping.toDownloadBundle
import app.mapping.toDownloadFile
import app.mapping.toDownloadSource
import app.mapping.toEditorialBlurbModule
import app.mapping.toEntity
import app.mapping.toEpubFullDocument
import app.mapping.toFeedbackType
import app.mapping.toFollowInfo
import app.mapping.toFollowItem
import app.mapping.toFullDocument
import app.mapping.toHeaderModule
import app.mapping.toInterest
import app.mapping.toInterestModule
import app.mapping.toInterestsModule

import app.mapping.toLinkModule
import app.mapping.toLocalPrice
import app.mapping.toMembershipState
import app.mapping.toOfflineDrm
import app.mapping.toOrderInfo
import app.mapping.toPaymentInfo
import app.mapping.mapConsentStatus as toPrivacyPolicyConsentEntity
import app.mapping.toProgressItem
import app.mapping.toUiBrightness
import app.mapping.toProgressList
import app.mapping.toPromoRecommendation
import app.mapping.parseBillMethod
import app.mapping.toUiAlignment
import app.mapping.toReaderBrightness
import app.mapping.toReaderJustification
import app.mapping.toReadingHistoryList as toReadingHistoryEntries
import app.mapping.toReadingProgress
import app.mapping.toRecommendationTile
import app.mapping.toRecommendationsList
import app.mapping.toReviewEntity as toReview
import app.mapping.toReviewEntity
import app.mapping.toReviewModel
import app.mapping.mapSearchResult as toSearchResult
import app.mapping.toSearchResults
import app.mapping.toSectionOrSubsection
import app.mapping.toSectionOrSubsectionLegacy
import app.mapping.parseShownState as toShownState
import app.mapping.toThemedModule
import app.mapping.toReadingProgress as toTrackedReadingProgress
import app.mapping.toTypedModule
import app.mapping.toUiFont
import app.mapping.toUiFontScale
import app.mapping.toUiLineSpacing
import app.util.ScreenSize
import app.mapping.toUiScrollDirection
import app.mapping.toUiTheme
import app.mapping.toUserModule
import app.mapping.toDownloadBundle as toWordDefinitions
import app.mapping.toReadableDocument as tryMapGarteVoContent
import app.model.AccountFlowAnalyticsData
import app.model.AccountInfoEntity
import app.model.AccountSessionEntity
import app.model.AccountSubscriptionPromoInfo
import app.model.AlertState
import app.model.AnalyticsPlan
import app.model.AudioActionEventEntity
import app.model.AudioPlaybackState
import app.model.DocumentInfo as AudioPlayerContent
import app.model.AudioPlayerVersion
import app.model.AuthMode
import app.model.BillingStatus
import app.model.BookMenuAction
import app.model.Brand
import app.model.BuildFlavor
import app.model.BrowsableDocument
import com.solvirel.api.models.Category
import app.model.ClickSource
import app.model.Collection2
import app.model.CollectionQueue2
import app.model.ContentInfo
import app.model.ContributorUser
import app.model.ContentType
import app.model.ConversationalRecommendationsModuleList
import app.model.CoreMetadataDocument
import app.model.CurrentlyConsumingDocument
import app.model.DefaultModuleList
import app.model.DeletedAnnotations
import app.model.Described
import app.model.DictionaryDefinition
import app.model.DictionaryInfo
import app.model.DictionaryWord
import app.model.DocumentEntitlements as DocumentAccess
import app.model.DocumentEntitlements
import app.model.DocumentEntitlements as DocumentEntitlements2
import app.model.DocumentErrorState
import app.model.DocumentFormat
import app.model.DocumentInfo
import app.model.DocumentRestriction
import app.library.sync.DocumentStore as DocumentSource
import app.model.DocumentUnlockContent
import app.model.DocumentUpsellContent
import app.model.DownloadState as DownloadStage
import app.model.DownloadState
import app.model.DownloadState2
import app.model.DownloadStatus2
import app.model.EpubAnnotationPreview
import app.model.EpubFullDocument
import app.model.EpubReaderLoadingData
import app.model.EpubReaderStatus
import app.model.EpubSearchState
import app.model.EpubSelectionEvent
import app.model.Labeled
import app.model.ExploreThemasModuleEntity
import app.model.Feedback
import app.model.SleepTimerDuration
import app.model.FollowDocument
import app.model.FollowedItem as FollowedDocumentStatus
import app.model.FollowingInSavedEntity
import app.model.FullMetadataDocument
import app.model.GarteVoContent
import app.model.GitInfo
import app.model.GooglePlayBillingPurchaseEntity
import app.model.ItemList
import app.model.JalmeZa
import app.model.JumpBackDocument
import app.model.Labeled2
import app.model.LibraryItemContent
import app.model.LoadApprovalStatus
import app.model.Location
import app.model.MagazineCategoryListEntity
import app.model.MembershipInfoEntity
import app.model.ModuleEntity
import app.model.NoteEditorParameters
import app.model.Notification
import app.model.OfflineQuaneBexEntity
import app.model.PaymentOrderEntity
import app.model.PaymentProfileEntity
import app.model.PaymentProvider
import app.model.PaywallTrigger
import app.model.SearchHistoryItem as PendingUpload
import app.model.PlanTier
import app.model.PlanVersion
import app.model.PostPurchaseNavigationData
import app.model.Price2
import app.model.PrivacyPolicyConsentStatusEntity
import app.model.ProductType
import app.model.DownloadState2 as ProgressItem
import app.model.PromoDrawerModuleListEntity
import app.model.PromoPlacement
import app.model.PromptDisplayState
import app.model.ReaderDestination
import app.model.ReaderSetting.ReaderLineSpacing
import app.model.ReaderMode
import app.model.ReaderSetting as ReaderModel
import app.model.ReaderPlaceholders
import app.model.ReaderSetting
import app.annotation.ReaderState
import app.model.ReaderTicket
import app.model.ReadingHistoryEntity
import app.model.ReadingHistoryEntity as ReadingHistoryEntry
import app.model.ListeningProgressSyncInfo
import content.flow.ReadingSession
import app.model.Referrer
import app.model.Feedback as ReviewModel
import app.model.ScreenWidth
import app.model.SearchModuleList
import app.model.SearchRequest
import app.model.SearchResult
import app.model.SearchResult2
import app.model.EpubSearchState as SearchResults
import app.model.SearchStructure
import app.model.SessionSnapshot
import app.model.ShareQuoteEntity
import app.model.ShareableAnnotation
import app.model.ShareableCollection
import app.model.SleepTimerOption
import app.model.StatefulAnalytics
import app.model.SubscriptionAction
import app.model.SubscriptionPurchaseConfirmationDialogData
import app.model.SubscriptionTriggerListener
import app.model.SystemPermissions
import app.model.TabDestination
import app.model.TrackedReadingProgress
import app.model.UnlockExperiment
import app.model.UpdateInfo
import app.model.UserProfile
import app.reader.epub.EpubViewerStatus
import app.reader.epub.FontSize
import app.reader.epub.LineSpacing
import app.reader.epub.ReaderFont
import app.reader.epub.ReaderTheme
import app.reader.epub.ScrollDirection
import app.reader.epub.SearchState
import app.reader.errors.AudioContentError
import app.reader.errors.DataException
import app.reader.errors.DocumentError
import app.reader.errors.DownloadError
import app.reader.errors.MetadataException
import app.reader.errors.ProcessingError
import app.reader.errors.ServiceException
import app.reader.errors.SubscriptionError
import app.reader.errors.ThirdPartyAuthError
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.reader3.ChapterPosition
import app.remote.MagazineCategoryService
import app.remote.RemoteApi
import app.injection2.UserManager
import app.settings.SharedPrefsRepository
import app.source.DataSource
import app.subscription.BrandConfig
import app.subscription.isLegacy
import app.subscription.toSnapshot
import app.text.format.StringFormatter
import app.view.PageHost
import auth.thirdparty.ThirdPartyAuthRepository
import billing.BillingRepository
import billing.BillingRepository.GooglePlayPurchase
import callbacks.ErrorCallback

import com.solvirel.api.ApiRequestException
import com.solvirel.api.models.ConversationalRecommendationsModulesResponse
import com.solvirel.api.models.DiscoverCompilation
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Document
import com.solvirel.api.models.PaymentPlan
import com.solvirel.api.models.PromoDrawerModulesResponse
import com.solvirel.api.models.ReadingProgress
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.api.models.ShareQuote
import com.solvirel.api.models.CheckoutInfo
import com.solvirel.api.models.TopChartsDocuments
import com.solvirel.api.ApiResponse
import com.solvirel.dataia.audio.model.DataAudioActionEvent
import com.solvirel.dataia.audio.model.DataAudioAnalyticModel
import com.solvirel.dataia.audio.model.DataAudioProgressSyncModel
import com.solvirel.dataia.audio.model.toDataAnalyticsModel
import com.solvirel.dataia.audio.model.toDataModel
import com.solvirel.dataia.audio.model.toModel
import com.solvirel.dataia.iterable.InAppMessageRepo
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.CollectionWithMetadata
import com.solvirel.dataia.room.model.ReadingHistory
import com.solvirel.dataia.room.model.Review
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.Annotation2 as AnnotationComposer
import app.model.Chapter
import com.solvirel.domain.entities.NetworkStatus
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey
import datasource.RemoteStringSource
import devicemonitor.DeviceMonitor
import document.model.Document2
import domain.CachedEntity
import downloadstate.OfflineManager
import entities.DevFeature
import entities.ReviewConfig
import app.reader2.ReaderRepository.ReaderException
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import java.util.function.UnaryOperator
import javax.inject.Inject
import app.util3.AppUtils
import kotlin.collections.emptyList
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.model.MembershipInfoEntity as MembershipState
import mapping.ShareQuoteMapper
import app.mapping.resolveVariant
import app.mapping.toAccessDetails
import app.mapping.toDocumentEntry
import app.mapping.toReaderState as toEpubReaderStatus
import app.mapping.parseSortOrder as toMainMenu
import app.mapping.toNetworkStatus
import app.mapping.toItem
import app.mapping.toPaymentProfileInfo
import app.mapping.toPromoState
import app.mapping.toReaderScrollDirection
import app.mapping.toReaderState
import app.mapping.toReaderTheme
import app.mapping.toSelectionState
import app.mapping.toUserProfile
import app.model.FollowedItem
import app.model.UploadState
import kotlinx.coroutines.flow.filterNotNull
import store.contracts.AsyncDataSource
import store.contracts.ItemListStore
import sync.SyncManager
import app.model.DocumentInfo2
import app.model.ShareableDocument
import app.model.LibraryAction
import app.model.LibrarySaveChange
import app.model.LocationValidation
import app.model.PromoDrawerEntity
import app.model.StoreType


/**
 * Several collaborator types are injected more than once under different names: three
 * AccountRepository (accountRepository, userRepositoryAccountRepository,
 * analytics4AccountRepository), two ApiService (dataStore, localStoreApiService), two
 * DocumentSyncRepository (analytics3, analytics3ProgressCacheStore), two ReaderRepository
 * (remoteSource, readerRepository), two document stores (documentApi, documentApiDocumentSource)
 * and three CoroutineContext values (ioContext, dispatcher, coroutineContext). Each method reaches
 * one specific instance, so routing a call through a different parameter of the same type can
 * change which object does the work.
 */
class ReviewRepository @Inject constructor(
    private val documentApi: DocumentStore,
    private val remoteSource: ReaderRepository,
    private val localSource: ReaderBridge,
    private val logger: Logger2,
    private val userRepository: StringFormatter,
    private val preferenceStore: SharedPrefsRepository,
    private val cacheStore: LibraryDao,
    private val analytics3: DocumentSyncRepository,
    private val appStateProvider: ApiServiceProvider,
    private val authRepository: SubscriptionPlan,
    private val mapper: AnnotationMapper,
    private val categoryMapper: DocumentTypeLabelProvider,
    private val accountRepository: AccountRepository,
    private val config2: NotificationTransformer,
    private val activityTracker: ApiConfig,
    private val localStore: CloudReviewRepository,
    private val sessionStore: EntitlementsStore,
    private val clock: ApiCredentials,
    private val mapper2: UpdateStatusMapper,
    private val dataStore: ApiService,
    private val androidSystemRepository: DataSourceProvider,
    private val downloadManager2: RemoteStringSource,
    private val analytics: DevSettingsRepository,
    private val analytics2: PageHost,
    private val abTestRepository: ExperimentGateway,
    private val downloadManager: OfflineManager,
    private val downloadsStore: PreferenceStore,
    private val billingClient: BillingRepository,
    private val ugcRestrictionRepo: UgcAccessPolicy,
    private val inAppMessageRepo: InAppMessageRepo,
    private val accountApi: ThirdPartyAuthRepository,
    private val annotationSource: OfflineMigrationTrigger,
    private val packageManagerRepository: PackageChecker,
    private val analyticsSource: ItemListStore,
    private val asyncDataSource: AsyncDataSource,
    private val remoteApi: RemoteApi,
    private val audioSegmentTracker: DataSource,
    private val quaneBexCache: QuaneBexRepository,
    private val surveyRepo: ErrorCallback,
    private val deviceMonitor: DeviceMonitor,

    private val ioContext: CoroutineContext,
    private val notificationsRepository: WebViewAuthenticator,

    private val dispatcher: CoroutineContext,

    private val coroutineContext: CoroutineContext,
    private val readerRepository: ReaderRepository,
    private val sessionManager: UserManager,

    private val documentApiDocumentSource: DocumentSource,
    private val userRepositoryAccountRepository: AccountRepository,
    private val localStoreApiService: ApiService,
    private val networkState: downloadstate.NetworkState,
    private val magazineCategoryService: MagazineCategoryService,
    private val loggerLogger: Logger,
    private val analytics3ProgressCacheStore: DocumentSyncRepository,
    private val analytics4SessionStore: NotificationStatusProvider,
    private val shareQuoteMapper: ShareQuoteMapper,

    private val analytics4AccountRepository: AccountRepository,
) : AppRepository {
    // Integer state that starts at 0. fetchAuthorDetail emits into it after writing its
    // preference, and fetchLastRead reseeds it from preferenceStore.audioBufferSize before handing
    // out a read-only view, so collectors see both kinds of writes.
    private val countFlow = MutableStateFlow<Int>(0)
    // Per-document LibraryAction lists held only in memory: setPageOrder stores or removes an
    // entry and getSectionIds reads it, so nothing here survives a new repository instance or is
    // written to any store.
    private val cache = mutableMapOf<Int, List<LibraryAction>>()
    // Selected module list: setSelection replaces it, resetFilters empties it and observeDownloads
    // hands out this same instance, so every collector of observeDownloads sees each change as it
    // happens.
    internal var categoryFlowRef = MutableStateFlow<List<ModuleEntity>>(emptyList())
    // Audio rate state. updateReadingSpeed writes the preference and then emits here;
    // fetchTermsStatus seeds it from preferenceStore.audioRate while it is still null and hides
    // the null start value with filterNotNull.
    private val dispatcher4MutableStateFlow = MutableStateFlow<Float?>(null)
    // No app version recorded yet (TopLevelSettingsCase, CaseToNavigateAppVersionUpdate).
    private val firstLaunch = lazy { AppUtils.isFirstLaunch() }
    // This device's name, stored with reading progress as lastUsedDeviceName.
    private val textHolder = lazy { AppUtils.getDeviceName() }
    // Set by setReaderSettings and returned unchanged by getReaderSettings; no other method reads
    // or changes it.
    private var cachedState: SubscriptionAction? = null
    private var bookmarkState: SubscriptionPurchaseConfirmationDialogData? = null
    // Last SearchRequest given to setLibraryState and returned by getLibraryState; it stays null
    // until the first call.
    private var queueDownload: SearchRequest? = null
    // Replaced as a whole by setDownloadManager and returned by getDownloadManager; it starts as a
    // fresh StatefulAnalytics for each repository instance.
    private var fileCache: StatefulAnalytics = StatefulAnalytics()

    // Turns each DocumentPayload into a CurrentlyConsumingDocument. fetchStorage wraps
    // documentApi.clearCache() in it, and pageIndexFlow, fetchSubscription, fetchArticle and
    // fetchUnreadCount all build on that result, so a change here reaches all of them.
    class DocumentStateFlow(
        private val upstream: Flow<DocumentStore.DocumentPayload?>,
        private val repo: ReviewRepository
    ) : Flow<CurrentlyConsumingDocument?> {

        // Does the per-value work and calls back into repo on every emission, so each new payload
        // repeats all the lookups instead of reusing the values of earlier payloads.
        class DocumentStateCollector(
            private val collector: FlowCollector<CurrentlyConsumingDocument?>,
            private val repo: ReviewRepository
        ) : FlowCollector<DocumentStore.DocumentPayload?> {

            override suspend fun emit(value: DocumentStore.DocumentPayload?) {
                // A null payload is forwarded as null without any lookups, so collectors can tell
                // "no open document" apart from a mapped one.
                if (value == null) {
                    collector.emit(null)
                } else {
                    // A payload whose document is null makes !! throw a NullPointerException here;
                    // reached through fetchStorage, that ends collection through handleError with
                    // ProcessingError.
                    val docId = value.document!!.docId
                    // A Flow<Boolean> telling whether docId is in analytics3's downloading queue,
                    // not a one-off value; it is handed to the mapper as a live stream.
                    val contributions = repo.fetchVersionHistory(docId)
                    val crosslinkSource = repo.getNavigationTarget()
                    val pageProgress = repo.getScrollSpeed()
                    val documentCategory = repo.getSessionManager()
                    // fetchDocumentStats answers downloadManager.isDownloaded for the document; it
                    // suspends, so this emit waits for the answer before mapping.
                    val subscribed = repo.fetchDocumentStats(value.document!!.docId)
                    // The epub argument is always null on this path, whatever payload subtype
                    // arrives; isLoggedIn() is passed as newContentBlocked.
                    val consumingDocument = DocumentMapper.toDocumentFromContent(
                        document = value,
                        epub = null,
                        contributions = contributions,
                        books = crosslinkSource,
                        categories = pageProgress,
                        consumptionCategory = documentCategory,
                        isSubscribed = subscribed,
                        newContentBlocked = repo.isLoggedIn()
                    )
                    // Exactly one model is emitted per upstream payload, in upstream order.
                    collector.emit(consumingDocument)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<CurrentlyConsumingDocument?>) {
            upstream.collect(DocumentStateCollector(collector, repo))
        }
    }

    // Maps Epub payloads to EpubFullDocument through toChapterDocument. fetchSharedLinks feeds it
    // clearCache() emissions narrowed with as?, so any payload that is not Epub reaches this
    // collector as null.
    class EntitlementMappingFlow(
        private val upstream: Flow<DocumentStore.DocumentPayload.Epub?>
    ) : Flow<EpubFullDocument?> {

        class EntitlementMappingCollector(
            private val collector: FlowCollector<EpubFullDocument?>
        ) : FlowCollector<DocumentStore.DocumentPayload.Epub?> {

            override suspend fun emit(value: DocumentStore.DocumentPayload.Epub?) {
                // A null payload becomes null; otherwise the document must be non-null, or !!
                // throws, and is combined with its chapters.
                val chapterDoc = value?.let {
                    val document = it.document!!
                    // One stats object per chapter, in chapter order, each built against the
                    // payload's document.
                    val stats = it.chapters.map { ch -> ch.toDocumentStats(it.document) }
                    document.toChapterDocument(stats)
                }
                collector.emit(chapterDoc)
            }
        }

        override suspend fun collect(collector: FlowCollector<EpubFullDocument?>) {
            upstream.collect(EntitlementMappingCollector(collector))
        }
    }

    // Maps ReadingProgress to TrackedReadingProgress with ReadingPositionMapper;
    // setOpenedDocumentReadingProgress wraps localStore.updateProgress in it.
    class DocumentMappingFlow(
        private val upstream: Flow<ReadingProgress?>
    ) : Flow<TrackedReadingProgress?> {

        class DocumentMappingCollector(
            private val collector: FlowCollector<TrackedReadingProgress?>
        ) : FlowCollector<ReadingProgress?> {

            override suspend fun emit(value: ReadingProgress?) {
                // Null progress passes through as null rather than being dropped, so collectors
                // still see one value per upstream emission.
                collector.emit(value?.let { ReadingPositionMapper.toReadingProgress(it) })
            }
        }

        override suspend fun collect(collector: FlowCollector<TrackedReadingProgress?>) {
            upstream.collect(DocumentMappingCollector(collector))
        }
    }

    // Attaches document summaries to every notification of each emitted list; setTermsAccepted
    // builds it over localStore.syncPreference, and fetchByUrl does the same per-notification work
    // for a single notification.
    class DocumentListFlow(
        private val upstream: Flow<List<Notification2>>,
        private val repo: ReviewRepository
    ) : Flow<List<Notification2>> {

        class DocumentListCollector(
            private val collector: FlowCollector<List<Notification2>>,
            private val repo: ReviewRepository
        ) : FlowCollector<List<Notification2>> {

            override suspend fun emit(value: List<Notification2>) {
                // Notifications keep their order; inside each one, document ids are resolved one
                // at a time and a null summary is dropped by mapNotNull.
                val result = value.map { notification ->
                    val attached = notification.docs.mapNotNull { id ->
                        try {
                            // Each id is cast to Int, so a non-Int id throws ClassCastException,
                            // which is not caught here; only NoSuchElementException is treated as
                            // a document to skip.
                            repo.documentApi.getDocumentOrNull(id as Int).toDocumentSummary()
                        } catch (e: NoSuchElementException) {
                            // Documents of unknown type are logged and skipped
                            repo.loggerLogger.d(
                                "DataGateway",
                                "Notification ${notification.id} has document $id of unknown type",
                                e
                            )
                            null
                        }
                    }
                    // config2 combines the notification with the summaries that survived; a
                    // notification whose documents were all skipped still gets a model, with an
                    // empty list.
                    repo.config2.toNotificationModel(notification, attached)
                }
                // One list is emitted per upstream list, with the same number of notifications.
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<List<Notification2>>) {
            upstream.collect(DocumentListCollector(collector, repo))
        }
    }

    // Performs the same mapping as DocumentMappingFlow, value for value, including passing null
    // through.
    class DocumentModelFlow(
        private val upstream: Flow<ReadingProgress?>
    ) : Flow<TrackedReadingProgress?> {

        class DocumentModelCollector(
            private val collector: FlowCollector<TrackedReadingProgress?>
        ) : FlowCollector<ReadingProgress?> {

            override suspend fun emit(value: ReadingProgress?) {
                collector.emit(value?.let { ReadingPositionMapper.toReadingProgress(it) })
            }
        }

        override suspend fun collect(collector: FlowCollector<TrackedReadingProgress?>) {
            upstream.collect(DocumentModelCollector(collector))
        }
    }

    // Wraps the dictionary download states for fetchNotificationCount, turning each
    // downloadstate.DownloadState into DownloadState2.
    class TaskStatusFlow(
        private val upstream: Flow<downloadstate.DownloadState>
    ) : Flow<DownloadState2> {

        class TaskStatusCollector(
            private val collector: FlowCollector<DownloadState2>
        ) : FlowCollector<downloadstate.DownloadState> {

            override suspend fun emit(value: downloadstate.DownloadState) {
                // The id -1 is the same one fetchNotificationCount and fetchPushTokens give to the
                // states they build themselves for the dictionary file.
                collector.emit(value.toProgressItem(-1))
            }
        }

        override suspend fun collect(collector: FlowCollector<DownloadState2>) {
            upstream.collect(TaskStatusCollector(collector))
        }
    }

    // Same fallback as observeEntitlements, written as a collector: a null row becomes the
    // placeholder entitlements for defaultId, so downstream never receives null.
    class EntitlementFallbackCollector(
        private val collector: FlowCollector<DocumentEntitlements2>,
        private val defaultId: Int
    ) : FlowCollector<com.solvirel.dataia.room.model.DocumentEntitlements?> {

        override suspend fun emit(value: com.solvirel.dataia.room.model.DocumentEntitlements?) {
            val access = value?.toDocumentAccess() ?: ReaderPlaceholders.create(defaultId)
            collector.emit(access)
        }
    }

    // Each null row becomes a placeholder for documentId, so collectors never see null;
    // removeDocuments takes the first value per id and fetchSimilar adds error mapping on top.
    suspend fun observeEntitlements(documentId: Int): Flow<DocumentAccess> = sessionStore
        .loadEntitlements(documentId)
        // 空資料時提供預設值，避免 UI 假設必有資料
        .map { it?.toDocumentAccess() ?: ReaderPlaceholders.create(documentId) }

    // Cold flow, so refreshCollection runs again on every collection. A missing collection or null
    // docIds gives an empty list, and ids loadDocument cannot find are dropped, so the result can
    // be shorter than the stored id list.
    fun documentLibrary(shelfId: Int): Flow<List<DocumentInfo>> = flow { emit((localStore.refreshCollection(shelfId) as CollectionWithMetadata?)?.collection?.docIds.orEmpty()) }
        .map { ids -> ids.mapNotNull { documentApi.loadDocument(it) } }
        .map { documents -> documents.map { it.toDocumentInfo() } }

    // Flattens the doc ids of every bucket in the given order and, unlike documentLibrary, keeps a
    // null entry for each id that cannot be loaded. Example: buckets holding [10, 11] and [12],
    // with 11 missing, give [info10, null, info12].
    fun documentLibraryIds(bucketIds: List<Int>): Flow<List<DocumentInfo?>> = flow { emit(bucketIds) }
        .map { ids -> ids.flatMap { (localStore.refreshCollection(it) as CollectionWithMetadata?)?.collection?.docIds.orEmpty() } }
        .map { ids -> ids.map { loadDocumentInfo(it) } }

    // Null when loadDocument finds nothing; documentLibraryIds relies on that to keep its null
    // placeholders in place.
    suspend fun loadDocumentInfo(documentId: Int): DocumentInfo? = documentApi
        .loadDocument(documentId)
        ?.toDocumentInfo()

    // Null sync states pass through as null; fetchSubscriptionPlans reads the same source with the
    // same mapper and adds error mapping.
    suspend fun readingPositionFlow(): Flow<TrackedReadingProgress?> = documentApi
        .getSyncState()
        .map { it?.toReadingProgress() }

    // Reads only the first limit ids and waits for the first history list of each before moving
    // on, so one slow lookup holds up the whole emission. A limit of 0 yields an empty list, and a
    // negative limit makes take throw IllegalArgumentException.
    fun readingHistory(limit: Int): Flow<List<ReadingHistoryEntry>> = preferenceStore.recentTitlesFlow
        .map { ids -> ids.take(limit).flatMap { cacheStore.getReadingHistory(it).first() } }
        // 對應結果為 null 時不發送
        .mapNotNull { source -> source.toReadingHistoryEntries() }

    // One list per downloadManager emission, converted as a whole by toProgressList;
    // downloadStatesFlow reads the same source but maps each (docId, state) pair itself with its
    // own id.
    fun readingProgressHistory(): Flow<List<ProgressItem>> = downloadManager
        .getCurrentItem()
        .map { it.toProgressList() }

    // documentId!! is evaluated when the function is called, so a null id throws before any flow
    // exists. Each state is mapped with the fixed id -1 rather than documentId.
    fun drawerPrimaryEntries(documentId: Int?): Flow<ProgressItem> = downloadManager
        .getItem(documentId!!)
        // 從下載狀態推導使用者看到的進度項目
        .map { it.toProgressItem(-1) }

    // flow { emitAll(...) } defers observeStatus() until collection, so each collector gets its
    // own upstream; fetchCountry takes the first value of this flow.
    fun subscriptionStatusFlow(): Flow<BillingStatus> = flow { emitAll(activityTracker.observeStatus()) }
        .map { it.toItem() }

    // Entries whose progress is null are dropped rather than emitted; the second fetchProgress
    // argument is false here, while setPageTurnAnimation passes its enabled flag.
    suspend fun listeningProgressSync(documentId: Int): Flow<DataAudioProgressSyncModel> = localStore
        .fetchProgress(documentId, false).mapNotNull { it.progress?.let { p -> ListeningProgressSyncInfo(p.toReadingProgress(), false) } }
        .map { info -> info.toModel() }

    // Converts the reader's font size stream for fetchInbox, which feeds it remoteSource.tocFlow;
    // a null value stays null.
    class ReviewFlowMapper(private val source: Flow<FontSize?>) : Flow<ReaderModel.ReaderFontSize?> {
        override suspend fun collect(collector: FlowCollector<ReaderModel.ReaderFontSize?>) {
            source.collect(object : FlowCollector<FontSize?> {
                override suspend fun emit(value: FontSize?) = collector.emit(value?.toUiFontScale())
            })
        }
    }

    // Turns a font-to-selected map into a list of UI fonts, one per entry, in the map's iteration
    // order; a null map stays null.
    class ReviewMapFlowMapper(private val source: Flow<Map<ReaderFont, Boolean>?>) :
        Flow<List<ReaderModel.ReaderFont>?> {
        override suspend fun collect(collector: FlowCollector<List<ReaderModel.ReaderFont>?>) {
            source.collect(object : FlowCollector<Map<ReaderFont, Boolean>?> {
                override suspend fun emit(value: Map<ReaderFont, Boolean>?) = collector.emit(value?.map { (it, b) -> it.toUiFont(b) })
            })
        }
    }

    // Converts each followed-item list with convertStatus, keeping its order and length;
    // fetchFilters performs the same conversion inline.
    class ReviewListFlowMapper(private val source: Flow<List<DataFollowedItem>>) : Flow<List<FollowedDocumentStatus>> {
        override suspend fun collect(collector: FlowCollector<List<FollowedDocumentStatus>>) {
            source.collect(object : FlowCollector<List<DataFollowedItem>> {
                override suspend fun emit(value: List<DataFollowedItem>) = collector.emit(value.map { it.convertStatus() })
            })
        }
    }

    // Maps each review together with the content type of the feedback's document, when that document can be loaded.
    class ReviewCombineFlowMapper(
        private val source: Flow<Review?>,
        private val feedback: Feedback,
        private val repository: ReviewRepository
    ) : Flow<Feedback?> {
        /**
         * For each non-null review, the document is looked up by feedback.docId, fixed when the
         * flow was made, not by anything inside the review. A null docId or a missing document
         * leaves the content type null.
         */
        override suspend fun collect(collector: FlowCollector<Feedback?>) {
            source.collect(object : FlowCollector<Review?> {
                override suspend fun emit(value: Review?) {
                    collector.emit(
                        value?.let { review ->
                            val contentType = feedback.docId?.let { docId ->
                                repository.documentApi.getDocumentOrNull(docId.toInt(), false)
                                    ?.let { doc ->
                                        doc.docId.let { docId ->
                                            repository.fetchVersionHistory(docId).let { ratings ->
                                                doc.toDocumentDetail(
                                                    ratings,
                                                    repository.getNavigationTarget(),
                                                    repository.getScrollSpeed(),
                                                    repository.getSessionManager(),
                                                    repository.fetchDocumentStats(doc.docId),
                                                    repository.isLoggedIn()
                                                )?.contentType
                                            }
                                        }
                                    }
                            }
                            // The review is mapped and emitted even when no content type could be
                            // found.
                            review.toReviewModel(
                                contentType
                            )
                        }
                    )
                }
            })
        }
    }

    // Maps audio action events, asking fetchDocumentStats(index) again for every event, so the
    // downloaded flag reflects the moment of emission.
    class AudioActionEventFlowMapper(
        private val source: Flow<AudioActionEventEntity>,
        private val repository: ReviewRepository,
        private val index: Int
    ) : Flow<DataAudioActionEvent> {
        override suspend fun collect(collector: FlowCollector<DataAudioActionEvent>) {
            source.collect(object : FlowCollector<AudioActionEventEntity> {
                override suspend fun emit(value: AudioActionEventEntity) =
                    collector.emit(value.toDataModel(repository.fetchDocumentStats(index)))
            })
        }
    }

    // Maps one nullable annotation row at a time with toEntity; null stays null.
    class AnnotationFlowMapper(
        private val source: Flow<Annotation?>
    ) : Flow<Annotation2?> {
        override suspend fun collect(collector: FlowCollector<Annotation2?>) {
            source.collect(object : FlowCollector<Annotation?> {
                override suspend fun emit(value: Annotation?) =
                    collector.emit(value?.toEntity())
            })
        }
    }

    // Maps every row of each list with toEntity, keeping order and length.
    class AnnotationListFlowMapper(
        private val source: Flow<List<Annotation>>
    ) : Flow<List<Annotation2>> {
        override suspend fun collect(collector: FlowCollector<List<Annotation2>>) {
            source.collect(object : FlowCollector<List<Annotation>> {
                override suspend fun emit(value: List<Annotation>) =
                    collector.emit(value.map { it.toEntity() })
            })
        }
    }

    // Turns a line-spacing-to-selected map into UI line spacings; fetchDeviceList performs the
    // same mapping inline.
    class ReviewEntryFlowMapper(private val source: Flow<Map<LineSpacing, Boolean>?>) :
        Flow<List<ReaderLineSpacing>?> {
        override suspend fun collect(collector: FlowCollector<List<ReaderLineSpacing>?>) {
            source.collect(object : FlowCollector<Map<LineSpacing, Boolean>?> {
                override suspend fun emit(value: Map<LineSpacing, Boolean>?) =
                    collector.emit(value?.map { (it, b) -> it.toUiLineSpacing(b) })
            })
        }
    }

    /**
     * Maps [AudioPlaybackState] emissions to [DataAudioAnalyticModel]s.
     */
    private class AudioAnalyticsMapFlow(
        private val upstream: Flow<AudioPlaybackState>,
        private val repo: ReviewRepository,
        private val docId: Int
    ) : Flow<DataAudioAnalyticModel> {
        override suspend fun collect(
            collector: FlowCollector<DataAudioAnalyticModel>
        ) {
            upstream.collect(AudioAnalyticsMapCollector(collector, repo, docId))
        }

        private class AudioAnalyticsMapCollector(
            private val downstream: FlowCollector<DataAudioAnalyticModel>,
            private val repo: ReviewRepository,
            private val docId: Int
        ) : FlowCollector<AudioPlaybackState> {
            override suspend fun emit(value: AudioPlaybackState) {
                // The value named experiment is fetchDocumentStats(docId), the downloaded flag,
                // queried again for each playback state before mapping.
                val experiment = repo.fetchDocumentStats(docId)
                downstream.emit(value.toDataAnalyticsModel(experiment))
            }
        }
    }

    /**
     * Maps [Review] entities to [ReviewModel] items, adding the content type
     * of the document when its details can be resolved.
     */
    private class ReviewMapFlow(
        private val upstream: Flow<Review?>,
        private val repo: ReviewRepository,
        private val docId: Int
    ) : Flow<ReviewModel?> {
        /**
         * fetchOffers builds this over localStore.loadReview(documentId), with the same documentId
         * used for the type lookup.
         */
        override suspend fun collect(collector: FlowCollector<ReviewModel?>) {
            upstream.collect(ReviewMapCollector(collector, repo, docId))
        }

        private class ReviewMapCollector(
            private val downstream: FlowCollector<ReviewModel?>,
            private val repo: ReviewRepository,
            private val docId: Int
        ) : FlowCollector<Review?> {
            override suspend fun emit(value: Review?) {
                // A null review short-circuits without any document lookup.
                if (value == null) {
                    downstream.emit(null)
                    return
                }
                val interestRepo = repo.documentApi
                // The lookup passes false as the second argument; a missing document leaves
                // docDetail and the type null while the review is still emitted.
                val summaryMaybe = interestRepo.getDocumentOrNull(docId, false)
                val docDetail = summaryMaybe?.let { summary ->
                    val chapters = repo.fetchVersionHistory(docId)
                    val viewport = repo.getNavigationTarget()
                    val scrollVelocity = repo.getScrollSpeed()
                    val reviewLog = repo.getSessionManager()
                    val metrics = repo.fetchDocumentStats(docId)
                    summary.toDocumentDetail(
                        chapters,
                        viewport,
                        scrollVelocity,
                        reviewLog,
                        metrics,
                        repo.isLoggedIn()
                    )
                }
                // Unlike ReviewSummaryFlow, which reads contentType, this passes the detail's
                // documentType to toReviewModel.
                val type = docDetail?.documentType
                downstream.emit(value.toReviewModel(type))
            }
        }
    }

    /**
     * Forwards only null values and [EpubSelectionEvent.EpubTextSelected] selections.
     */
    private class NonErrorFilterFlow(
        private val upstream: Flow<EpubSelectionEvent?>
    ) : Flow<EpubSelectionEvent?> {
        override suspend fun collect(
            collector: FlowCollector<EpubSelectionEvent?>
        ) {
            upstream.collect(NonErrorFilterCollector(collector))
        }

        private class NonErrorFilterCollector(
            private val downstream: FlowCollector<EpubSelectionEvent?>
        ) : FlowCollector<EpubSelectionEvent?> {
            override suspend fun emit(value: EpubSelectionEvent?) {
                // Everything else, including other non-null selection events, is dropped rather
                // than forwarded, so downstream sees fewer values than upstream.
                if (value == null || value is EpubSelectionEvent.EpubTextSelected) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Maps nullable viewer [app.reader.epub.EpubSelectionEvent]s to [EpubSelectionEvent]s.
     */
    private class NullableMapFlow(
        private val upstream: Flow<app.reader.epub.EpubSelectionEvent?>
    ) : Flow<EpubSelectionEvent?> {
        /**
         * fetchFeedbackForms places this inside NonErrorFilterFlow, so raw viewer events are
         * converted before the filter sees them.
         */
        override suspend fun collect(
            collector: FlowCollector<EpubSelectionEvent?>
        ) {
            upstream.collect(NullableMapCollector(collector))
        }

        private class NullableMapCollector(
            private val downstream: FlowCollector<EpubSelectionEvent?>
        ) : FlowCollector<app.reader.epub.EpubSelectionEvent?> {
            override suspend fun emit(value: app.reader.epub.EpubSelectionEvent?) {
                val mapped = if (value != null) {
                    value.toSelectionState()
                } else null
                downstream.emit(mapped)
            }
        }
    }

    /**
     * Adapts upstream annotation events to domain-layer models.
     */
    private class AnnotationMapFlow(
        private val upstream: Flow<Annotation>
    ) : Flow<AnnotationComposer> {
        /**
         * Maps each annotation with toEntity; there is no null handling, as the upstream element
         * type is non-null.
         */
        override suspend fun collect(collector: FlowCollector<AnnotationComposer>) {
            upstream.collect(
                object : FlowCollector<Annotation> {
                    override suspend fun emit(value: Annotation) {
                        collector.emit(value.toEntity())
                    }
                }
            )
        }
    }

    /**
     * Maps [EpubViewerStatus] emissions to [EpubReaderStatus].
     */
    private class ModelMapFlow(
        private val upstream: Flow<EpubViewerStatus>
    ) : Flow<EpubReaderStatus> {
        /**
         * Maps each viewer status with toReaderState, one output per input.
         */
        override suspend fun collect(collector: FlowCollector<EpubReaderStatus>) {
            upstream.collect(ModelMapCollector(collector))
        }

        private class ModelMapCollector(
            private val downstream: FlowCollector<EpubReaderStatus>
        ) : FlowCollector<EpubViewerStatus> {
            override suspend fun emit(value: EpubViewerStatus) {
                downstream.emit(value.toReaderState())
            }
        }
    }

    // ---- Billing ----

    /**
     * Checks out all given [items] in parallel within [this] coroutine scope.
     */
    private suspend fun CoroutineScope.CheckoutFetchAllSuspend(
        items: List<GooglePlayPurchase>,
        repo: ReviewRepository
    ): List<MembershipState> =
        items.map { item ->
            async(Dispatchers.IO) { CheckoutMembershipSuspend(repo, item) }
        }.awaitAll()

    /**
     * Checks out a single [GooglePlayPurchase], passes its purchase token on to the
     * billing side and stores the returned membership info.
     */
    private suspend fun CheckoutMembershipSuspend(
        repo: ReviewRepository,
        item: GooglePlayPurchase
    ): MembershipState {
        // The purchase's order id, package, product, token, time and signature go to the server
        // first; a failure, or a response that is not CheckoutInfo, throws before the purchase is
        // acknowledged or the membership stored.
        val response = repo.dataStore.syncProfileMetadata(
            item.orderId,
            item.packageName,
            item.productId,
            item.purchaseToken,
            item.purchaseTime,
            item.signature
        ) as CheckoutInfo
        val itemToken = item.purchaseToken
        // Acknowledged only after the server accepted the purchase; if this throws, the membership
        // info below is not updated.
        repo.billingClient.acknowledgePurchase(itemToken)
        // The server's membership info is saved before being mapped and returned, so the account
        // repository holds it even if the caller later fails.
        repo.accountRepository.updateMembershipInfo(response.membershipInfo)
        return response.membershipInfo.toMembershipState()
    }

    // Computed on each read; getNavigationTarget returns the brand chosen when the object was
    // built.
    val crosslinkSource get() = getNavigationTarget()
    // Each read asks accountRepository for the reading speed again.
    val readingSpeed get() = getScrollSpeed()
    // Each read maps the current account info again; null when there is none.
    val category get() = getSessionManager()
    val isLocked: Boolean? = null

    /**
     * Followed items mapped to [LibraryItemContent]; items whose document is not available are skipped.
     */
    val followedItemFlow: Flow<List<LibraryItemContent>> = ItemListFlow(
        flow { emitAll(cacheStore.observeFollows()) },
        this
    )

    // feedback.docId!! throws at call time when the feedback has no document id; otherwise that id
    // keys the review lookup, and ReviewSummaryFlow uses the same id for the content type.
    suspend fun feedbackMapFlow(feedback: ReviewModel): Flow<ReviewModel?> = ReviewSummaryFlow(
        source = localStore.loadReview(feedback.docId!!),
        feedback = feedback,
        repository = this
    )

    // True when downloadManager reports the document as downloaded; this is the same check
    // fetchDocumentStats makes.
    suspend fun isSaved(id: Int): Boolean = fetchDocumentStats(id)

    fun getPdfMapFlow(id: Int): Flow<FullMetadataDocument?> {
        // PdfFlow loads the document once per collection and emits a single value.
        return PdfFlow(id, this)
    }

    // Returns fetchVersionHistory's Flow<Boolean> unchanged; the identity map adds no conversion.
    suspend fun getChaptersFlow(id: Int) = fetchVersionHistory(id).map {
        it
    }

    /**
     * Emits search results for the latest search state and table of contents;
     * null while there is no search state.
     */
    fun resolveSearchFlow(
        searchStateFlow: Flow<SearchState?>,
        contentInfoFlow: Flow<ContentInfo?>
    ): Flow<SearchResults?> =
        combine(searchStateFlow, contentInfoFlow) { state, contentInfo ->
            state?.let { it.toSearchResults(contentInfo?.chapters as List<Chapter>?) }
        }

    fun getLabelFlow(readerTheme: ReaderTheme): Flow<List<ReaderSetting.ReaderTheme?>?> {
        // Emits one UI theme per entry of remoteSource.annotationFlow, with its selected flag, or
        // null whenever that flow emits null.
        return LabelMapFlow(remoteSource.annotationFlow)
    }

    fun getToggleFlow(defaultQuack: ScrollDirection): Flow<List<ReaderSetting.ReaderScrollDirection?>?> {
        // Emits UI scroll directions built from remoteSource.pageFlow entries; fetchSuggestions
        // performs the same mapping and adds error mapping.
        return ToggleMapFlow(remoteSource.pageFlow)
    }


    suspend fun loadEpubFlow(docId: String): Flow<EpubFullDocument?> {
        // Payloads from documentApi.clearCache() that are not Epub become null before mapping.
        return ResultMapFlow(documentApi.clearCache().map { it as? DocumentPayload.Epub })
    }

    private class ItemListFlowCollector(
        private val collector: FlowCollector<List<LibraryItemContent>>,
        private val repository: ReviewRepository
    ) : FlowCollector<List<DataFollowedItem>> {
        /**
         * For each followed item, documentApi.collectChanges is asked in turn; items it returns
         * null for, or that toFollowItem cannot map, are left out, so the emitted list can be
         * shorter than the input.
         */
        override suspend fun emit(value: List<DataFollowedItem>) {
            val list = value
            val arrayList = ArrayList<LibraryItemContent>()
            for (item in list) {
                val updated = repository.documentApi.collectChanges(item)
                // getNavigationTarget returns the fixed brand; it is read once per item.
                val mapped = updated?.let { it.toFollowItem(repository.getNavigationTarget()) }
                if (mapped != null) {
                    arrayList.add(mapped)
                }
            }
            // A new list is built and emitted for every upstream list, even when nothing changed.
            collector.emit(arrayList)
        }
    }

    /**
     * [Flow] of followed items mapped to [LibraryItemContent].
     */
    private class ItemListFlow(
        private val flow: Flow<List<DataFollowedItem>>,
        private val repository: ReviewRepository
    ) : Flow<List<LibraryItemContent>> {
        override suspend fun collect(collector: FlowCollector<List<LibraryItemContent>>) {
            flow.collect(ItemListFlowCollector(collector, repository))
        }
    }

    /**
     * Maps each [Review] to a [ReviewModel], together with the content type of the document
     * that [feedback] points to, when that document is available locally.
     */
    private class ReviewSummaryFlow(
        private val source: Flow<Review?>,
        private val feedback: ReviewModel,
        private val repository: ReviewRepository
    ) : Flow<ReviewModel?> {
        override suspend fun collect(collector: FlowCollector<ReviewModel?>) {
            source.collect(
                object : FlowCollector<Review?> {
                    // A null review is forwarded as null and no document lookup happens.
                    override suspend fun emit(value: Review?) {
                        if (value == null) {
                            collector.emit(null)
                            return
                        }
                        // The content type lookup runs again for every non-null review, so a
                        // document that becomes available later is picked up by the next emission.
                        val contentType = resolveContentType()
                        collector.emit(value.toReviewModel(contentType))
                    }

                    private suspend fun resolveContentType(): ContentType? {
                        // docId is converted with toInt(); a null docId ends the lookup with null
                        // rather than throwing.
                        val feedbackKey = feedback.docId?.toInt() ?: return null
                        // false is passed as the second getDocumentOrNull argument; a missing
                        // document also gives a null content type.
                        val document = repository.documentApi.getDocumentOrNull(feedbackKey, false) ?: return null
                        return document.toDocumentDetail(
                                isDocumentInLibraryFlow = repository.fetchVersionHistory(document.docId),
                                currentBrandIdentity = repository.getNavigationTarget(),
                                currentBrandRate = repository.getScrollSpeed(),
                                credits = repository.getSessionManager(),
                                enableCredits = repository.fetchDocumentStats(document.docId),
                                widevineSupported = repository.isLoggedIn()
                            )?.contentType
                    }
                }
            )
        }
    }

    /**
     * Maps each emitted document to a [FullMetadataDocument] using the chapters and saved state of [id].
     */
    private class PdfFlow(
        private val id: Int,
        private val repository: ReviewRepository
    ) : Flow<FullMetadataDocument?> {
        override suspend fun collect(collector: FlowCollector<FullMetadataDocument?>) {
            // getDocumentBlocking runs when collect is called, so each collection loads the
            // document once and emits exactly one value.
            flowOf(repository.documentApi.getDocumentBlocking(id)).collect(
                object : FlowCollector<Document2> {
                    override suspend fun emit(value: Document2) {
                        val document2 = value
                        // All lookups use id, the one PdfFlow was built with, not value.docId.
                        val chapters = repository.fetchVersionHistory(id)
                        val document = document2.toFullDocument(
                            isDocumentInLibraryFlow = chapters,
                            currentBrandIdentity = repository.getNavigationTarget(),
                            currentBrandRate = repository.getScrollSpeed(),
                            credits = repository.getSessionManager(),
                            enableCredits = repository.fetchDocumentStats(id),
                            widevineSupported = repository.isLoggedIn()
                        )
                        collector.emit(document)
                    }
                }
            )
        }
    }

    private class ResultMapFlow(
        private val epubFlow: Flow<DocumentStore.DocumentPayload.Epub?>
    ) : Flow<EpubFullDocument?> {
        /**
         * Does the same as EntitlementMappingFlow: null stays null, a null document throws via !!,
         * and chapters are mapped in order against the payload's document.
         */
        override suspend fun collect(collector: FlowCollector<EpubFullDocument?>) {
            epubFlow.collect(
                object : FlowCollector<DocumentStore.DocumentPayload.Epub?> {
                    override suspend fun emit(value: DocumentStore.DocumentPayload.Epub?) {
                        val payload = value
                        val mapped = payload?.let {
                            val document2 = it.document!!
                            val chapters = it.chapters.map { chapter -> chapter.toDocumentStats(it.document) }
                            document2.toChapterDocument(chapters)
                        }
                        collector.emit(mapped)
                    }
                }
            )
        }
    }

    private class ToggleMapFlow(
        private val flow: Flow<Map<ScrollDirection, Boolean>?>
    ) : Flow<List<ReaderSetting.ReaderScrollDirection?>?> {
        override suspend fun collect(collector: FlowCollector<List<ReaderSetting.ReaderScrollDirection?>?>) {
            flow.collect(
                object : FlowCollector<Map<ScrollDirection, Boolean>?> {
                    // A null map gives null; otherwise one entry per direction with its selected
                    // flag, in map iteration order.
                    override suspend fun emit(value: Map<ScrollDirection, Boolean>?) {
                        val list = value?.map { (key, value2) ->
                            key.toUiScrollDirection(value2)
                        }
                        collector.emit(list)
                    }
                }
            )
        }
    }

    // Theme counterpart of ToggleMapFlow; getLabelFlow wraps remoteSource.annotationFlow in it.
    private class LabelMapFlow(
        private val flow: Flow<Map<ReaderTheme, Boolean>?>
    ) : Flow<List<ReaderSetting.ReaderTheme?>?> {
        override suspend fun collect(collector: FlowCollector<List<ReaderSetting.ReaderTheme?>?>) {
            flow.collect(
                object : FlowCollector<Map<ReaderTheme, Boolean>?> {
                    override suspend fun emit(value: Map<ReaderTheme, Boolean>?) {
                        val list = value?.map { (key, value2) ->
                            key.toUiTheme(value2)
                        }
                        collector.emit(list)
                    }
                }
            )
        }
    }


    // Emits a model per DocumentPayload, or null; the element type is Any?, so collectors must
    // cast what they receive.
    class DetailFlow(
        private val flow: Flow<DocumentPayload?>,
        private val repository: ReviewRepository,
        private val documentId: Int
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(DetailFlowCollector(collector, repository, documentId))
        }
    }

    class DetailFlowCollector(
        private val collector: FlowCollector<Any?>,
        private val repository: ReviewRepository,
        private val documentId: Int
    ) : FlowCollector<DocumentPayload?> {
        /**
         * pageIndexFlow and pageCountFlow are called again for every payload, creating fresh flows
         * each time; pageIndexFlow suspends while it builds fetchStorage().
         */
        override suspend fun emit(documentPayload: DocumentPayload?) {
            // A null payload emits null, while an Audio payload emits Model.NoData.
            // Downstream code can therefore tell "no payload" apart from "payload with no model".
            val model = if (documentPayload == null) {
                null
            } else {
                // Only the Epub and Article branches get page index and page count flows and the
                // document id. The first branch passes null for all three.
                when (documentPayload) {
                    is BookDocument -> Model.Response(
                        documentPayload.toDetailedArticleModel(null, null, null)
                    )

                    is DocumentPayload.Epub -> Model.Response(
                        documentPayload.toDetailedArticleModel(
                            repository.pageIndexFlow(documentId),
                            repository.pageCountFlow(),
                            documentId
                        )
                    )

                    is DocumentPayload.Article -> Model.Response(
                        documentPayload.toDetailedArticleModel(
                            repository.pageIndexFlow(documentId),
                            repository.pageCountFlow(),
                            documentId
                        )
                    )

                    is DocumentPayload.Audio -> Model.NoData
                }
            }
            collector.emit(model)
        }
    }

    /** The text reader's current page while documentId is the open document, else null. */
    suspend fun pageIndexFlow(documentId: Int): Flow<Int?> =
        combine(remoteSource.readerStatusFlow, fetchStorage()) { status, open ->
            status.currentPageZeroBased.takeIf { open?.id == documentId }
        }

    /** The text reader's page count of the open document. */
    fun pageCountFlow(): Flow<Int?> = remoteSource.readerStatusFlow.map { it.referencePagesCount }

    /** Hands a flow error to the repository's handler, which never returns normally. */
    class FlowErrorHandler(
        private val owner: ReviewRepository,
        private val exceptionClass: KClass<out Throwable>
    ) : suspend (FlowCollector<*>, Throwable) -> Nothing {
        /**
         * The return type is Nothing, so handleError must throw, and the error ends the
         * collection instead of being swallowed.
         */
        override suspend fun invoke(collector: FlowCollector<*>, error: Throwable): Nothing {
            // fetchFeedbackForms, fetchPushSettings and setOpenedDocumentReadingProgress pass an
            // instance of this handler to catch.
            handleError(owner, error, exceptionClass)
        }
    }

    // Emits, for each list the upstream sends, whether pageIndex is among its elements.
    class PageIndexFlow(
        private val flow: Flow<Any?>,
        private val pageIndex: Int
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(PageIndexCollector(collector, pageIndex))
        }
    }

    class PageIndexCollector(
        private val collector: FlowCollector<Boolean>,
        private val pageIndex: Int
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The value must be a List; a null or any other type throws here. Example: [0, 3, 7]
            // with pageIndex 3 emits true, and [1, 2] emits false.
            val isPresent = (value as List<Int>).contains(pageIndex)
            collector.emit(isPresent)
        }
    }

    // Same check as PageIndexFlow, for chapter indices.
    class ChapterIndexFlow(
        private val flow: Flow<Any?>,
        private val chapterIndex: Int
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(ChapterIndexCollector(collector, chapterIndex))
        }
    }

    class ChapterIndexCollector(
        private val collector: FlowCollector<Boolean>,
        private val chapterIndex: Int
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Same cast rule as PageIndexCollector: a null or non-list value throws; [2, 5] with
            // chapterIndex 5 emits true.
            val isPresent = (value as List<Int>).contains(chapterIndex)
            collector.emit(isPresent)
        }
    }

    // Converts DownloadState2 values into downloadstate.DownloadState; observeItem hands one of
    // these to downloadManager.updateItem.
    class DownloadStateFlow(
        private val flow: Flow<Any?>
    ) : Flow<downloadstate.DownloadState> {
        override suspend fun collect(collector: FlowCollector<downloadstate.DownloadState>) {
            flow.collect(DownloadStateCollector(collector))
        }
    }

    class DownloadStateCollector(
        private val collector: FlowCollector<downloadstate.DownloadState>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Each value must be a DownloadState2, or the cast throws; only permanentDownloadStage
            // and the download percent are read, the temporary cache stage is not.
            val downloadState = value as DownloadState2
            val state =
                when (downloadState.permanentDownloadStage) {
                    DownloadStage.NONE -> downloadstate.DownloadState.NotDownloadedState
                    DownloadStage.QUEUED -> downloadstate.DownloadState.QueuedState
                    // The percent is truncated and then capped: 87.9 becomes 87 and 130.0 becomes
                    // 100. Values below 0 are not raised.
                    DownloadStage.IN_PROGRESS ->
                        downloadstate.DownloadState.InProgressState(
                            downloadState.downloadProgressPercent.toInt().coerceAtMost(100)
                        )
                    DownloadStage.COMPLETED -> downloadstate.DownloadState.DownloadedState
                }
            state?.let { collector.emit(it) }
        }
    }

    // Parses each emitted string with parseSortOrder into a TabDestination.
    class UrlParseFlow(
        private val flow: Flow<Any?>
    ) : Flow<TabDestination?> {
        override suspend fun collect(collector: FlowCollector<TabDestination?>) {
            flow.collect(UrlParseCollector(collector))
        }
    }

    class UrlParseCollector(
        private val collector: FlowCollector<TabDestination?>
    ) : FlowCollector<Any?> {
        /**
         * A null value stays null; a non-null value that is not a String fails the cast.
         */
        override suspend fun emit(value: Any?) {
            val destination =
                (value as String?)?.let { it.parseSortOrder() }
            collector.emit(destination)
        }
    }

    class ChapterListFlow(
        private val flow: Flow<Any?>
    ) : Flow<EpubFullDocument?> {
        override suspend fun collect(collector: FlowCollector<EpubFullDocument?>) {
            flow.collect(ChapterListCollector(collector))
        }
    }

    class ChapterListCollector(
        private val collector: FlowCollector<EpubFullDocument?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The cast is hard: null passes, but a non-null payload of another type throws, unlike
            // ResultMapFlow, which receives input already narrowed with as?.
            val payload = value as DocumentPayload.Epub?
            val result =
                if (payload == null) {
                    null
                } else {
                    val document = payload.document!!
                    val chapter2Collection =
                        payload.chapters.map { chapter ->
                            chapter.toDocumentStats(payload.document)
                        }
                    document.toChapterDocument(chapter2Collection)
                }
            collector.emit(result)
        }
    }

    // Maps each Document2 to full metadata, using index for the per-document lookups.
    class ProgressFlow(
        private val flow: Flow<Any?>,
        private val repository: ReviewRepository,
        private val index: Int
    ) : Flow<FullMetadataDocument> {
        override suspend fun collect(collector: FlowCollector<FullMetadataDocument>) {
            flow.collect(ProgressCollector(collector, repository, index))
        }
    }

    class ProgressCollector(
        private val collector: FlowCollector<FullMetadataDocument>,
        private val repository: ReviewRepository,
        private val index: Int
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Each value must be a Document2, or the cast throws. The lookups use index, not the
            // document's own id, so the two must refer to the same document.
            val document2 = value as Document2
            val fullDocument =
                document2.toFullDocument(
                    isDocumentInLibraryFlow = repository.fetchVersionHistory(index),
                    currentBrandIdentity = repository.getNavigationTarget(),
                    currentBrandRate = repository.getScrollSpeed(),
                    credits = repository.getSessionManager(),
                    enableCredits = repository.fetchDocumentStats(index),
                    widevineSupported = repository.isLoggedIn()
                )
            collector.emit(fullDocument)
        }
    }

    class CurrentChapterLambda :
        suspend (EpubViewerStatus, DocumentPayload?) -> Chapter?
    {
        /**
         * A null currentChapterIndex counts as 0, both for the list lookup and for chapterNumber;
         * an index past the end of the chapter list yields null.
         */
        override suspend fun invoke(
            status: EpubViewerStatus,
            payload: DocumentPayload?
        ): Chapter? =
            when (payload) {
                null -> null
                is DocumentPayload.Epub -> {
                    payload.chapters
                        .getOrNull(status.currentChapterIndex ?: 0)
                        ?.let { chapter ->
                            chapter.toDocumentReference(
                                chapterNumber = status.currentChapterIndex ?: 0,
                                doc = payload.document!!
                            )
                        }
                }

                else -> TODO("Only Epub is implemented to get Current Chapter. Please implement the others")
            }
    }

    // Same rule as resolveSearchFlow's transform: no search state gives null, otherwise results
    // are built against the content's chapter list, which may itself be null.
    class ChapterListLambda : suspend (SearchState?, ContentInfo?) -> Any? {
        override suspend fun invoke(searchState: SearchState?, content: ContentInfo?): Any? =
            if (searchState == null) {
                null
            } else {
                searchState.toSearchResults(
                    chapters =
                        content?.chapters as List<Chapter>?
                )
            }
    }

    // Like the other lazy values below, read on first access with failures mapped as
    // DataException. Kotlin's lazy keeps no value when the initializer throws, so a failed read is
    // tried again on the next access.
    private val locale: Boolean by lazy { try { appStateProvider.isInternalBuild } catch (e: Exception) { handleError(e, DataException::class) } }
    // The JvmName gives this property's getter the JVM name lazyBaseUrl, distinct from the
    // getBaseUrl() method declared further down.
    @get:JvmName("lazyBaseUrl") private val baseUrl:String by lazy { try { clock.clientSecret } catch (e: Exception) { handleError(e, DataException::class) } }
    private val mcClientId: String by lazy { try { clock.clientId } catch (e: Exception) { handleError(e, DataException::class) } }
    private val documentSource: BuildFlavor by lazy { try { appStateProvider.buildType.parseDocumentSource() } catch (e: Exception) { handleError(e, DataException::class) } }
    private val epubSourceUrl: String by lazy { try { appStateProvider.versionName } catch (e: Exception) { handleError(e, DataException::class) } }
    // Nullable; getLoginAttempts unwraps it with !!.
    private val epubPageCount: Int? by lazy { try { appStateProvider.versionCode } catch (e: Exception) { handleError(e, DataException::class) } }
    // Parsed once from appStateProvider.storeName; getAccount returns it.
    private val epubLayoutInfo: StoreType by lazy { try { appStateProvider.storeName.parseDocumentFormat() } catch (e: Exception) { handleError(e, DataException::class) } }
    // Built from five appStateProvider build fields on first access; billingClient() returns it.
    private val gitInfo: GitInfo by lazy { try { GitInfo(appStateProvider.gitBranch, appStateProvider.gitRevision, appStateProvider.buildTimestamp, appStateProvider.productName, appStateProvider.repoDirty) } catch (e: Exception) { handleError(e, DataException::class) } }
    // Renamed on the JVM like baseUrl, since a getUserAgent() method exists; getUserAgent returns
    // this value.
    @get:JvmName("lazyUserAgent") private val userAgent:String by lazy { try { appStateProvider.deviceModel } catch (e: Exception) { handleError(e, DataException::class) } }
    private var cachedNotFound = StatefulAnalytics()

    // Evaluated eagerly while the object is built: the first Brand whose code equals
    // appStateProvider.brandFlavor, or PREMIUM when none matches. A failure here is thrown out of
    // construction through handleError.
    private val readerSettings = try {Brand.entries.firstOrNull { it.code == appStateProvider.brandFlavor } ?: Brand.PREMIUM } catch (e: Exception) { handleError(e, DataException::class) }
    // Also computed at construction, once; getDeviceToken returns this string.
    private val brandName = try { userRepository.format("brand_name") } catch (e: Exception) { handleError(e, DataException::class) }
    private var categories: List<Category> = emptyList()
    private var categoryFlow = MutableStateFlow<List<Category>>(emptyList())
    private var downloadedCategories = LinkedHashSet<Category>()

    // Starts with the stored selected language at construction; fetchByCategory updates the
    // preference and this flow together, and getSessionId reads its current value.
    private val locale1 = try { MutableStateFlow(preferenceStore.selectedLanguage) } catch (e: Exception) { handleError(e, DataException::class) }
    // Built once at construction; observeSession hands out this same flow, and any failure while
    // collecting it is mapped as DataException.
    private val isUserFirstName: Flow<Boolean> = try {
        accountRepository.getAccountStateFlow().catch { handleError(it, DataException::class) }
    } catch (e: Exception) { handleError(e, DataException::class) }
    private val readerSettingsFlow = MutableStateFlow<Brand?>(null)
    private val paywallThemesFlow = MutableStateFlow<ExploreThemasModuleEntity?>(null)
    private val paywallUsersFlow = MutableStateFlow<List<AnalyticsPlan>?>(null)
    private val isHighlightsFlow = MutableStateFlow<Boolean?>(null)
    // Held in an AtomicReference so transformRequests can apply an update in one atomic step;
    // getRequestTransformer reads the current value.
    private val discoveryPaywallEntitlementsFlow = AtomicReference(EpubReaderLoadingData())
    private var discoveryPaywallAccountLinkStartedAt = ""
    private val prevPostPurchaseState = mutableMapOf<String, PostPurchaseNavigationData?>()
    private val discoveryThemes = MutableStateFlow(ExploreThemasModuleEntity(emptyList(), ""))
    private val comparableFields = mutableListOf<ReaderTicket>()


    private var readingSession: ReadingSession? = null

    /**
     * Hands the failure to the error mapper that matches [kClass]; never returns.
     */
    private fun handleError(e: Throwable, kClass: KClass<out Throwable>): Nothing {
        // The return type is Nothing and this when is the last statement, so every mapper called
        // below must end in a throw. Matching uses exact KClass equality, so only the five listed
        // classes pick their own mapper; DocumentError, DownloadError, MetadataException,
        // AudioContentError, ReaderException and DataLayer, all passed in this class, fall to
        // mapApiError.
        when (kClass) {
            DataException::class -> {
                e.mapDrmError()
            }
            ProcessingError::class -> {
                e.mapAccessError()
            }
            SubscriptionError::class -> {
                e.toErrorReason()
            }
            ServiceException::class -> {
                e.mapEpubError()
            }
            ThirdPartyAuthError::class -> {
                e.mapFallbackError()
            }
            else -> {
                e.mapApiError()
            }
        }
    }

    // Another name for handleError; callers such as syncDocuments and applyChanges get the same
    // mapping.
    private fun rethrowAs(e: Throwable, kClass: KClass<out Throwable>): Nothing = handleError(e, kClass)

    // Same as rethrowAs; fetchEditions, fetchHomeFeed, isInitialized, fetchByKeyword,
    // fetchPodcast, fetchMagazine and fetchArticle call it.
    private fun throwMappedError(e: Throwable, kClass: KClass<out Throwable>): Nothing = handleError(e, kClass)

    /**
     * Runs block and hands any exception it throws to the mapper of [E].
     */
    private inline fun <reified E : Throwable, T> suppress(block: () -> T): T =
        try {
            // Since the function is inline with a reified E, E::class is known at each call site.
            // Only Exception is caught, so an Error thrown by block passes through unmapped.
            block()
        } catch (e: Exception) {
            handleError(e, E::class)
        }

    /**
     * Loads the document and the reader state around it and maps them to its metadata.
     */
    private suspend fun fetchModule(moduleId: Int): CoreMetadataDocument {
        // The lookups run in sequence, each suspending call finishing before the next starts, and
        // a throw from any of them lands in the catch.
        try {
            // A missing document makes !! throw; because DocumentError is not one of handleError's
            // branches, the failure is mapped by mapApiError.
            val documentInfto = documentApi.getDocumentOrNull(moduleId)!!
            val editVersions = fetchVersionHistory(moduleId)
            val nextQuiz = getNavigationTarget()
            val scrollSpeed = getScrollSpeed()
            val sessionInfo = getSessionManager()
            val stats = fetchDocumentStats(moduleId)
            val isLoggedIn = isLoggedIn()
            // The result is returned as CoreMetadataDocument; loadModules returns these as
            // DocumentInfo2 values.
            val result = DocumentMapper.toDocumentDetail(
                document = documentInfto,
                editVersions = editVersions,
                nextQuiz = nextQuiz,
                scrollSpeed = scrollSpeed,
                sessionManager = sessionInfo,
                stats = stats,
                isLoggedIn = isLoggedIn
            )
            return result
        } catch (e: Exception) {
            handleError(e, DocumentError::class)
        }
    }

    /** [toSnapshot] in the argument form the module mapping below calls it. */
    private fun toSnapshot(document: DocumentInfo2, crosslinkFrom: String?) = document.toSnapshot(crosslinkFrom)

    // Whatever fetchModule throws has already been mapped once; it is caught here and passed
    // through handleError again.
    private suspend fun getCompactInformation(document: Document): DocumentInfo2 {
        try {
            return fetchModule(document.serverId)
        } catch (e: Exception) {
            handleError(e, DocumentError::class)
        }
    }

    /**
     * Loads modules from a list of IDs, and returns them as module metadata.
     */
    private suspend fun loadModules(ids: List<Int>): List<DocumentInfo2> = ids.map { id ->
        fetchModule(id)
    }

    /**
     * Loads modules from a list of IDs, and returns them as module metadata.
     */
    private suspend fun loadModulesFromIds(ids: IntArray): List<DocumentInfo2> =
        loadModules(ids.toList())

    /**
     * Loads the recommended reading by discover modules, skipping modules that yield nothing.
     */
    private suspend fun loadDiscoverModules(
        modules: Array<DiscoverModule>
    ): List<ModuleEntity> =
        modules.mapNotNull {
            // Modules are built one after another in array order, because each may suspend on
            // fetchModule; the first failure stops the rest.
            buildDiscoverModuleTypeSafe(it)
        }

    private suspend fun buildCompilation(
        response: ConversationalRecommendationsModulesResponse,
    ): ConversationalRecommendationsModuleList {
        // The response's compilation id becomes the list title.
        val compilationId = response.compilationId
        val documentsList = loadDiscoverModules(response.discoverModules)
        // Read from the response as is and passed on to the list.
        val hasMorePages = response.hasMorePages()
        return ConversationalRecommendationsModuleList(
            items = documentsList,
            title = compilationId,
            hasMorePages = hasMorePages,
        )
    }

    private var sessionSnapshot: SessionSnapshot? = null

    /**
     * Builds the model for a [DiscoverModule] according to its type.
     * Modules of an unknown or missing type get a generic model.
     * @param module The [DiscoverModule] containing the payload.
     * @return Discover module.
     */

    private suspend fun buildDiscoverModuleTypeSafe(module: DiscoverModule): ModuleEntity {
        // Picks the builder by the module's type string; a null or unlisted type goes to
        // toTypedModule. Several branches read documents[0] or interests[0], so an empty list
        // there throws IndexOutOfBoundsException, and any fetchModule failure reaches the caller.
        val response = when (module.type) {
            "deep_link" -> {
                val module = module.toLinkModule()
                module
            }

            "interest_list" -> {
                // Only the first interest is used for this type.
                val interest = module.interests[0].toInterest()
                val moduleservice = module.toInterestModule(interest)
                moduleservice
            }

            "document_carousel" -> {
                // Each document is loaded with fetchModule in order, and its analyticsId travels
                // with it as the crosslink value.
                val snapshotModelList = module.documents.map { info2 ->
                    toSnapshot(
                        fetchModule(info2.serverId),
                        info2.analyticsId
                    )
                }
                val carouselEntity = module.toCarouselEntity(snapshotModelList)
                carouselEntity
            }

            "hero_issue" -> {
                val snapshotModel = toSnapshot(
                    fetchModule(module.documents[0].serverId),
                    module.documents[0].analyticsId
                )
                val recommendation = module.toPromoRecommendation(snapshotModel)
                recommendation
            }

            "hero_publication" -> {
                // Only plans v2 accounts get a tier: unlimited unless the current plan is a legacy one.
                val planTier = if (getSessionManager()?.planEligibility == PlanVersion.PLANS_V2) {
                    // getSessionManager is called a second time here, so account info is mapped
                    // twice. Example: PLANS_V2 with no current plan or a non-legacy one gives
                    // UNLIMITED; a legacy plan gives null; any other eligibility gives null.
                    val currentPlan = getSessionManager()?.membershipInfo?.currentPlan
                    val planTier = if (currentPlan == null || !currentPlan.isLegacy()) {
                        PlanTier.UNLIMITED
                    } else {
                        null
                    }
                    planTier
                } else {
                    null
                }
                val moduleMember = module.toUserModule(planTier)
                moduleMember
            }

            "hero_content" -> {
                val compilationContentType = module.toContentTypeModule()
                compilationContentType
            }

            "interest_section_header" -> {
                val moduleWithHeader = module.toSectionOrSubsection()
                moduleWithHeader
            }

            "conversational_recommendation" -> {
                // Built from the first document only, like hero_issue, article and
                // featured_document.
                val compilationRecommendation = module.toRecommendationTile(
                    toSnapshot(
                        fetchModule(module.documents[0].serverId),
                        module.documents[0].analyticsId
                    )
                )
                val recommendation = compilationRecommendation
                recommendation
            }

            "themas_carousel_large" -> {
                val responseModule = module.toThemedModule()
                responseModule
            }

            "article" -> {
                val module = module.toCarouselRecommendation(
                    toSnapshot(
                        fetchModule(module.documents[0].serverId),
                        module.documents[0].analyticsId
                    )
                )
                module
            }

            "interests_carousel_large" -> {
                // Unlike interest_list, every interest is converted, in order.
                val interestEntityList = module.interests.map { interest ->
                    interest.toInterest()
                }
                val moduleCreator = module.toInterestsModule(interestEntityList)
                moduleCreator
            }

            "interest_view_all" -> {
                val module = module.toHeaderModule()
                module
            }

            "issue_list" -> {
                // Same per-document loading as document_carousel, passed to toRecommendationsList.
                val snapshotModelList = module.documents.map { info2 ->
                    toSnapshot(fetchModule(info2.serverId), info2.analyticsId)
                }
                val module = module.toRecommendationsList(snapshotModelList)
                module
            }

            "featured_document" -> {
                val snapshotModel = toSnapshot(
                    fetchModule(module.documents[0].serverId),
                    module.documents[0].analyticsId
                )
                val editorialBlurbModule = module.toEditorialBlurbModule(snapshotModel)
                editorialBlurbModule
            }

            "section_header" -> {
                val sectionOrHeader = module.toSectionOrSubsectionLegacy()
                sectionOrHeader
            }

            else -> module.toTypedModule()
        }
        return response
    }

    /**
     * Constructs a [DefaultModuleList] from the [DiscoverCompilation].
     */

    private suspend fun loadDiscoverModuleCompilation(compilation: DiscoverCompilation): DefaultModuleList {
        // removeBookmark, fetchByAuthor, fetchEditions, setReadingSession and fetchTranslation all
        // end here; the compilation id is kept next to the built modules.
        val compilationId = compilation.compilationId
        val modules = loadDiscoverModules(compilation.discoverModules)
        return DefaultModuleList(modules, compilationId)
    }

    /**
     * Constructs a [PromoDrawerModuleListEntity] from the [PromoDrawerModulesResponse].
     */

    private suspend fun buildPromoDrawerModulesResponse(response: PromoDrawerModulesResponse): PromoDrawerModuleListEntity {
        val compilationId = response.compilationId
        val modules = loadDiscoverModules(response.discoverModules)
        // promoType must be non-null; refreshCache filters out responses without one before
        // calling this.
        val promoType = response.promoType!!
        val promoId = response.promoId
        return PromoDrawerModuleListEntity(modules, compilationId, promoId, promoType)
    }

    override fun setAutoDownload(value: Boolean) {
        val errorClass = DataException::class
        try {
            // Writes hasSeenUpdateDialog, the same flag isInitialized reads back.
            preferenceStore.hasSeenUpdateDialog = value
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }


    override suspend fun fetchUserProfile(): String {
        val errorClass = DataException::class
        try {
            // The result is cast to String, so any other type fails the cast and is mapped as
            // DataException; fetchSavedList passes this value to the web view setup.
            return dataStore.fetchUserSettings() as String
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    // Promo drawer modules are built once and then served from here.
    private var cachedModules: PromoDrawerModuleListEntity? = null

    // Each call reports failures, thrown or emitted by the returned flow, through handleError.
    override suspend fun fetchSubscription(): Flow<Chapter?> = try {
        // Pairs each reader status with the open document's chapter list and picks the current
        // chapter. A null index becomes -1, and getOrNull turns that or any out-of-range index
        // into null: with 5 chapters, index 2 gives chapters[2] and 7 gives null. combine emits
        // only after both sources have emitted.
        combine(
            remoteSource.readerStatusFlow,
            fetchStorage().map { it?.chapters.orEmpty() }
        ) { readerStatus, chapters ->
            chapters.getOrNull(readerStatus.currentChapterIndex ?: -1)
        }
            .distinctUntilChanged()
            .catch { e -> handleError(e, DataException::class) }
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    // Returns analytics3.cancelDownload's Boolean; fetchGenre makes the same call.
    override suspend fun fetchDocument(id: Int): Boolean = try {
        analytics3.cancelDownload(id)
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    // Each Document2 that updateDownloadState(id, false) emits is mapped to full metadata.
    // MetadataException has no branch of its own in handleError, so failures go to mapApiError;
    // fetchDocumentVersion is the variant with true.
    override suspend fun fetchCollection(id: Int): Flow<FullMetadataDocument> = try {
        documentApi.updateDownloadState(id, false)
            .map { document -> toFullMetadataDocument(document, id) }
            .catch { e -> handleError(e, MetadataException::class) }
    } catch (e: Exception) {
        handleError(e, MetadataException::class)
    }

    /** The document's full metadata, with the same per-document lookups as the other document mappers. */
    private suspend fun toFullMetadataDocument(document: Document2, id: Int): FullMetadataDocument =
        document.toFullDocument(null, fetchVersionHistory(id), getNavigationTarget(), getScrollSpeed(), getSessionManager(), fetchDocumentStats(id), isLoggedIn())

    // The preference is written first; if that write throws, the flow keeps its old value.
    // Emitting a value equal to the current one does not notify StateFlow collectors.
    override suspend fun updateReadingSpeed(speed: Float) {
        try {
            preferenceStore.audioRate = speed
            dispatcher4MutableStateFlow.emit(speed)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    // forceSync is false here, as the third positional argument, and reportResult true;
    // updateDocumentMetadata sends the same kind of entity with forceSync true. A null saved
    // annotation makes !! throw inside the flow, which the catch then maps.
    override suspend fun saveDocumentMetadata(entity: Annotation2): Flow<Annotation2> = try {
        localStore
            .updateAnnotation(entity.toAnnotation(), entity.serverId?.toLong(), false, true)
            .map { saved -> saved!!.toEntity() }
            .catch { e -> handleError(e, DataException::class) }
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun refreshCache(): PromoDrawerModuleListEntity? {
        try {
            // A non-null cached list is returned without any request; submitPurchase can set it
            // and fetchPrice clears it.
            cachedModules?.let { return it }

            // A response without promoType yields null and also stores that null, so the next call
            // asks dataStore again; only a built list stops further requests.
            return dataStore.fetchProfile()
                .takeIf { it.promoType != null }
                ?.let { buildPromoDrawerModulesResponse(it) }
                .also { cachedModules = it }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    // Set by setAuthState and returned by getAuthState.
    private var cachedDetails: NoteEditorParameters? = null

    // Dictionary info cache: loadSettings fills it once, fetchContinueReading clears it, and
    // fetchPushTokens reads its url.
    private var cachedDocument: DictionaryInfo? = null

    // The cast through Flow<*> back to Flow<Long> is unchecked: element types are not verified
    // until a collector uses them as Long.
    override suspend fun clearSession(): Flow<Long> {
        val platformAlias = DataException::class
        try {
            // Errors raised later by the flow go through the same error mapping
            return (documentApi.observeSessionReadingTime() as Flow<*>).catch {
                handleError(this@ReviewRepository, it, platformAlias)
            } as Flow<Long>
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    // The returned content is discarded; the call is made only for its effect on cacheStore.
    override suspend fun fetchPage(
        page: Int,
        startTime: Int
    ) {
        val platformAlias = DataException::class
        try {
            cacheStore.getContentOfType(page, startTime)
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override fun buildRequestUrl(experiment: UnlockExperiment?, param: Labeled?): String? {
        val platformAlias = DataException::class
        try {
            // A null experiment, param or label makes !! throw a NullPointerException, which is
            // mapped as DataException like any other failure.
            return remoteApi.buildPath(experiment!!.experimentName, param!!.label!!)
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun deleteDocument(documentId: Int): ContentType {
        val platformAlias = DataException::class
        try {
            // Looked up with false; a missing document throws via !! and is mapped.
            val sparseType = documentApi.getDocumentOrNull(documentId, false)!!.documentType
            return sparseType.toDocumentType()
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun submitFeedback(type: ClickSource) {
        val platformAlias = DataException::class
        try {
            // Only IMPLICIT and EXPLICIT send a request; any other ClickSource does nothing.
            when (type) {
                ClickSource.IMPLICIT -> dataStore.sendImplicitFeedback()
                ClickSource.EXPLICIT -> dataStore.sendExplicitFeedback()
                else -> Unit
            }
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun searchDocuments(filterText: String): DictionaryDefinition? {
        val platformAlias = DataException::class
        try {
            // Runs on the injected dispatcher context; an unknown key gives null.
            return withContext(dispatcher) {
                downloadsStore.getObjectValue(filterText)?.toDownloadFile()
            }
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override fun setAuthToken(query: String) {
        val platformAlias = DataException::class
        try {
            // getPendingUploads reads searches back from the same preference store.
            preferenceStore.saveSearchQuery(query)
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    override suspend fun loadSettings(): DictionaryInfo? {
        val platformAlias = DataException::class
        try {
            if (cachedDocument == null) {
                // Loaded once, then served from the cached value
                cachedDocument = dataStore.fetchFileDownload().toDownloadSource()
            }
            return cachedDocument
        } catch (e: Exception) {
            handleError(this, e, platformAlias)
        }
    }

    private var reviewConfig: ReviewConfig? = null

    private var deletedAnnotations: DeletedAnnotations? = null

    private var subscriptionConfirmation: SubscriptionPurchaseConfirmationDialogData? = null

    override suspend fun syncReadingHistory(items: List<Int>, syncedAt: Long) = try {
        // The user id comes straight from accountRepository rather than through getUserId, so a
        // failure there is mapped by this method's catch.
        analytics3.enqueueChanges(items, syncedAt, accountRepository.getUserId())
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun createRequest(experiment: UnlockExperiment): Described? = try {
        // The experiment name is encoded by remoteApi before resolveVariant picks the variant;
        // executeRequest instead fetches details for the name and its feature flag.
        resolveVariant(
            remoteApi.encodeKey(experiment.experimentName),
            logger,
            experiment,
        )
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun fetchRelatedDocuments(key: String, entityId: Int) = try {
        // The third argument is always true on this path.
        localSource.resolveStyle(key, entityId, true)
    } catch (error: Exception) { handleError(error, DataException::class) }

    // The first call builds gitInfo lazily; a failure then is mapped as DataException.
    override fun billingClient(): GitInfo = gitInfo

    // Returns remoteSource.annotationFlow mapped to UI themes the way LabelMapFlow maps it; the
    // call changes no state in this class.
    override suspend fun logout() = try {
        val filePath = remoteSource.annotationFlow
        filePath
            .map { themes -> themes?.map { (it, b) -> it.toUiTheme(b) } }
            // errors raised while the flow is collected are reported the same way
            .catch { handleError(it, DataException::class) }
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun getRetryCount(): Int = try {
        // Reads getMinimumAccessLevel; getFontWeight reads getDefaultAccessLevel from the same
        // policy.
        ugcRestrictionRepo.getMinimumAccessLevel()
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun fetchNotifications() = try {
        documentApi.getDownloadedDocuments()
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun setDisplayMode(displayMode: SubscriptionPurchaseConfirmationDialogData?) {
        subscriptionConfirmation = displayMode
    }

    override suspend fun fetchRecommendations() = try {
        // Returns remoteSource.nextSearchResult() directly, with failures mapped.
        remoteSource.nextSearchResult()
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun removeBookmark(documentId: Int) = try {
        // Fetches the compilation for documentId and builds its modules; every failure, including
        // one while building a module, is mapped as DataException.
        loadDiscoverModuleCompilation(dataStore.fetchCompilation(documentId))
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun getDeviceId(): String? = try {
        // Returns remoteSource.lastSearchSessionId.
        remoteSource.lastSearchSessionId
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun refreshToken(): PaymentProfileEntity = try {
        dataStore.fetchPaymentProfile().toPaymentProfileInfo()
    } catch (error: Exception) { handleError(error, DataException::class) }

    override fun observeNetworkState() = try {
        // analytics2.renderer values go through toMainMenu, an alias of parseSortOrder, so null
        // stays null and each string becomes a TabDestination as in UrlParseCollector.
        analytics2.renderer
            .map { it?.toMainMenu() }
            // errors raised while the flow is collected are reported the same way
            .catch { handleError(it, DataException::class) }
    } catch (error: Exception) { handleError(error, DataException::class) }

    override suspend fun clearDownloads() = try {
        dataStore.clearDownloads()
    } catch (error: Exception) { handleError(error, DataException::class) }

    private var confirmationDialogData: SubscriptionPurchaseConfirmationDialogData? = null
    private var alertState: AlertState? = null
    private var cachedText: String? = null
    private var documentErrorState: DocumentErrorState? = null
    // Set by setSearchFilters and returned by getSearchFilters.
    private var observer: ReaderDestination? = null
    // Holds the string setLanguage stores; getLocale returns it.
    private var deviceToken: String? = null

    override fun setNotificationsEnabled(enabled: Boolean) {
        // Written without error mapping, so a failure reaches the caller unchanged.
        preferenceStore.isAudioWarnBatterySaverSuppressed = enabled
    }

    override fun hasLocalCopy(testName: String): Boolean {
        val kClass = DataException::class
        try {
            // isDocumentCached makes the same abTestRepository check.
            return abTestRepository.isEnabled(testName)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getLibraryState(): SearchRequest? {
        return queueDownload
    }

    override suspend fun updateProgress(feedback: Feedback): Flow<Feedback?> {
        val kClass = DataException::class
        try {
            // Keyed by feedback.docId with the two flags false and true; applyChanges keys by
            // serverId and passes true for both.
            val reviews = localStore.updateReview(
                feedback.toReview(),
                feedback.docId?.toLong(),
                false,
                true
            )
            // Each saved review, or null, is turned into a current-user opinion together with the
            // original feedback.
            return reviews
                .map { review -> review?.toCurrentUserOpinion(feedback) }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun formatDuration(feature: JalmeZa): String {
        val kClass = DataException::class
        try {
            // describeStatus makes the same getChoice call.
            return analytics.getChoice(feature.toFeatureFlag())
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun markAsRead(list: List<*>) {
        val kClass = DataException::class
        try {
            // Only one destination is written: the collections repository when logged in, the
            // preference store otherwise.
            if (isTablet()) {
                // isTablet() reads accountRepository.isAccountVerified(). The cast to List<Int> is
                // unchecked, so non-Int elements are not detected here.
                analytics3.syncCollections(list as List<Int>)
            } else {
                preferenceStore.removeRecentTitles(list as List<Int>)
            }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setLastSyncTime(time: Long) {
        // getDownloadTimestamp reads the same preference back.
        preferenceStore.audioWarnCellData = time
    }

    override suspend fun fetchSectionItems(page: Int, contentKey: ContentKey, pageSize: Int): List<DocumentInfo2> {
        val kClass = DataException::class
        try {
            // The page range is cast to Array<Document> and reduced to server ids; loadModules
            // then loads each in order, so one missing document fails the whole page.
            val docIds = (dataStore.fetchPagesRange(contentKey.value, page, pageSize) as Array<Document>)
                .map { it.serverId }

            return loadModules(docIds)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun canAccessDocument(referrer: Referrer): Boolean {
        val kClass = DataException::class
        try {
            // True only for a stored timestamp above 0; setAccessRules writes the mark for the
            // same referrer name.
            return preferenceStore.getCollectionMigrationBannerDismissedAt(referrer.name) > 0L
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getLocale(): String? {
        return deviceToken
    }

    override suspend fun fetchConfig(): AccountInfoEntity {
        val kClass = DataException::class
        try {
            // Without a session token the account info is still requested.
            val token = try {
                // Only a billing-config failure is swallowed. Any other failure from the country
                // code lookup goes to the outer handler.
                billingClient.getCurrentPurchases()
            } catch (e: BillingRepository.BillingException.BillingConfigException) {
                null
            }
            // isExpired() reads appStateProvider.isBillingAvailable and goes in as the first
            // argument; token is null when the billing config lookup failed.
            val accountInfo = accountRepository.refreshAccountInfo(isExpired(), token)

            return accountInfo.toAccountInfo()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getSearchFilters(): ReaderDestination? {
        return observer
    }

    override fun formatPageRange(start: Int, end: Int): String? {
        val kClass = DataException::class
        try {
            // Both bounds are passed on to getProfileImageUrl unchanged.
            return accountRepository.getProfileImageUrl(start, end)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setDarkMode(enabled: Boolean) {
        val kClass = DataException::class
        try {
            // isReadOnly reads this same flag back.
            preferenceStore.hasUnfinishedSubscriberOnboarding = enabled
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setFontSize(size: Int) {
        // No error mapping, so a failure reaches the caller unchanged.
        preferenceStore.setFontSize(size)
    }

    override suspend fun fetchFeatured(): Boolean {
        val kClass = DataException::class
        try {
            return preferenceStore.isGalaxyGiftsPromoDisplayed
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchAuthorDocuments(documentId: Int): GarteVoContent {
        val errorClass = ProcessingError::class
        try {
            // The main document is looked up with false and the next one with true; a missing main
            // document throws via !!, and ProcessingError maps failures through mapAccessError.
            val document = documentApi.getDocumentOrNull(documentId, false)!!
            // A next-in-series id of 0 means there is no next document
            val nextDocumentId = document.nextInSeriesIdValue
            val nextDocument = if (nextDocumentId != 0) documentApi.getDocumentOrNull(nextDocumentId, true) else null
            // The next document's content is built first, with null where its own next content
            // would go, and then nested into the main one, so only one step of the series is
            // followed.
            val nextContent = nextDocument?.let {
                it.tryMapGarteVoContent(
                    null,
                    fetchVersionHistory(it.docId),
                    getNavigationTarget(),
                    getScrollSpeed(),
                    getSessionManager(),
                    fetchDocumentStats(it.docId),
                    isLoggedIn()
                )
            }
            return document.tryMapGarteVoContent(
                nextContent,
                fetchVersionHistory(documentId),
                getNavigationTarget(),
                getScrollSpeed(),
                getSessionManager(),
                fetchDocumentStats(documentId),
                isLoggedIn()
            )
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    private var currentLocator: String? = null
    private var currentDrawer: AccountFlowAnalyticsData? = null
    private var bookTitle: String? = null

    override suspend fun fetchTopics(userId: Int): ContributorUser? {
        val kClass = DataException::class
        try {
            // Only the first emission is read; an empty flow makes first() throw, and a null row
            // gives null.
            return cacheStore.getAnnotationCount(userId).first()?.toUserProfile()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchCategory(categoryId: Int) {
        val kClass = DataException::class
        try {
            // The fetched category is not returned; the call runs only for its effect.
            dataStore.fetchCategory(categoryId)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun isOfflineAvailable(): Boolean {
        val kClass = DataException::class
        try {
            // Reads hasActiveSubscription; deleteItem branches on the same check from another
            // AccountRepository.
            return accountRepository.hasActiveSubscription()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchHistory(): Flow<EpubReaderStatus> {
        val kClass = DataException::class
        try {
            // Each reader status becomes an EpubReaderStatus through the alias toEpubReaderStatus.
            return remoteSource.readerStatusFlow.map { it.toEpubReaderStatus() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchSavedList() {
        val kClass = DataException::class
        try {
            // A new scope on the injected coroutineContext: the work is launched and the method
            // returns at once. Failures inside the launched block are not caught by this try; they
            // go to that context's handler.
            val scope = CoroutineScope(coroutineContext)
            scope.launch {
                val notificationsRepository = this@ReviewRepository.notificationsRepository
                // The four values are fetched in order, each finishing before the next, and then
                // handed to initViewer.
                val timezone = this@ReviewRepository.getTimezone()
                val userAgent = this@ReviewRepository.getUserAgent()
                val currentUser = this@ReviewRepository.fetchCurrentUser()
                val userProfile = this@ReviewRepository.fetchUserProfile()

                // The string initViewer returns becomes bookTitle, which getName reads and
                // createCollection sends.
                setLabel(
                    notificationsRepository.initViewer(
                        timezone,
                        userAgent,
                        currentUser,
                        userProfile
                    )
                )

                // The cookie value itself is not logged.
                loggerLogger.log(
                    "DataGateway",
                    "WebView cookies cached"
                )
            }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun submitRating(scrollDirection: ReaderSetting.ReaderScrollDirection) {
        val kClass = DataException::class
        try {
            // Converted with toReaderScrollDirection before it reaches the reader.
            remoteSource.setScrollDirection(scrollDirection.toReaderScrollDirection())
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchFollowers(): Flow<NetworkStatus> {
        val kClass = DataException::class
        try {
            // Same observeStatus source as subscriptionStatusFlow, mapped to NetworkStatus instead
            // of BillingStatus.
            val networkStates = activityTracker.observeStatus()
            return networkStates.map { it.toNetworkStatus() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchDownloadStatus(documentId: Int): DocumentRestriction {
        val kClass = DataException::class
        try {
            // Loaded with true; the document's access field becomes the restriction.
            return documentApi.getDocumentBlocking(documentId, true).access.toAccessDetails()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun resetOnboarding() {
        val kClass = DataException::class
        try {
            // Clearing currentLocator makes the next versionName read create a new UUID.
            currentLocator = null
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    private var settings: Set<*>? = null

    override fun setServerTimestamp(timestamp: Long?) {
        try {
            // getLastOpenedId reads this preference back.
            preferenceStore.mibeBexTooltipShownAtMillis = timestamp
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchComments(itemId: Int) {
        try {
            // The feed result is not returned; the call runs only for its effect.
            dataStore.fetchFeed(itemId)
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun sendEvent(alignment: ReaderSetting.ReaderAlignment) {
        try {
            // Goes to readerRepository, the second ReaderRepository, not remoteSource.
            readerRepository.updateSelection(alignment.toReaderJustification())
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override fun describeStatus(feature: JalmeZa): String {
        return try {
            analytics.getChoice(feature.toFeatureFlag())
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchProfileImage(): List<Int> {
        return try {
            // Returns the ids flushPending gives back.
            analytics3.flushPending()
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun postAnnotation(version: AudioPlayerVersion): Boolean {
        return try {
            // A null player sends a null feature flag.
            remoteApi.fetchPage(version.identifier, version.player?.toFeatureFlag())
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchSeries(seriesId: Int) {
        try {
            // true as the second argument; fetchCollectionItems passes false.
            asyncDataSource.refreshPage(seriesId, true)
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override fun getLastOpenedId(): Long? {
        return try {
            preferenceStore.mibeBexTooltipShownAtMillis
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchSubscriptionPlans(): Flow<TrackedReadingProgress?> {
        return try {
            // Errors raised while the flow is collected are reported the same way as direct failures
            documentApi.getSyncState()
                .map { it?.toTrackedReadingProgress() }
                .catch { handleError(it, DataException::class) }
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    override suspend fun fetchReviews(page: Int) {
        // Stored without error mapping.
        preferenceStore.currentPage = page
    }

    override suspend fun fetchReadingGoals(): Set<Int> {
        // The ids fetchPreview has redeemed, with no fetch; empty until one is.
        return pendingKeys
    }

    override suspend fun fetchStats(): String {
        return try {
            // A null session sends a null account; the session key is passed as is and the result
            // cast to String.
            val account = sessionManager.session?.usernameOrEmail
            val token = sessionManager.sessionKey
            dataStore.login(account, token) as String
        } catch (ex: Exception) {
            handleError(ex, DataException::class)
        }
    }

    private var currentPromo: PaywallTrigger? = null

    override suspend fun fetchChapter(bookId: Int) {
        try {
            val document = documentApi.getDocumentBlocking(bookId)
            // If getDocumentBlocking fails, addListener is skipped and the error goes to
            // handleError.
            downloadManager.addListener(document)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchExcerpt(bookId: Int): Boolean {
        try {
            // The document shown as preview is never reported as unrestricted.
            return if (bookId == getPreviewIndex()) false else ugcRestrictionRepo.isAccessRestricted(bookId)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchTrending(): Flow<List<LibraryItemContent>> {
        try {
            // Follows are resolved by server id through loadDocument; missing ones are dropped,
            // and so are items toFollowItem cannot map. followedItemFlow reaches documents through
            // collectChanges instead.
            val categories = cacheStore.observeFollows().map { follows -> follows.mapNotNull { documentApi.loadDocument(it.serverId) } }
            return categories
                .map { items -> items.mapNotNull { it.toFollowItem(getNavigationTarget()) } }
                .catch { handleError(this@ReviewRepository, it, DataException::class) }
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    suspend fun applyUpdate(bookId: Int) {
        try {
            // fetchPreview calls this as its last step.
            sessionStore.removeEntitlements(bookId)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override fun isLoggedIn(): Boolean {
        try {
            // Called for nearly every document model built in this class.
            return accountRepository.isLoggedIn()
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchAudio(bookId: Int) {
        try {
            // Logged-in users report auth issues; others apply the default library sorting to the
            // same book.
            if (isTablet()) {
                // Branches on the same isTablet() test as markAsRead.
                analytics3.loadCollectionState(bookId)
            } else {
                preferenceStore.addRecentTitle(bookId)
            }
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchDownloads() {
        try {
            analytics3.getFinishedDocuments()
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchPlaylists(): List<PromoDrawerEntity> {
        try {
            // Each message is mapped in list order.
            return inAppMessageRepo.fetchMessages()
                .map { it.toPromoDrawer() }
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchUserDocuments(bookId: Int?) {
        try {
            // bookId may be null and is passed on as is.
            remoteSource.displayViewer(bookId)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    override suspend fun fetchSharedLinks(): Flow<EpubFullDocument?> {
        try {
            // The open document's epub payload, mapped to its full document; other payloads give null.
            return EntitlementMappingFlow(documentApi.clearCache().map { it as? DocumentPayload.Epub })
                .catch { handleError(this@ReviewRepository, it, ServiceException::class) }
        } catch (error: Exception) {
            handleError(this, error, ServiceException::class)
        }
    }

    override fun observeLocale(): Flow<ExploreThemasModuleEntity> {
        // The held flow is returned directly, so every caller shares the same instance.
        return discoveryThemes
    }

    override fun observeSession(): Flow<Boolean> {
        return isUserFirstName
    }

    override fun isSyncing(): Boolean {
        try {
            return inAppMessageRepo.hasMessages()
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }
    }

    private var active: Boolean = false
    private var pageCount: Int? = null

    // Fixed for the instance: readerSettings was chosen when the object was built.
    override fun getNavigationTarget(): Brand = readerSettings

    override fun isPremium(): Boolean = active

    override fun getAccount(): StoreType = epubLayoutInfo

    override suspend fun fetchDocumentStats(i: Int): Boolean = try {
        // The downloaded flag that the document mappers receive as enableCredits or stats.
        downloadManager.isDownloaded(i)
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override suspend fun setPrivacyMode(enabled: Boolean) {
        try {
            // Entitlements are cleared first and refreshed only when enabled is true; if the
            // refresh fails, they stay cleared.
            sessionStore.clearEntitlements()
            if (enabled) sessionStore.refreshEntitlements()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getSessionManager(): AccountInfoEntity? = try {
        // Null when the account repository has no info.
        accountRepository.getAccountInfo()?.toAccountInfo()
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    fun getPreviewIndex(): Int? = pageCount

    override fun getPageCount(): Int = try {
        // setMaxRetries writes this preference.
        preferenceStore.aiAssistantTooltipShownCount
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override fun getMaxDownloads(): Int = preferenceStore.getMaxDownloads()

    override suspend fun fetchRating(i: Int): JumpBackDocument? = try {
        // Looked up with true; a missing document gives null without throwing. The chapter list
        // comes from the audio form of the document, and with no preview the chapter index
        // defaults to 0 and the provider to orEmpty().
        val raw = documentApi.getDocumentOrNull(i, true)
        val preview = raw?.previewImage
        val document = raw?.toAudioDocument()
        val chapters = document?.chapters.orEmpty() as List<Chapter>
        raw?.toDocumentDetails(chapters, preview?.lastPreviewChapterIndex ?: 0, preview?.provider.orEmpty())
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override suspend fun fetchPublisher(i: Int): Flow<List<Annotation2>> = try {
        (AnnotationListMapFlow(cacheStore.getTransactionCount(i)) as Flow<List<Annotation2>>)
            .catch { handleError(this@ReviewRepository, it, DataException::class) }
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override suspend fun fetchGenre(i: Int): Boolean = try {
        // Same call as fetchDocument.
        analytics3.cancelDownload(i)
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    override suspend fun fetchAuthor(id: Int): DocumentInfo = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO; a missing document throws via !! and is mapped as
        // ProcessingError by mapAccessError.
        try {
            documentApi.loadDocument(id)?.toAudioDocument()!!
        } catch (e: Exception) {
            handleError(this@ReviewRepository, e, ProcessingError::class)
        }
    }

    override suspend fun fetchInbox(): Flow<ReaderSetting.ReaderFontSize?> = try {
        // ReviewFlowMapper converts each font size value from remoteSource.tocFlow.
        ReviewFlowMapper(remoteSource.tocFlow)
            .catch { handleError(this@ReviewRepository, it, DataException::class) }
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    /** The custom sleep-timer duration, read from preferences on first use. */
    private val sleepTimerDurationFlow = MutableStateFlow<SleepTimerDuration?>(null)

    override suspend fun fetchWishlist(): MutableStateFlow<SleepTimerDuration?> = try {
        // Seeded once from the two preferences, then returned as the mutable flow itself, so
        // callers can assign it directly; applyPreferences writes the preferences and then emits
        // here.
        if (sleepTimerDurationFlow.value == null) {
            val sVersion = preferenceStore.sleepTimerCustomHour
            val minorVersion = preferenceStore.sleepTimerCustomMinute
            sleepTimerDurationFlow.value = SleepTimerDuration(sVersion, minorVersion)
        }
        sleepTimerDurationFlow
    } catch (e: Exception) {
        handleError(this, e, DataException::class)
    }

    private var notificationStatusFlow: DocumentErrorState? = null
    private var offerStatesFlow: SubscriptionAction? = null
    private var selectedOfferState: PostPurchaseNavigationData? = null
    private var isPlayingFlow: Boolean = false

    override suspend fun deleteDownloadedDocument(documentId: Int, parsingOnly: Boolean) {
        try {
            // start runs first; only when parsingOnly is true is the document also loaded, and the
            // loaded value is dropped.
            downloadManager.start(documentId)
            if (parsingOnly) {
                documentApi.loadDocument(documentId)
            }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    // Backed by notificationStatusFlow; neither accessor maps errors.
    override var syncState: DocumentErrorState?
        get() = notificationStatusFlow
        set(state) {
            notificationStatusFlow = state
        }

    override suspend fun purchaseDocument(annotation: com.solvirel.dataia.room.model.Annotation) {
        try {
            // restorePurchase makes the matching deleteAnnotation call.
            remoteSource.addAnnotation(annotation)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchOffers(documentId: Int): Flow<Feedback?> {
        try {
            // Inside this class the nested ReviewMapFlow is the one resolved, not the file-level
            // class of the same name; it emits null for null reviews and looks up documentId for
            // the type.
            return ReviewMapFlow(localStore.loadReview(documentId), this, documentId)
                .catch { throwable ->
                    handleError(throwable, DataException::class)
                }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setReaderSettings(state: SubscriptionAction?) {
        this.cachedState = state
    }

    suspend fun fetchToken(featureFlags: String, featureGroup: String): String {
        return try {
            // The user id comes from preferenceStore and the result is cast to String;
            // createCollection uses it as its token.
            dataStore.fetchNotes(featureFlags, featureGroup, preferenceStore.getUserId()) as String
        } catch (err: Exception) {
            handleError(err, DataException::class)
        }
    }

    override suspend fun fetchEditorsPicks() {
        try {
            dataStore.fetchHomeScreen()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setAutoPlay(enabled: Boolean) {
        this.isPlayingFlow = enabled
    }

    override fun resetFilters() {
        // Collectors of observeDownloads receive the empty list.
        categoryFlowRef.value = emptyList()
    }

    override suspend fun fetchLatestVersion() {
        try {
            remoteSource.resumeReader()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun restorePurchase(annotation: com.solvirel.dataia.room.model.Annotation) {
        try {
            remoteSource.deleteAnnotation(annotation)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    private var annotationMap: Map<String, Map<String, Boolean>>? = null

    override suspend fun fetchLicense(id: Int) {
        try {
            documentApi.getChapters(id)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    fun setRetryCount(num: Int?) {
        // fetchLatestSync passes null; fetchExcerpt compares against this value.
        pageCount = num
    }

    override suspend fun fetchTermsStatus() = try {
        // Seeded from the stored audio rate only while empty; later values come from
        // updateReadingSpeed, and filterNotNull hides any null.
        if (dispatcher4MutableStateFlow.value == null) {
            dispatcher4MutableStateFlow.value = preferenceStore.audioRate
        }
        dispatcher4MutableStateFlow.filterNotNull()
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun fetchPrice(id: Int) {
        try {
            // The cached promo drawer is dropped when its promoId matches, before the request, so
            // it stays cleared even if fetchTopics fails.
            if (cachedModules?.promoId == id) {
                cachedModules = null
            }
            dataStore.fetchTopics(id)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setThemeConfig(menu: TabDestination) {
        try {
            // The tab is sent by its enum name.
            analytics2.setTitle(menu.name)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setDeviceName(name: String?) {
        try {
            // getCountryCode reads this preference back.
            preferenceStore.lastGooglePlaySubscribedEmail = name
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun transformRequests(updateFunction: UnaryOperator<Any?>): EpubReaderLoadingData {
        // The reference is viewed as AtomicReference<Any?> so updateFunction can return any value,
        // which is stored before the cast back; a result that is not EpubReaderLoadingData then
        // throws inside the try, and a null one reaches the !! below, outside the mapping.
        val updated = try {
            (discoveryPaywallEntitlementsFlow as AtomicReference<Any?>).updateAndGet(updateFunction) as EpubReaderLoadingData?
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
        return updated!!
    }

    override fun setExtraHeaders(map: Map<String, Map<String, Boolean>>?) {
        annotationMap = map
    }

    override fun setCacheExpiry(expiry: Long) {
        preferenceStore.saveCacheExpiry(expiry)
    }

    fun getName() = bookTitle

    override fun getScrollSpeed(): Float {
        val speed = try {
            // accountRepository's reading speed, converted to Float after the try.
            accountRepository.getReadingSpeed()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
        return speed.toFloat()
    }

    override suspend fun fetchCover(id: Int): List<CoreMetadataDocument> {
        val exceptionClass = DataException::class

        try {
            // The series is cast to List<Document>; each entry is reloaded through
            // documentApiDocumentSource with true, and one missing document fails the whole call.
            val documents = dataStore.fetchSeries(id) as List<Document>
            // Sized to the series length, since exactly one detail is added per document.
            val detailsList = ArrayList<CoreMetadataDocument>(documents.size)

            // ...and for each document...
            for (item in documents) {
                // ...get doc, if null, we throw
                val documentId = item.serverId
                val doc: Document2 = documentApiDocumentSource.getDocumentOrNull(documentId, true)!!
                val docId: Int = doc.docId
                val versionHist = fetchVersionHistory(docId)
                val targetStrategy = getNavigationTarget()
                val scrollSpeed = getScrollSpeed()
                val userPermissions = getSessionManager()
                val docStats = fetchDocumentStats(docId)
                val loggedIn = isLoggedIn()

                detailsList.add(
                    doc.toDocumentDetail(
                        isDocumentInLibraryFlow = versionHist,
                        currentBrandIdentity = targetStrategy,
                        currentBrandRate = scrollSpeed,
                        credits = userPermissions,
                        enableCredits = docStats,
                        widevineSupported = loggedIn
                    )
                )
            }

            return detailsList
        } catch (e: Exception) {
            // Take exception, handle it, and throw for Mr. Coroutines to handle.
            handleError(this, e, exceptionClass)
        }
    }

    private var searchRequest: SearchRequest? = null
    // Ids fetchPreview has been asked to redeem; fetchReadingGoals returns this same mutable set,
    // not a copy.
    private var pendingKeys: MutableSet<Int> = mutableSetOf()

    override suspend fun fetchPreview(documentId: Int) {
        try {
            // The id is recorded before anything else, so it stays even when a later step throws.
            // The six steps run in order and the first failure stops the rest; DownloadError has
            // no handleError branch, so mapApiError handles it.
            pendingKeys.add(documentId)
            documentApi.redeemDocument(documentId, false)
            dataStore.fetchNotifications()
            quaneBexCache.getDrm(documentId)
            analytics2.setPage(documentId)
            asyncDataSource.fetchPage(documentId)
            applyUpdate(documentId)
        } catch (e: Exception) {
            handleError(e, DownloadError::class)
        }
    }

    override suspend fun fetchSummary(documentId: Int): FollowDocument {
        try {
            // Loaded with false; DocumentError failures are mapped by mapApiError.
            return documentApi.getDocumentBlocking(documentId, false).toFollowInfo()
        } catch (e: Exception) {
            handleError(e, DocumentError::class)
        }
    }

    override suspend fun fetchByIsbn(isbn: String): DictionaryWord? {
        return try {
            // Runs on the injected coroutineContext; an unknown ISBN gives null.
            withContext(coroutineContext) {
                cacheStore.findByIsbn(isbn)?.toDownloadBundle()
            }
        } catch (e: Exception) {
            handleError(e, DocumentError::class)
        }
    }

    override suspend fun fetchAnnotations(pageId: Int): AudioPlayerContent {
        // The lookup runs on Dispatchers.Main and the try sits inside withContext, so mapping
        // happens there too; a missing document is mapped as AudioContentError by mapApiError.
        return withContext(Dispatchers.Main) {
            try {
                documentApi.loadDocument(pageId)?.toAudioDocument()!!
            } catch (e: Exception) {
                handleError(e, AudioContentError::class)
            }
        }
    }

    override suspend fun fetchPagesWithFormat(documentId: Int, format: ProductType) {
        try {
            // fetchPagesByFormat calls saveFollow with the same arguments.
            localStore.updateFollow(documentId, format.name)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchNotes(documentId: Int) =
        try {
            // Looked up with true; the return type is whatever toFullDocument gives.
            val metadata = documentApi.getDocumentOrNull(documentId, true)!!
            metadata.toFullDocument(
                isDocumentInLibraryFlow = fetchVersionHistory(documentId),
                currentBrandIdentity = getNavigationTarget(),
                currentBrandRate = getScrollSpeed(),
                credits = getSessionManager(),
                enableCredits = fetchDocumentStats(documentId),
                widevineSupported = isLoggedIn(),
            )
        } catch (e: Exception) {
            handleError(e, ProcessingError::class)
        }

    override suspend fun fetchThumbnail(documentId: Int) = try {
        documentApi.getDocumentOrNull(documentId).toDocumentSummary()
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun fetchHighlights(documentId: Int): Flow<Boolean> =
        try {
            // Reads analytics3.downloadQueue, while fetchVersionHistory reads downloadingQueue;
            // repeated equal answers are suppressed.
            analytics3
                .downloadQueue
                .map { queue -> documentId in queue }
                .distinctUntilChanged()
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override suspend fun fetchByTitle(marketplaceId: String) {
        try {
            inAppMessageRepo.markShown(marketplaceId)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    fun setLabel(title: String?) {
        bookTitle = title
    }

    override fun getPaywallType() =
        try {
            accountRepository
                .getSubscriptionPromoState()
                ?.toPromoState()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override suspend fun fetchContinueReading() {
        try {
            // Clearing the cache first makes the next loadSettings fetch again.
            cachedDocument = null
            downloadManager.fetchItem(OfflineManager.DictionaryFile.dictionary)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getCacheSize(): Long =
        try {
            downloadManager.getTotalSize()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    // Read once per instance, on the first call.
    override fun isFirstLaunch() = firstLaunch.value

    override fun isDocumentCompleted(feature: DevFeature) =
        try {
            // Uses isOn, whereas formatDuration and describeStatus read getChoice.
            analytics.isOn(feature.toFeatureFlag())
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    // Returns callback, the value setDownloadQueue stores.
    override fun getDownloadQueue(): PostPurchaseNavigationData? = callback

    override fun getDisplayMode() = bookmarkState

    private var callback: PostPurchaseNavigationData? = null

    override suspend fun fetchExperiments(): PaymentOrderEntity? =
        try {
            // Null when there are no offline documents; fetchStreak calls this twice.
            dataStore
                .fetchOfflineDocuments()
                ?.toOrderInfo()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override fun setMaxRetries(i: Int) {
        try {
            preferenceStore.aiAssistantTooltipShownCount = i
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchHelp(): Flow<List<ReaderSetting.ReaderAlignment>?> =
        try {
            // fontFlow entries become alignments, one per entry, with their selected flag.
            remoteSource.fontFlow
                .map { alignments -> alignments?.map { (it, b) -> it.toUiAlignment(b) } }
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    override suspend fun removeDocuments(bookIds: List<Int>): List<DocumentEntitlements> =
        try {
            // Ids are processed one after another, each taking the first entitlement value, so
            // missing rows come back as placeholders; the output order matches bookIds.
            bookIds
                .map { product ->
                    observeEntitlements(product)
                        .first()
                }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    // No error mapping.
    override fun getFontScale(): Float = appStateProvider.screenDensity

    override suspend fun fetchUnreadCount(): Flow<EpubSearchState?> =
        try {
            // readerSearchFlow is cast to Flow<SearchState?> unchecked and combined with the
            // currently consuming document's chapters.
            resolveSearchFlow(remoteSource.readerSearchFlow as Flow<SearchState?>, fetchStorage())
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }

    private var requestedRange: app.model.LabeledItem? = null
    private var scrollSpeed: List<*>? = null
    private var navigationRange: SearchStructure? = null
    private var isOnlyWifi: Boolean = false

    override suspend fun fetchAlerts(): FollowingInSavedEntity {
        try {
            // Each latest document is mapped with the brand, the reading speed and a live flow of
            // its download-queue membership.
            val update = localStoreApiService.fetchRecommendations().latestDocuments.map { document ->
                document.toDocumentModel(
                    getNavigationTarget(),
                    getScrollSpeed(),
                    fetchVersionHistory(document.serverId)
                )

            }

            return FollowingInSavedEntity(update)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setOnlyWifi(isOnlyWifi: Boolean) {
        this.isOnlyWifi = isOnlyWifi
    }

    override suspend fun fetchProgress(documentId: Int): Flow<String> {
        try {
            return quaneBexCache
                .watchToken(documentId)
                .catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchStreak(): String {
        try {
            // The subscription is fetched once for the check and again for the handle passed on
            if (fetchExperiments()?.productHandle == null) {
                // This DataException is thrown inside the try, so it is caught below and goes
                // through handleError with the other failures.
                throw DataException("GooglePlay Subscription has null product handle)", null, null)
            }

            // fetchExperiments makes a second request here; the handle it returns this time is
            // what gets sent.
            return billingClient.getObfuscatedAccountId(
                fetchExperiments()?.productHandle,
                appStateProvider.applicationId
            )
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun isBackgroundSync(): Boolean {
        try {
            // Uses userRepositoryAccountRepository; no account info reads as false.
            return userRepositoryAccountRepository.getAccountInfo()?.isPaused() ?: false
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchLibrary(): SearchStructure {
        try {
            navigationRange?.let {
                return it
            }
            return fetchQueue()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchVersion(documentId: Int): OfflineQuaneBexEntity {
        return try {
            quaneBexCache.getDrm(documentId).toOfflineDrm()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    // Read on first use only, so isOnline keeps returning that first answer; createCollection asks
    // androidSystemRepository.isEnabled() afresh each time.
    private val onlineState: Boolean by lazy { androidSystemRepository.isEnabled() }

    private val mDispatchScope: MutableStateFlow<Any>
    private var mBookTitle: String
    private var mCurrentPromo: PaywallTrigger
    private var analyticsEnabled: Boolean

    // Gives the four fields above their start values; it runs after the initializers declared
    // earlier in the class and before those declared later.
    init {
        this.mDispatchScope = MutableStateFlow(EmptyViewData())
        this.analyticsEnabled = true
        this.mBookTitle = ""
        this.mCurrentPromo = PaywallTrigger.STANDARD_ACTION
    }

    override suspend fun uploadFile(location: Location?): LocationValidation {
        val errorType = DataException::class
        return try {
            // A null location is sent as null.
            val domainLocation = location?.let { ReadingPositionMapper.toPositionDomain(it) }
            val result = remoteSource.updateProgress(domainLocation)
            ReadingPositionMapper.toLocationModel(result)
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override fun getUserAgent(): String {
        val errorType = DataException::class
        return try {
            // userAgent is lazy and maps its own failures, so an exception from it is mapped a
            // second time here.
            userAgent
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override fun setAnalyticsEnabled(enable: Boolean) {
        this.analyticsEnabled = enable
    }

    override suspend fun fetchAvatar(): Flow<AccountInfoEntity?> {
        val errorType = DataException::class
        return try {
            accountRepository.getAccountInfoFlow()
                .map { account -> account?.toAccountInfo() }
                // Failures while collecting are reported like synchronous ones.
                .catch { throwable -> handleError(this@ReviewRepository, throwable, errorType) }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override suspend fun fetchBadges() {
        val errorType = DataException::class
        try {
            // One snapshot of the recent titles is taken; getCarId runs for each id in order and
            // only then are they all removed, so a failure part way leaves the list untouched.
            preferenceStore.recentTitlesFlow.first().let { ids ->
                ids.forEach { id -> cacheStore.getCarId(id) }
                preferenceStore.removeRecentTitles(ids)
            }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override fun getPreferences(): ScreenWidth {
        val errorType = DataException::class
        return try {
            // Checked widest first: a screen that is both dual pane and medium reports WIDE.
            when {
                ScreenSize.isDualPane() -> ScreenWidth.WIDE
                ScreenSize.isMedium() -> ScreenWidth.MEDIUM
                else -> ScreenWidth.NARROW
            }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override suspend fun batchUpdate(
        url: Array<String>?,
        book: IntArray?,
        seriesName: Array<String>?,
        loadStartTimestamp: Int,
        type: Int,
        book2: String?
    ): List<DocumentInfo2> {
        val errorType = DataException::class
        // submitAnalytics' response is cast to ApiResponse and its data to TopChartsDocuments;
        // each document then goes through fetchPromotion in order, whose own ProcessingError
        // mapping is followed by a DataException mapping here.
        return try {
            ((dataStore.submitAnalytics(
                url,
                book,
                seriesName,
                loadStartTimestamp,
                type,
                book2
            ) as ApiResponse).data as TopChartsDocuments).documents.map { document ->
                fetchPromotion(document.serverId)
            }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    override suspend fun createCollection(value: String, type: String) {
        val errorType = DataException::class
        try {
            // The token from fetchToken, the current label (empty when none) and a fresh
            // isEnabled() answer are sent first; the login id is saved only after fetchRemote
            // succeeds.
            val token = this.fetchToken(value, type)
            val name = this.getName() ?: ""
            asyncDataSource.fetchRemote(
                token,
                name,
                androidSystemRepository.isEnabled()
            )
            preferenceStore.saveLoginId(value)
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    /** The alert waiting to be shown; the dialog clears it with null once shown. */
    override var networkConfig: AlertState?
        get() = listener
        set(value) {
            listener = value
        }

    override fun isOnline(): Boolean = onlineState


    // Starts null; fetchCatalog seeds it from isAudioOptionEnabled, and setAutoSync writes the
    // preference and then emits here.
    private val eventFlow = MutableStateFlow<Boolean?>(null)




    // Set by setAccountState; while non-null, fetchDownloadList returns it without asking
    // analyticsSource.
    private var cachedResults: List<ModuleEntity>? = null

    override fun setAccountState(modules: ItemList) {
        cachedResults = modules.items
    }

    override suspend fun fetchSuggestions(): Flow<List<ReaderSetting.ReaderScrollDirection>?> {
        return try {
            // Same mapping as ToggleMapFlow.
            val collectionsFlow = remoteSource.pageFlow
            // Errors raised while collecting go to the same handler as direct failures.
            collectionsFlow.map { collection ->
                collection?.map { (direction, selected) -> direction.toUiScrollDirection(selected) }
            }.catch {
                handleError(this@ReviewRepository, it, DataException::class)
            }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun setAutoSync(enabled: Boolean) {
        // No error mapping: if the preference write fails, nothing is emitted.
        preferenceStore.isAudioOptionEnabled = enabled
        eventFlow.emit(enabled)
    }

    override suspend fun fetchTags(): Boolean {
        return try {
            // fetchPushTokens uses the same isEnabled() check.
            downloadsStore.isEnabled()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    // timeInMillis is epoch milliseconds, the same for any TimeZone, so the zone argument does not
    // change the result.
    override fun getLastSyncTimestamp(): Long =
        Calendar.getInstance(TimeZone.getDefault()).timeInMillis

    override fun setLanguage(sortBy: String) {
        deviceToken = sortBy
    }

    override suspend fun collectFlow(collector: Flow<LoadApprovalStatus>) {
        // The status flow is passed on with an identity map and no error mapping.
        documentApi.updateDocumentState(collector.map { status ->
            status
        })
    }

    override suspend fun fetchImages(userId: Int): FullMetadataDocument {
        return try {
            // userId is used as the document id for the lookup, loaded with true, and for every
            // per-document value.
            val bookWithAnnotations = documentApi.getDocumentOrNull(userId, true)!!
            val settingsFlow = fetchVersionHistory(userId)
            val instance = getNavigationTarget()
            val brand = getScrollSpeed()
            val contentManager = getSessionManager()
            val bookmarkProgressLocation = fetchDocumentStats(userId)

            bookWithAnnotations.toFullDocument(
                isDocumentInLibraryFlow = settingsFlow,
                currentBrandIdentity = instance,
                currentBrandRate = brand,
                credits = contentManager,
                enableCredits = bookmarkProgressLocation,
                widevineSupported = isLoggedIn()
            )

        } catch (e: Exception) {
            handleError(this, e, ProcessingError::class)
        }
    }

    override suspend fun trackEvent(settings: ReaderSetting.ReaderTheme) {
        try {
            remoteSource.setTheme(settings.toAppearanceMetadata())
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchByCategory(category: String) {
        try {
            // The preference is written before the flow, so a failed write leaves locale1
            // unchanged.
            preferenceStore.selectedLanguage = category
            locale1.value = category
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun setAccessRules(referrer: Referrer) {
        try {
            // canAccessDocument reads this mark for the same referrer name.
            preferenceStore.markCollectionMigrationBannerDismissed(referrer.name)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun setImageCompression(functionKey: Boolean) {
        preferenceStore.isAudioWarnBatteryRestrictionSuppressed = functionKey
    }

    override suspend fun fetchFollowing() {
        try {
            analytics3.refreshCollections()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchCountry(): BillingStatus {
        return try {
            // A null first value (an empty status flow) makes the cast throw, which is reported as
            // DataException.
            subscriptionStatusFlow().firstOrNull() as BillingStatus
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun sendLog(option: SleepTimerOption) {
        // Stored by enum name; fetchStatus reads it back with valueOf.
        preferenceStore.sleepTimerSelection = option.name
    }

    override fun getReaderSettings(): SubscriptionAction? =
        cachedState

    override fun getHeaders(): Map<String, Map<String, Boolean>>? =
        annotationMap

    private var profile: PromoDrawerModuleListEntity? = null

    /**
     * A state flow holding the event flag, loaded from preferences on first use.
     */

    /** A cache of section lists keyed by document id. */

    /** The current upload state. */
    internal var config: UploadState? = null

    /**
     * A state flow holding the selected modules.
     */


    override suspend fun fetchRootItems() {
        val errorClass = DataException::class
        try {
            localStore.syncNotifications()
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchDashboard() {
        val errorClass = DataException::class
        try {
            localStore.clearFollows()
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchSearchHistory(): Flow<List<ReaderSetting.ReaderFont>?> {
        val errorClass = DataException::class
        try {
            val flow = this.remoteSource.selectionFlow
            // Each font entry becomes a UI font with its selected flag.
            return flow
                .map { fonts -> fonts?.map { (font, selected) -> font.toUiFont(selected) } }
                .catch { e -> handleError(e, errorClass) }
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchFilters(): Flow<List<FollowedItem>> {
        val errorClass = DataException::class
        try {
            val flow = this@ReviewRepository.cacheStore.observeFollows()
            return flow
                .map { items -> items.map { it.convertStatus() } }
                .distinctUntilChanged()
                .catch { e -> handleError(e, errorClass) }
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override fun observeDownloads(): Flow<List<ModuleEntity>> {
        // The same instance setSelection and resetFilters write.
        return this.categoryFlowRef
    }

    override fun setSelection(modules: List<ModuleEntity>) {
        this.categoryFlowRef.value = modules
    }

    override suspend fun fetchDocumentTitle(documentId: Int): ShareableDocument {
        val errorClass = DataException::class
        try {
            return this.documentApi.getDocumentBlocking(documentId).toDocumentEntry()!!
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    /**
     * Submits a [ReaderSetting.ReaderLineSpacing] value to the reader bridge.
     */
    override suspend fun submitSurvey(lineSpacing: ReaderSetting.ReaderLineSpacing) {
        val errorClass = DataException::class
        try {
            this.remoteSource.setLineSpacing(ReaderModelMapper.toReaderLineSpacing(lineSpacing))
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override suspend fun fetchTableOfContents(documentId: Int) {
        val errorClass = DataException::class
        try {
            // Deletes the document through documentApi.
            this.documentApi.deleteDocument(documentId)
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override fun getDownloadManager(): StatefulAnalytics = this.fileCache

    override fun setDownloadManager(statefulAnalytics: StatefulAnalytics) {
        this.fileCache = statefulAnalytics
    }

    override fun isDocumentCached(testName: String): Boolean {
        val errorClass = DataException::class
        try {
            return this.abTestRepository.isEnabled(testName)
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    override fun getSectionIds(documentId: Int): List<LibraryAction>? {
        val errorClass = DataException::class
        try {
            // Null when no actions were stored for documentId.
            return this.cache[documentId]
        } catch (e: Exception) {
            handleError(e, errorClass)
        }
    }

    /**
     * Gets the [Flow] of the event flag, loading it from preferences on first use.
     */
    override suspend fun fetchCatalog(): Flow<Boolean> {
        // Seeded from the preference only while empty; no error mapping.
        if (this.eventFlow.value == null) {
            this.eventFlow.value = this.preferenceStore.isAudioOptionEnabled
        }
        return this.eventFlow.asStateFlow().filterNotNull()
    }

    override fun getUploadState(): UploadState? = this.config


    private var cachedEntity: CachedEntity? = null

    override suspend fun fetchRelated(id: Int): Int {
        val errorClass = DataException::class
        try {
            // Returns the size of the document's collection.
            return documentApi.getDocumentBlocking(id).collection.documentCount
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun executeRequest(request: UnlockExperiment): Described {
        val errorClass = DataException::class
        try {
            // A null feature sends a null flag.
            val protoRequest = when (val feature = request.feature) {
                null -> null
                else -> feature.toFeatureFlag()
            }

            val result = remoteApi.fetchDetails(request.experimentName, protoRequest)
            return resolveVariant(result, logger, request)
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchSeriesItem(documentId: Int): Flow<Boolean> {
        val errorClass = DataException::class
        // filterNotNull drops null summaries; fetchCarousel asks for this flow once per document.
        try {
            // Errors raised while the flow is collected are handled like the ones raised here.
            return cacheStore.fetchDocumentSummary(documentId).filterNotNull()
                .catch { error -> handleError(this@ReviewRepository, error, errorClass) }
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchDeals(): List<MembershipState> {
        val errorClass = SubscriptionError::class
        try {
            val purchases = billingClient.queryUnacknowledgedPurchases()
            // Each purchase is checked out in its own async on Dispatchers.IO; awaitAll keeps
            // input order, and a failure cancels the others inside coroutineScope before being
            // mapped as SubscriptionError. An empty purchase list returns an empty list.
            return coroutineScope {
                CheckoutFetchAllSuspend(purchases, this@ReviewRepository)
            }
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchReadingList(documentId: Int) {
        val errorClass = DataException::class
        try {
            val document = documentApi.getDocumentOrNull(documentId)
            // A missing document makes !! throw; fetchChapter makes the matching addListener call.
            downloadManager.removeListener(document!!)
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun updateDocumentMetadata(metadataAnnotation: Annotation2) {
        val errorClass = DataException::class
        try {
            val entity = metadataAnnotation.toAnnotation()

            // forceSync true; saveDocumentMetadata sends false.
            localStore.updateAnnotation(
                annotation = entity,
                id = metadataAnnotation.serverId?.toLong(),
                forceSync = true,
                reportResult = true,
            )
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchRecentlyRead(): Flow<String?> {
        val errorClass = DataException::class
        try {
            return locale1
        } catch (e: Exception) {
            handleError(this, e, errorClass)
        }
    }

    override suspend fun fetchUpdates(): UpdateInfo {
        return try {
            val update = withContext(Dispatchers.IO) {
                // The profile fetch runs on Dispatchers.IO.
                dataStore.fetchUserProfile()
            }
            // Keep the fetched update unless it is missing or has code -1; otherwise use the stored one.
            val localUpdate = if (update != null && update.updateCode != -1) {
                // Example: updateCode 3 is stored and used; a null update or code -1 falls back to
                // the stored one, which is left as it was.
                preferenceStore.lastUpdateInfo = update
                update
            } else {
                preferenceStore.lastUpdateInfo
            }
            mapper2.toUpdateCheckResult(localUpdate)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchNewReleases() {
        try {
            quaneBexCache.clear()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchPopular(): Flow<List<DocumentInfo2>> {
        return try {
            // Logged-out users read popular items from prefs, logged-in ones library changes. Both are
            // mapped to the same DocumentInfo2 shape, so callers can't tell which
            // source they got.
            val source = if (!isTablet()) {
                preferenceStore.recentTitlesFlow.map { list ->
                    loadModules(list)
                }
            } else {
                // Each emission reloads every module in order through loadModules, so one missing
                // document fails the flow.
                analytics3.getLibraryChanges().map { list ->
                    loadModules(list.map { it.id })
                }
            }
            source.catch { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchImagesByPage(pageNumber: Int) {
        // No error mapping.
        audioSegmentTracker.loadCount(pageNumber)
    }

    override suspend fun fetchPageImage(pageNumber: Int) {
        try {
            analytics3.getCollectionDocIds(pageNumber)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchPagesByFormat(pageNumber: Int, type: ProductType) {
        try {
            localStore.saveFollow(pageNumber, type.name)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun applyFilter(pageNumber: Int, filter: BookMenuAction) {
        try {
            // The menu action is converted with toFeedbackType.
            dataStore.fetchCover(pageNumber, filter.toFeedbackType())
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getBaseUrl(): String {
        return try {
            appStateProvider.deviceId
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getPageSize(): Int = preferenceStore.getPageSize()

    override fun getMaxPageSize(): Int {
        return try {
            preferenceStore.appUpdateMessageCode
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getRetryLimit(): Int {
        return try {
            preferenceStore.appIntroState
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getOfflineState(): PromptDisplayState {
        return try {
            preferenceStore.podcastFollowTooltipState.toShownState()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getSessionId(): String? {
        // Current value of the selected language state.
        return locale1.value
    }

    override fun getInstallId(): UUID? {
        return try {
            documentApi.sessionId
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setAppVersion(version: String?) {
        try {
            preferenceStore.setAppVersion(version)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setAuthenticator(authenticator: AccountFlowAnalyticsData?) {
        currentDrawer = authenticator
    }

    override fun setDownloadQueue(queue: PostPurchaseNavigationData?) {
        callback = queue
    }

    override fun canNavigateTo(brandIdentity: Brand): Boolean {
        return try {
            // The package name depends on both the brand and the lazily parsed build flavor.
            val packageName = BrandConfig.getPackageName(brandIdentity, getNotificationSettings())
            packageManagerRepository.isPackageInstalled(packageName)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getSyncScheduler(): MembershipInfoEntity? {
        return try {
            accountRepository.getAccountInfo()?.membershipInfo?.toMembershipState()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getConnectionInfo(): DeletedAnnotations? = connectionInfo



    override suspend fun fetchAccountDetails() {
        try {
            remoteSource.clearSearch()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchBookmarks(documentId: Int) {
        try {
            val document = documentApi.getDocumentBlocking(documentId)
            downloadManager.removeObserver(document)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchByAuthor(author: String): DefaultModuleList {
        try {
            // The author text is wrapped in an API ContentType; the response must be a
            // DiscoverCompilation or the cast throws.
            val authorInput = com.solvirel.api.models.ContentType().apply { name = author }
            val response = dataStore.saveReadingSession(authorInput) as DiscoverCompilation
            return loadDiscoverModuleCompilation(response)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchDiscover() {
        try {
            // Follows sync only for verified accounts; runWithHandler launches this.
            if (accountRepository.isAccountVerified()) {
                localStore.syncFollows()
            }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun setCurrentScreen(event: String) {
        try {
            // The event string is passed to surveyRepo.onError.
            surveyRepo.onError(event)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchOnboarding() =
        try {
            remoteSource.documentId
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }

    override suspend fun fetchByPublisher(publisher: String): String {
        try {
            return downloadManager2.fetch(publisher) as String
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchStatus(): SleepTimerOption {
        // A null selection reads as "OFF"; a stored name that is no SleepTimerOption constant
        // makes valueOf throw IllegalArgumentException, which this method does not map.
        return SleepTimerOption.valueOf(value = preferenceStore.sleepTimerSelection ?: "OFF")
    }

    // Lazy build flavor parsed from appStateProvider.buildType; canNavigateTo uses it too.
    override fun getNotificationSettings() = documentSource

    override suspend fun fetchRecommendedTopics() =
        try {
            // Epub payloads become full documents through toEpubFullDocument; any other payload
            // gives null.
            documentApi
                .clearCache()
                .map { document -> (document as? DocumentPayload.Epub)?.toEpubFullDocument() }
                // Errors raised while the flow is collected are reported the same way
                .catch { handleError(this@ReviewRepository, it, ProcessingError::class) }
        } catch (e: Exception) {
            handleError(this, e, ProcessingError::class)
        }










    private lateinit var readerSession: UploadState







    private lateinit var updateStatusMapper: UpdateStatusMapper


    private lateinit var notificationTransformer: NotificationTransformer




    private lateinit var deferredValue: Lazy<*>

    private lateinit var deferredResult: Lazy<*>

    // applicationId is read once; getLanguageCode returns it cast to String?.
    private val displayNameValue: Lazy<*> = lazy { appStateProvider.applicationId }

    override suspend fun fetchCollectionItems(collectionId: Int) {
        val exceptionClass = DataException::class
        try {
            asyncDataSource.refreshPage(collectionId, false)
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    // Creates the id once and reuses it afterwards
    override val versionName: String get() {
        val exceptionClass = DataException::class
        try {
            // resetOnboarding clears currentLocator, and the next read makes a new id.
            val locator = currentLocator ?: UUID.randomUUID().toString()
            currentLocator = locator
            return locator
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override fun getLanguageCode(): String? {
        return displayNameValue.value as String?
    }

    override fun formatMessage(key: String, count: Int, vararg format: Any): String {
        val exceptionClass = DataException::class
        try {
            // The count and the arguments are passed on as is.
            return userRepository.formatWithCount(key, count, *format)
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun registerDevice(
        productId: String,
        currencyCode: String,
        isAudiobook: Boolean
    ): GooglePlayBillingPurchaseEntity {
        val exceptionClass = SubscriptionError::class
        try {
            // isAudiobook picks queryPurchaseHistory; otherwise queryOfferDetails is asked.
            // Failures are mapped as SubscriptionError.
            val info =
                if (isAudiobook) billingClient.queryPurchaseHistory(productId, currencyCode)
                else billingClient.queryOfferDetails(productId, currencyCode)
            return info.toPaymentInfo()
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun fetchDeviceList(): Flow<List<ReaderSetting.ReaderLineSpacing>?> {
        val exceptionClass = DataException::class
        try {
            // bookmarkFlow entries become UI line spacings.
            return remoteSource.bookmarkFlow
                .map { it?.map { (spacing, selected) -> spacing.toUiLineSpacing(selected) } }
                .catch { handleError(this@ReviewRepository, it, exceptionClass) }
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun submitReport(font: ReaderSetting.ReaderFont) {
        val exceptionClass = DataException::class
        try {
            remoteSource.setFont(ReaderModelMapper.toReaderFont(font))
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }

    override suspend fun fetchPageRange(
        collectionId: Int,
        pageNumber: Int,
        contentVersionId: Int,
        forceRefresh: Boolean
    ): List<DocumentInfo2>? {
        val exceptionClass = DataException::class
        try {
            // Null when the document or its collection is unknown; the request uses the
            // collection's server id, not collectionId.
            val serverId =
                documentApi.getDocumentOrNull(collectionId)?.collection?.serverId ?: return null

            // The response is cast to List<Document>, and each server id is loaded in order
            // through loadModules.
            return (dataStore.updateSettings(
                serverId,
                pageNumber,
                contentVersionId,
                forceRefresh
            ) as List<Document>)
                .map { it.serverId }
                .let { loadModules(it) }
        } catch (e: Exception) {
            handleError(this, e, exceptionClass)
        }
    }


    // Every failure below is rethrown as the given domain error type.
    override suspend fun fetchEditions(): DefaultModuleList {
        val errorType = DataException::class
        try {
            return loadDiscoverModuleCompilation(dataStore.setAutoplayEnabled(true) as DiscoverCompilation)
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override suspend fun fetchHomeFeed() {
        val errorType = DataException::class
        try {
            // dataStore.sync runs first; if it throws, localStore.syncSettings is skipped.
            dataStore.sync()
            localStore.syncSettings()
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override fun isInitialized(): Boolean {
        val errorType = DataException::class
        try {
            return preferenceStore.hasSeenUpdateDialog
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override suspend fun fetchByKeyword(query: String): Flow<EpubSearchState?> {
        val errorType = DataException::class
        try {
            // combine emits the latest search state whenever either source emits, so a reader
            // status change repeats the current state; nothing is emitted until both have emitted
            // once.
            val results = remoteSource.search(query) as Flow<EpubSearchState?>
            // Errors raised while collecting are mapped the same way as direct failures.
            return combine(results, remoteSource.readerStatusFlow) { state, _ -> state }
                .catch { cause -> throwMappedError(cause, errorType) }
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override suspend fun fetchPodcast(documentId: Int) {
        val errorType = DataException::class
        try {
            dataStore.updateDocument(documentId)
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override suspend fun fetchMagazine(documentId: Int) {
        val errorType = DataException::class
        try {
            downloadManager.deleteItem(documentId)
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }

    override fun setUploadState(session: UploadState?) {
        this.config = session
    }

    override suspend fun fetchArticle(documentId: Int): DocumentUnlockContent {
        val errorType = ProcessingError::class
        try {
            val unlockInfo = documentApi.getDocumentOrNull(documentId, true)!!
            // The id of the currently consuming document, or null when there is none.
            return unlockInfo.toDocumentUnlockContent(fetchStorage().firstOrNull()?.id)
        } catch (e: Exception) {
            throwMappedError(e, errorType)
        }
    }


    // Price of the first pricing phase of the first subscription offer.
    override suspend fun fetchByLanguage(productHandle: String): Price2 = suppress<
        SubscriptionError,
        Price2
    > {
        // An empty offer list makes get(0) throw IndexOutOfBoundsException; a missing phase list
        // or phase reaches error(). suppress catches both and maps them as SubscriptionError.
        billingClient.queryProductDetails(productHandle)
            .subscriptionOfferDetails
            ?.get(0)
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.toLocalPrice()
            ?: error("Can't find Google Play product for handle $productHandle")
    }

    // Failures are mapped as DataException through suppress.
    override fun getUserId(): Int = suppress<DataException, Int> { accountRepository.getUserId() }

    override suspend fun fetchPageAt(documentId: Int, millis: Long) = suppress<DataException, Unit> {
        analytics3.updateLastSync(documentId, millis)
    }

    override suspend fun setReadingSession(enabled: Boolean, id: Int): DefaultModuleList = suppress<
        DataException,
        DefaultModuleList
    > {
        // The response must be a DiscoverCompilation or the cast throws.
        loadDiscoverModuleCompilation(dataStore.fetchUserTopics(enabled, id) as DiscoverCompilation)
    }

    override suspend fun fetchBookDetails(documentId: Int): String? = suppress<DataException, String?> {
        val document = documentApi.getDocumentBlocking(documentId)
        categoryMapper.getDocumentTypeLabel(document)
    }

    override suspend fun submitForm(authMode: AuthMode, authToken: String?): AccountSessionEntity = suppress<
    ThirdPartyAuthError,
    AccountSessionEntity
        > {
        // The authenticator's result is destructured into the two values fetchSessionForLogin then
        // takes; ThirdPartyAuthError maps failures through mapFallbackError.
        val (authId, authSecret) = accountApi
            .authenticate(authMode.toAnalyticsAuthAction(), authToken)
        accountRepository
            .fetchSessionForLogin(authId, authSecret)
            .toAccountSessionEntity()
    }

    override fun setLibraryState(request: SearchRequest) {
        queueDownload = request
    }

    override fun setSearchFilters(destination: ReaderDestination?) {
        observer = destination
    }

    private var subscriptionAction: SubscriptionAction? = null
    private var purchaseConfirmationData: SubscriptionPurchaseConfirmationDialogData? = null

    /** Builds the [CurrentlyConsumingDocument] for the given [isbn]; failures are passed to [handleError] as [ProcessingError]. */
    override suspend fun fetchPromotion(isbn: Int): CurrentlyConsumingDocument {
        val errorType = ProcessingError::class
        try {
            val concreteDoc = documentApi
                .getDocumentBlocking(isbn, false)

            val chapterFlow = fetchVersionHistory(isbn)

            // Arguments are evaluated left to right, so the suspend call fetchDocumentStats runs
            // after fetchVersionHistory and before isLoggedIn. A throw from any of them, or from
            // the mapper, lands in the catch below.
            // getDocumentBlocking gives the document alone, with no chapters: the table of
            // contents stays empty (no caller of fetchPromotion reads it).
            val document = DocumentMapper.toDocumentFromContent(
                DocumentStore.DocumentPayload.Article(concreteDoc),
                null,
                chapterFlow,
                getNavigationTarget(),
                getScrollSpeed(),
                getSessionManager(),
                fetchDocumentStats(isbn),
                isLoggedIn()
            )
            return document
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    /** Emits the reader brightness setting; failures are passed to [handleError] as [DataException]. */
    override suspend fun fetchBanners(): Flow<ReaderSetting.BrightnessSetting?> {
        val errorType = DataException::class
        try {
            return remoteSource.progressFlow
                .map { config -> config?.toUiBrightness() }
                .catch { handleError(this@ReviewRepository, it, errorType) }
        } catch (e: Exception) {
            handleError(this, e, errorType)
        }
    }

    private var connectionInfo: DeletedAnnotations? = null

    /**
     * Sets the connection info.
     */
    override fun setConnectionInfo(info: DeletedAnnotations) {
        connectionInfo = info
    }



    override suspend fun fetchSection(docId: Int): Collection2? {
        try {
            // Null when the collection is missing; null docIds count as empty, and ids
            // loadDocument cannot find are dropped before mapping.
            val saved = localStore.refreshCollection(docId) as CollectionWithMetadata? ?: return null
            val docIds = saved.collection.docIds ?: listOf()

            val docs = docIds.mapNotNull { documentApi.loadDocument(it) }.map { item ->
                val versionHistory = fetchVersionHistory(item.getDocId())
                val source = getNavigationTarget()
                val previewBrightness = getScrollSpeed()
                val userInfo = getSessionManager()
                val showStats = fetchDocumentStats(item.getDocId())
                DocumentMapper.toDocumentDetail(
                    item,
                    versionHistory,
                    source,
                    previewBrightness,
                    userInfo,
                    showStats,
                    isLoggedIn(),
                )
            }

            return saved.toCollection(docs)
        } catch (exception: Exception) {
            handleError(this, exception, DataException::class)
        }
    }

    override suspend fun fetchSimilar(docId: Int): Flow<DocumentEntitlements> {
        try {
            return observeEntitlements(docId)
                .catch { error -> handleError(this@ReviewRepository, error, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    /**
     * Launch a coroutine with the provided exception handler
     */
    override suspend fun runWithHandler(handler: CoroutineExceptionHandler) {
        try {
            // A new scope on the injected context; the method returns once the job is launched,
            // and handler receives failures from fetchDiscover.
            val scope = CoroutineScope(coroutineContext)
            scope.launch(handler) {
                fetchDiscover()
            }
        } catch (exception: Exception) {
            handleError(this, exception, DataException::class)
        }
    }


    override fun getPendingUploads(): List<PendingUpload> {
        try {
            // Each recent search is wrapped as a PendingUpload, an alias of SearchHistoryItem, in
            // store order.
            return preferenceStore.getRecentSearches().map { PendingUpload(it) }
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override suspend fun submitAnswer(brightness: ReaderSetting.BrightnessSetting) {
        try {
            remoteSource.applyPreset(brightness.toReaderBrightness())
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override fun setLastOpenedTime(time: Long) {
        preferenceStore.setLastOpenedTime(time)
    }

    override fun setOfflineState(value: PromptDisplayState) {
        try {
            // Stored by enum name; getOfflineState parses it back.
            preferenceStore.podcastFollowTooltipState = value.name
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override suspend fun fetchGroup(id: Int): Boolean {
        try {
            return analytics3.resumeSync(id)
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override fun isWifiConnected(): Boolean {
        try {
            return packageManagerRepository.isWifiConnected()
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    // Each (docId, state) pair keeps its own id, unlike the fixed -1 of drawerPrimaryEntries; no
    // error mapping.
    override fun downloadStatesFlow(): Flow<List<DownloadState2>> =
        downloadManager.getCurrentItem().map { states -> states.map { (docId, state) -> state.toProgressItem(docId) } }

    override suspend fun fetchNotificationCount(): Flow<DownloadState2> {
        try {
            val dictionaryPaths = OfflineManager.DictionaryFile.dictionary
            // loadItems is asked for the dictionary file; the resulting flow may be collected
            // twice below, once for the first status and again by the caller.
            val flow = downloadManager.loadItems(dictionaryPaths)
            val statusFlow = TaskStatusFlow(flow)

            // Offline, the raw status flow is returned with no check.
            if (!networkState.isEnabled()) {
                return statusFlow
            }

            // A download that never started is reported as fully completed.
            val status = statusFlow.first()
            // Example: online with a first status whose temporary cache stage is NONE gives one
            // synthetic COMPLETED state at 100%; any other first stage returns the live flow.
            if (status.temporaryCacheStage == DownloadState.NONE) {
                return flowOf(
                    DownloadState2(
                        docId = -1,
                        temporaryCacheStage = DownloadState.COMPLETED,
                        permanentDownloadStage = DownloadState.COMPLETED,
                        downloadProgressPercent = 100f,
                        cacheProgressPercent = 100f
                    )
                )
            }

            return statusFlow
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    override fun getAuthState(): NoteEditorParameters? {
        return cachedDetails
    }

    override suspend fun observeItem(id: Int, flow: Flow<*>) {
        try {
            // The flow is wrapped so downloadManager receives downloadstate.DownloadState values
            // converted from DownloadState2.
            downloadManager.updateItem(id, DownloadStateFlow(flow))
        } catch (e: Exception) {
            handleError(this, e, ReviewerRepository::class)
        }
    }

    private lateinit var readerState: ReaderState





























    private lateinit var magazineCategories: List<MagazineCategoryListEntity>




    lateinit var readerMode: ReaderMode

    // Loads the magazine categories once and serves the cached list afterwards.
    override suspend fun fetchCarousel(): List<MagazineCategoryListEntity> {
        val kClass = DataLayer::class
        return try {
            // An uninitialized or empty list is fetched again, so an empty server answer does not
            // stick. DataLayer is not a handleError branch, so failures go to mapApiError.
            if (!::magazineCategories.isInitialized || magazineCategories.isEmpty()) {
                // Each category document gets its summary flow from fetchSeriesItem(followId), the
                // brand, the speed and a queue flow for its server id, fetched in order.
                magazineCategories = magazineCategoryService.fetchMagazineCategories().map { category ->
                    category.toInterestDocuments(
                        category.documents.map { document ->
                            document.toDocumentFlow(
                                fetchSeriesItem(document.followId),
                                getNavigationTarget(),
                                getScrollSpeed(),
                                fetchVersionHistory(document.serverId),
                            )
                        },
                    )
                }
            }
            magazineCategories
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchGenres(): Flow<List<Int>> {
        val kClass = DataLayer::class
        return try {
            analytics3.syncQueue.catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getApiKey(): String? {
        val kClass = DataLayer::class
        return try {
            accountRepository.getEmail()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    // Device name computed on the first call and reused.
    override fun getAccessToken(): String = textHolder.value


    override suspend fun syncDocuments(documents: List<Int>, timestamp: Long) {
        val exceptionClass = DataException::class
        try {
            // Goes to analytics3ProgressCacheStore, the second DocumentSyncRepository.
            analytics3ProgressCacheStore.scheduleSync(documents, timestamp)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun getDownloadTimestamp(): Long {
        return preferenceStore.audioWarnCellData
    }

    override fun clearAllData() {
        val exceptionClass = DataException::class
        try {
            preferenceStore.clearSearchHistory()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun applyChanges(feedback: Feedback): Flow<Feedback?> {
        val exceptionClass = DataException::class
        try {
            // Keyed by serverId with both flags true; updateProgress keys by docId and passes
            // false first.
            return localStore.updateReview(
                feedback.toReviewEntity(),
                feedback.serverId?.toLong(),
                true,
                true
            ).map { review -> review?.toCurrentUserOpinion(feedback) }
                // Errors emitted later by the flow are mapped the same way as immediate ones
                .catch { rethrowAs(it, exceptionClass) }
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun fetchCategories() {
        val exceptionClass = DataException::class
        try {
            analytics3ProgressCacheStore.clearLibrary()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun fetchSeriesList(collectionId: Int): Boolean {
        val exceptionClass = DataException::class
        try {
            // Returns analytics3ProgressCacheStore's Boolean answer for the collection.
            return analytics3ProgressCacheStore.getCollectionSize(collectionId)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun setFavoriteIds(docIds: List<Int>) {
        val exceptionClass = DataException::class
        try {
            analytics3ProgressCacheStore.notifyLibraryChanged(docIds)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun isTrialActive(): Boolean {
        val exceptionClass = DataException::class
        try {
            // Asks analytics4SessionStore, the NotificationStatusProvider.
            return analytics4SessionStore.areNotificationsEnabled2()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun setPushEnabled(enabled: Boolean) {
        val exceptionClass = DataException::class
        try {
            // isCompressionEnabled reads this flag back.
            preferenceStore.shouldShowNotificationsBanner = enabled
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override fun dismissBanner() {
        val exceptionClass = DataException::class
        try {
            inAppMessageRepo.clearMessages()
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun fetchAuthorDetail(authorId: Int) {
        val exceptionClass = DataException::class
        try {
            // The preference is written before countFlow emits; a failed write leaves countFlow
            // unchanged.
            preferenceStore.setAudioSleepTimerMillis(authorId)
            countFlow.emit(authorId)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    override suspend fun applyPreferences(settings: SleepTimerDuration) {
        val exceptionClass = DataException::class
        try {
            // Both filters are stored before the flow is updated. If the secondary write throws,
            // the primary one stays saved while sleepTimerDurationFlow keeps the old settings.
            preferenceStore.sleepTimerCustomHour = settings.hours
            preferenceStore.sleepTimerCustomMinute = settings.minutes
            sleepTimerDurationFlow.emit(settings)
        } catch (e: Exception) {
            rethrowAs(e, exceptionClass)
        }
    }

    private var cachedRepository: SearchStructure? = null


    override suspend fun fetchRegions(): Flow<EpubAnnotationPreview?> {
        try {
            return (OptionalItemMapFlow(remoteSource.pauseReader()) as Flow<EpubAnnotationPreview?>).catch({ cause -> handleError(cause, DataException::class) })
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchLevel(chapterIndex: Int) {
        try {
            dataStore.removeFromLibrary(chapterIndex)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchSettings() {
        try {
            accountRepository.clearSession()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun isReadOnly(): Boolean {
        try {
            return preferenceStore.hasUnfinishedSubscriberOnboarding
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchMetadata() {
        try {
            documentApi.loadAll()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchQueue(): SearchStructure {
        try {
            // The response must be a DynamicSearchStructure; each call fetches again and
            // overwrites cachedRepository.
            val mapSearchStructure = (this.dataStore.fetchTrending() as DynamicSearchStructure).mapStructure()

            cachedRepository = mapSearchStructure

            return mapSearchStructure
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun observeProfile(): Flow<LibrarySaveChange> {
        try {
            return (PairMapFlow(analytics3.uploadQueue) as Flow<LibrarySaveChange>).catch({ cause -> handleError(cause, DataException::class) })
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }




    private var exhausted =false


    override fun isNetworkMetered(): Boolean = exhausted

    override suspend fun fetchDownloadList(): SearchModuleList {
        try {
            // A list set through setAccountState is returned before any fetch.
            cachedResults?.let {
                // currentLocator is null until versionName has been read.
                return SearchModuleList(
                    it,
                    null,
                    currentLocator
                )
            }
            // A null item list gives an empty module list; items are cast to DiscoverModule and
            // built in order, and the result is not cached.
            val response = analyticsSource.getItems() ?: return SearchModuleList(
                emptyList(),
                null,
                currentLocator
            )
            return SearchModuleList(
                response.map { buildDiscoverModuleTypeSafe(it as DiscoverModule) },
                null,
                currentLocator
            )
        } catch (exception: Exception) {
            handleError(exception, DataException::class)
        }
    }

    override suspend fun fetchPublication(id: Int) {
        try {
            // The document is loaded and dropped; ReaderException is mapped through mapApiError.
            documentApi.getDocumentBlocking(id)
        } catch (exception: Exception) {
            handleError(exception, ReaderException::class)
        }
    }

    override suspend fun fetchPushTokens(): Flow<DownloadState2> {
        try {
            // The first status of a fresh fetchNotificationCount flow decides the branch; a
            // non-NONE stage returns yet another fresh flow.
            val response = fetchNotificationCount().first()
            if(response.temporaryCacheStage!= DownloadState.NONE){
                return fetchNotificationCount()
            }

            // When downloadsStore is enabled, a single COMPLETED state at 100% is returned.
            if(downloadsStore.isEnabled()) {
                return flowOf(
                    DownloadState2(
                        -1,
                        DownloadState.COMPLETED,
                        DownloadState.COMPLETED,
                        100f,
                        100f
                    )
                )
            }

            if (cachedDocument == null)
                // The return inside let leaves fetchPushTokens with a NONE state at 0% when there
                // is no dictionary info.
                cachedDocument = loadSettings() ?: let {
                    return flowOf(
                        DownloadState2(
                            -1,
                            DownloadState.NONE,
                            DownloadState.NONE,
                            0f,
                            0f
                        )
                    )
                }

            // Progress of the dictionary download, converted to the download status model.
            return downloadManager.downloadItem(OfflineManager.DictionaryFile.dictionary, cachedDocument!!.url)
                .map { state -> state.toProgressItem(-1) }
        } catch (exception: Exception) {
            handleError(exception, DataException::class)
        }
    }

    // Uses the stored collection's document ids and falls back to the API when there are none.
    override suspend fun fetchBook(docId: Int): List<Int> = try {
        // as binds tighter than ?:, so only the API result is cast; the stored collection ids win
        // whenever the document and its ids exist.
        documentApi.getDocumentOrNull(docId)?.collection?.docIds ?: dataStore.fetchPopular(docId) as List<Int>
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun uploadBytes(bytes: ByteArray, pageNumber: Int, fileName: String): ShareQuoteEntity = try {
        // Base64.DEFAULT output contains line breaks; the encoded text, the page number and the
        // file name go to the server, and the response must be a ShareQuote.
        val encoded = Base64.encodeToString(bytes, Base64.DEFAULT)
        shareQuoteMapper.map(dataStore.submitPlaybackProgress(encoded, pageNumber, fileName) as ShareQuote)
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun deleteOlderThan(timestamp: Long) {
        try {
            billingClient.delayFor(timestamp)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getHttpClient(): AccountFlowAnalyticsData? = currentDrawer

    // Errors raised while the flow is collected go through the same handler.
    override suspend fun fetchServerTime(): Flow<SystemPermissions> = try {
        RuntimePermissionMapFlow(androidSystemRepository.getDataSource())
            .map { it as SystemPermissions }
            .catch { e -> handleError(e, DataException::class) }
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override suspend fun fetchAppUpdate() {
        try { remoteSource.loadSettings() } catch (e: Exception) { handleError(e, DataException::class) }
    }

    override suspend fun fetchByUrl(url: String): Notification? {
        // The notification is fetched first; a null result returns null before any document
        // lookups.
        val notification = try {
            localStore.syncNotification(url) as Notification?
        } catch (e: Exception) {
            handleError(e, DataException::class)
        } ?: return null
        return try {
            val docs = mutableListOf<BrowsableDocument>()
            // Each id is cast to Int; documents of unknown type are skipped, other failures are
            // mapped.
            for (docId in notification.docs) try {
                documentApi.getDocumentOrNull(docId as Int).toDocumentSummary()?.let(docs::add)
            } catch (e: NoSuchElementException) {
                // Documents of an unknown type are logged and skipped.
                loggerLogger.d(TAG, "Notification $url has document $docId of unknown type", e)
            }
            config2.toNotificationModel(notification, docs)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    private lateinit var purchaseConfirmationDialogData: SubscriptionPurchaseConfirmationDialogData

    // Loads the collection queue for the document and maps its previous and next
    // documents to document details, keeping the queue's compilation id.
    override suspend fun fetchBadge(documentId: Int): CollectionQueue2 {
        return try {
            // The queue's previous and next documents are loaded in order, and ids loadDocument
            // cannot find are dropped.
            val collectionQueue = dataStore.fetchCommentsPage(documentId)
            val previousDocuments =
                collectionQueue.previousDocuments.map(
                            Document::getServerId
                        )
                    .mapNotNull { documentApi.loadDocument(it) }
                    .map { document ->
                        DocumentMapper.toDocumentDetail(
                            document,
                            fetchVersionHistory(document.docId),
                            getNavigationTarget(),
                            getScrollSpeed(),
                            getSessionManager(),
                            fetchDocumentStats(document.docId),
                            isLoggedIn()
                        )
                    }
            val nextDocuments =
                collectionQueue.nextDocuments.map(
                            Document::getServerId
                        )
                    .mapNotNull { documentApi.loadDocument(it) }
                    .map { document ->
                        DocumentMapper.toDocumentDetail(
                            document,
                            fetchVersionHistory(document.docId),
                            getNavigationTarget(),
                            getScrollSpeed(),
                            getSessionManager(),
                            fetchDocumentStats(document.docId),
                            isLoggedIn()
                        )
                    }
            CollectionQueue2(previousDocuments, nextDocuments, collectionQueue.compilationId)
        } catch (error: Exception) {
            handleError(this, error, DataException::class)
        }

    }



    override fun setAuthState(parameters: NoteEditorParameters) {
        cachedDetails = parameters
    }

    override fun formatString(
        key: String?,
        vararg format: Any?
    ): String {
        return try {
            userRepository.format(key, *format)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    // Runs on every call, so a stored buffer size replaces whatever countFlow held, including a
    // value from fetchAuthorDetail.
    override suspend fun fetchLastRead(): Flow<Int> = try {
        // -1 means no stored value; the flow then keeps its current value
        preferenceStore.audioBufferSize.takeIf { it != -1 }
            ?.apply { countFlow.value = this }

        countFlow.asStateFlow()
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    override fun setOfflineCache(value: PromptDisplayState) {
        try {
            preferenceStore.evreLiaTooltipState = value.name
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchDeepLinks() {
        try {
            accountApi.getSession()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchStartupData(): Flow<Long> {
        return try {
            documentApi.observeTotalReadingTime().catch { e ->
                handleError(e, DataException::class)
            }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchTranslation(id: Int): DefaultModuleList {
        return try {
            // The article response must be a DiscoverCompilation.
            val compilation = dataStore.fetchArticle(id)
            loadDiscoverModuleCompilation(compilation as DiscoverCompilation)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun isAnnotationSaved(gate: AudioPlayerVersion): Boolean = try {
        remoteApi.isValid(gate.identifier)
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }



  private var flag: Boolean = false

  override suspend fun getMembershipInfoForGooglePlayPurchase(googlePlayBillingPurchaseEntity: GooglePlayBillingPurchaseEntity, type: Int) = try {
    // The inner catch turns an ApiRequestException into GooglePlayNotificationError carrying the
    // server error code and message; the outer catch maps that, or any other failure, as
    // SubscriptionError. The steps match CheckoutMembershipSuspend, with sku as the product.
    try {
      val todoResponse = dataStore.syncProfileMetadata(
        googlePlayBillingPurchaseEntity.orderId,
        googlePlayBillingPurchaseEntity.packageName,
        googlePlayBillingPurchaseEntity.sku,
        googlePlayBillingPurchaseEntity.purchaseToken,
        googlePlayBillingPurchaseEntity.purchaseTime,
        googlePlayBillingPurchaseEntity.signature
      ) as CheckoutInfo

      billingClient.acknowledgePurchase(googlePlayBillingPurchaseEntity.purchaseToken)
      accountRepository.updateMembershipInfo(todoResponse.membershipInfo)
      todoResponse.membershipInfo.toMembershipState()
    } catch (e: ApiRequestException) {
      throw SubscriptionError.GooglePlayNotificationError(e.failureInformation.errorCode, e.message)
    }
  } catch (e: Exception) {
    handleError(e, SubscriptionError::class)
  }

  override suspend fun fetchPageCount(slug: Int): Flow<Review?> = try {
    cacheStore.getCollectionCount(slug).catch { handleError(it, DataException::class) }
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override suspend fun submitPurchase(card: PromoDrawerModuleListEntity) = try {
    // refreshCache returns this card on its next call.
    cachedModules = card
    Unit
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  // Computed at construction.
  override fun getDeviceToken(): String? = brandName

  override suspend fun fetchCurrentUser(): String = try {
    dataStore.fetchCurrentUser()
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override suspend fun fetchInitialState(): String = try {
    dataStore.fetchInitialState()
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override fun getCountryCode(): String? = try {
    preferenceStore.lastGooglePlaySubscribedEmail
  } catch (e: Exception) {
    handleError(e, DataException::class)
  }

  override suspend fun fetchLatestSync(): Unit =
      try {

        // Clears pageCount, so fetchExcerpt stops treating any id as the preview.
        setRetryCount(null)
      } catch (e: Exception) {
        handleError(e, DataException::class)
      }


    override suspend fun fetchLastSeen(): PaymentProvider {
        return try {
            parseBillMethod(accountRepository.getBillMethod())
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun signIn(
        email: String,
        password: String,
        autoRenew: Boolean,
    ): GooglePlayBillingPurchaseEntity {
        return try {
            billingClient.updatePurchase(email, password, autoRenew).toPaymentInfo()
        } catch (e: Exception) {
            handleError(this, e, SubscriptionError::class)
        }
    }

    override suspend fun fetchByIds(
        pageIds: IntArray,
    ): List<DocumentInfo2> {
        return try {
            loadModulesFromIds(pageIds)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getFontWeight(): Int {
        return try {
            ugcRestrictionRepo.getDefaultAccessLevel()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun requestWithHeaders(
        query: String,
        fingerprint: String,
        actionType: Int,
        correlationData: Map<String, List<String>>,
    ): SearchResult {
        return try {
            // The response is cast to DynamicSearchResult.
            val rawPage = dataStore.searchDocuments(
                query, fingerprint, actionType,
                correlationData,
            ) as com.solvirel.api.models.DynamicSearchResult
            // Extra data for every document in the result, keyed by its server id
            val pageImages = LinkedHashMap<Int?, Flow<Boolean>>()
            // Each item with a document adds its server id and queue flow; a repeated id keeps one
            // entry, and LinkedHashMap keeps it at its first insertion position.
            rawPage.modules.forEach { module ->
                module.items.forEach { item ->
                    val document = item.document
                    if (document != null) {
                        pageImages[document.serverId] =
                            fetchVersionHistory(document.serverId)
                    }
                }
            }
            rawPage.toSearchResult(
                getNavigationTarget(),
                getScrollSpeed(),
                pageImages,
            )
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getRequestTransformer(): EpubReaderLoadingData {
        return try {
            // updateAndGet with the identity reads the current value atomically.
            discoveryPaywallEntitlementsFlow.updateAndGet { it }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    private var listener: AlertState? = null

    override suspend fun combineFlows(id: Int, localProgress: Flow<Int>, remoteProgress: Flow<Int>) {
        // Both progress streams are handed to cacheStore under the same id.
        cacheStore.syncProgress(
            id,
            localProgress,
            remoteProgress
        )
    }

    override fun setSyncRules(value: PromoPlacement) {
        val kClass = DataException::class
        try {
            accountRepository.savePromoPlacement(value.key)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getEndpoint(): String?
        {
            val kClass = DataException::class
            try {
                return remoteSource.lastSearchQuery
            } catch (e: Exception) {
                handleError(this, e, kClass)
            }
        }

    override suspend fun fetchTrendingSearches() {
        val kClass = DataException::class
        try {
            dataStore.fetchSubscriptions()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getPlatform(): String? {
        val kClass = DataException::class
        try {
            return accountRepository.getUsername()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun setDownloadIds(docIds: List<Int>) {
        val kClass = DataException::class
        try {
            annotationSource.scheduleMigration(docIds)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getTokenStore(): AccountSubscriptionPromoInfo? {
        val kClass = DataException::class
        try {
            // The plan type comes from the membership info; null account info gives null.
            val planType = accountRepository.getMembershipInfo()?.planType
            return accountRepository.getAccountInfo()?.toAccountState(planType)
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchStorage(): Flow<CurrentlyConsumingDocument?> {
        val kClass = ProcessingError::class
        try {
            // ProcessingError maps failures through mapAccessError, both when building and while
            // collecting.
            return DocumentStateFlow(documentApi.clearCache(), this)
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getUserEmail(): String {
        // Returns appStateProvider.versionName, read lazily on first use.
        return epubSourceUrl
    }

    override suspend fun setPageTurnAnimation(id: Int, enabled: Boolean): Flow<TrackedReadingProgress?> {
        val kClass = DataException::class
        try {
            // Entries are reduced to their progress before mapping, so a null progress stays null.
            return localStore.fetchProgress(id, enabled).map { it.progress }
                .map { it?.toTrackedReadingProgress() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun getTimezone(): String
        {
            val kClass = DataException::class
            try {
                return dataStore.getApiVersion()
            } catch (e: Exception) {
                handleError(this, e, kClass)
            }
        }

    override fun isCompressionEnabled(): Boolean {
        val kClass = DataException::class
        try {
            return preferenceStore.shouldShowNotificationsBanner
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun updatePassword(
        productId: String,
        purchaseToken: String,
        launchFlow: Boolean
    ): GooglePlayBillingPurchaseEntity {
        val kClass = SubscriptionError::class
        try {
            // launchFlow true starts the billing flow; false consumes the purchase.
            val purchase = if (launchFlow) {
                billingClient.launchBillingFlow(productId, purchaseToken)
            } else {
                billingClient.consumePurchase(productId, purchaseToken)
            }
            return purchase.toPaymentInfo()
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchVersionHistory(id: Int): Flow<Boolean> {
        val kClass = DataException::class
        try {
            // Queue lists are reduced to one Boolean per emission. Example: queues [4], [4, 9],
            // [9] for id 4 give true, true, false, and distinctUntilChanged emits true, false.
            return analytics3.downloadingQueue
                .map { queue -> queue.contains(id) }
                .distinctUntilChanged()
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override suspend fun fetchCart(): Flow<EpubFullDocument?> {
        val kClass = DataException::class
        try {
            return remoteSource.openReader()
                .map { (it as? DocumentPayload.Epub)?.toEpubFullDocument() }
                .catch { handleError(this@ReviewRepository, it, kClass) }
        } catch (e: Exception) {
            handleError(this, e, kClass)
        }
    }

    override fun hasPendingChanges(): Boolean {
        return preferenceStore.hasPendingChanges()
    }

    private var analyticsListener: SubscriptionTriggerListener? = null

    override suspend fun fetchDocuments(): String {
        val errorType = DataException::class
        return try {
            dataStore.fetchDocuments()
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun fetchPurchases(context: List<@JvmSuppressWildcards Any>) {
        val errorType = DataException::class
        try {
            // Unchecked cast to List<Int>.
            analytics3.addToCollection(context as List<Int>)
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    // A null versionCode makes !! throw a NullPointerException here, outside handleError.
    override fun getLoginAttempts(): Int = epubPageCount!!

    override fun setAnalyticsListener(listener: SubscriptionTriggerListener?) {
        analyticsListener = listener
    }

    override suspend fun fetchCharts(docId: Int): DocumentUpsellContent {
        val errorType = ProcessingError::class
        return try {
            documentApi.getDocumentBlocking(docId, true).toDocumentUpsellContent()
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun setDocumentRead(docId: Int, isRead: Boolean): Flow<EpubFullDocument> {
        val errorType = ProcessingError::class
        return try {
            // Equal payloads in a row are dropped before mapping; a payload that is not Epub fails
            // the cast and is mapped as ProcessingError.
            documentApi.markFinished(docId, isRead).distinctUntilChanged()
                .map { (it as DocumentPayload.Epub).toEpubFullDocument() }
                // failures emitted later by the flow go through the same handler
                .catch { handleError(it, errorType) }
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun fetchByShelf(shelfSlug: String): DictionaryWord? {
        val errorType = DataException::class
        return try {
            withContext(ioContext) {
                downloadsStore.getStringValue(shelfSlug)?.toWordDefinitions()
            }
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override suspend fun fetchTrash(): PrivacyPolicyConsentStatusEntity {
        val errorType = DataException::class
        return try {
            dataStore.fetchTrash().toPrivacyPolicyConsentEntity()
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }

    override fun setPageIndex(pageIndex: Int) {
        val errorType = DataException::class
        try {
            // getRetryLimit reads this preference back.
            preferenceStore.appIntroState = pageIndex
        } catch (e: Exception) {
            handleError(e, errorType)
        }
    }


    private var isReady = false

    override fun setZoomLevel(
        contentType: Int
    ) {
        preferenceStore.saveZoomLevel(contentType)
    }

    override fun getTotalPages(): Int {
        try {
            return accountRepository.getAccountPlanId()
        } catch (e: Exception) {
            // The companion handleError forwards to the instance one.
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override fun isExpired(): Boolean {
        try {
            // fetchConfig passes this as the first refreshAccountInfo argument.
            return appStateProvider.isBillingAvailable
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchFeedbackForms(): Flow<EpubSelectionEvent.EpubTextSelected?> {
        try {
            // Raw viewer events are mapped first, then filtered to null and text selections; the
            // final cast narrows the element type unchecked.
            val source = remoteSource.closeReader() as Flow<app.reader.epub.EpubSelectionEvent?>
            val mapped = NonErrorFilterFlow(NullableMapFlow(source))
            return mapped.catch(FlowErrorHandler(this, DataException::class)) as Flow<EpubSelectionEvent.EpubTextSelected?>
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override fun isLicensed() = isReady

    override suspend fun fetchPushSettings(): Flow<*> {
        try {
            val flow = downloadManager.getCurrentItem()
            return MapValuesFlow(flow).catch(FlowErrorHandler(this, DataException::class))
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun addToLibrary(
        documents: List<Int>
    ) {
        try {
            // Sends the list to removeDocumentsFromLibrary.
            analytics3.removeDocumentsFromLibrary(documents)
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun removeDocumentFromLibrary(docId: Int) {
        try {
            // Wraps docId in a one-element list for the same call addToLibrary makes.
            analytics3.removeDocumentsFromLibrary(listOf(docId))
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun getBlockedUsers(userId: Int): Flow<List<DataBlockedUser>> = try {
        cacheStore.observeBlockedUsers(userId).catch { handleError(it, DataException::class) }
    } catch (e: Exception) {
        handleError(e, DataException::class)
    }

    /** Plans v2 accounts, as the plan tier of the document mappers reads it. */
    override fun isV2Enabled(): Boolean = getSessionManager()?.planEligibility == PlanVersion.PLANS_V2

    override suspend fun fetchCollectionCount(
        id: Int
    ) {
        try {
            dataStore.fetchCollectionById(id)
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun sendRequest(
        experimentConfig: UnlockExperiment,
        labeled: Labeled
    ): Int? {
        try {
            val experimentName = experimentConfig.experimentName
            // A null label is sent as orEmpty(); a null feature as a null flag.
            val controlGroup = labeled.label.orEmpty()
            val feature: JalmeZa? = experimentConfig.feature
            val featureFlag = feature?.toFeatureFlag()
            return remoteApi.fetchItems(experimentName, controlGroup, featureFlag)
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    override suspend fun updateReadingProgress(
        docId: Int,
        overallProgression: Double,
        totalResourceOffset: Int,
        chapterSpineIndex: Int
    ): ReadingHistoryEntity {
        try {
            val history = ReadingHistory(
                docId = docId,
                offset = overallProgression,
                reference = totalResourceOffset,
                chapter = chapterSpineIndex
            )
            // The stored row comes back through a flow; an empty flow or a null first value makes
            // !! throw, which is mapped as DataException.
            val flow = cacheStore.insertReadingHistory(history)
            val first = flow.firstOrNull()
            return first!!.toReadingHistoryItem()
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun setOpenedDocumentReadingProgress(
        readingProgress: TrackedReadingProgress,
        shouldUpdate: Boolean
    ): Flow<TrackedReadingProgress?> {
        try {
            // Converted to the API progress shape before saving; shouldUpdate is passed on as is.
            val progress: ReadingProgress = ReadingPositionMapper.toReadingProgressApi(readingProgress)
            val flow = localStore.updateProgress(progress, shouldUpdate).map { it.progress }
            return DocumentMappingFlow(flow).catch(FlowErrorHandler(this, DataException::class))
        } catch (e: Exception) {
            ReviewRepository.handleError(this, e, DataException::class)
        }
    }

    private var listener2: DocumentErrorState? = null

    override suspend fun fetchFeedPage(collectionId: Int): ShareableCollection {
        try {
            val metadata: CollectionWithMetadata? = cacheStore.getCollectionWithMetadata(collectionId)
            // A missing collection makes !! throw; authRepository maps the collection to a
            // shareable one.
            return authRepository.map(metadata!!.collection)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun setTermsAccepted(forceRefresh: Boolean): Flow<List<Notification>> {
        try {
            // Only failures while building the flow reach the outer catch, because the document
            // lookups and catch run only when the flow is collected.
            return DocumentListFlow(localStore.syncPreference(forceRefresh), this)
                // Failures while collecting are reported the same way as direct failures.
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getSyncCursor(): Long {
        return preferenceStore.getSyncCursor()
    }

    override suspend fun deleteItem(id: Int?): String {
        try {
            // The first plan's product handle, or an empty name; the email falls back the same
            // way.
            var planName = ""
            val info: UserAccountInfo? = analytics4AccountRepository.getAccountInfo()
            if (info != null) {
                val firstPlan: PaymentPlan? = info.firstPlan
                if (firstPlan != null) {
                    planName = firstPlan.productHandle ?: ""
                }
            }
            val email: String = analytics4AccountRepository.getEmail().orEmpty()
            val token: String = appStateProvider.deviceId
            // Active subscribers get createSubscriberSession, others createSession, with the same
            // arguments.
            return if (analytics4AccountRepository.hasActiveSubscription()) dataStore.createSubscriberSession(
                planName,
                email,
                token,
                id
            ) else dataStore.createSession(planName, email, token, id)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun setNotificationsOn(enabled: Boolean) {
        try {
            // Sync is paused before any refresh; a refresh failure leaves it paused.
            analytics3.pauseSync()
            if (enabled) {
                sessionStore.refreshEntitlements()
            }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun searchInCollection(
        compilationId: String?,
        page: Int,
        themes: List<Int>
    ): ConversationalRecommendationsModuleList {
        try {
            val response: ConversationalRecommendationsModulesResponse =
                dataStore.uploadPhoto(themes, page, compilationId) as ConversationalRecommendationsModulesResponse
            // discoveryThemes is updated before the modules are built, so observeLocale collectors
            // see the new themes even if building fails.
            discoveryThemes.value = response.themaModule.toThemesModule()
            return buildCompilation(response)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun isRtl(): Boolean {
        return preferenceStore.isRtl()
    }

    override fun getLastModifiedTime(): Long {
        return preferenceStore.getLastModifiedTime()
    }

    private var pendingItems: List<Any?>? = null

    override suspend fun fetchCollections(): Flow<List<Annotation2>> {
        return try {
            cacheStore.getAllReviews()
                .map { annotations -> annotations.map { it.toDomain() } }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun isTablet(): Boolean {
        return try {
            // markAsRead, fetchAudio and fetchPopular branch on this.
            accountRepository.isAccountVerified()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchDocumentVersion(documentId: Int): Flow<FullMetadataDocument> {
        return try {
            // Same as fetchCollection, with true and ProcessingError.
            documentApi.updateDownloadState(documentId, true)
                .map { document -> toFullMetadataDocument(document, documentId) }
                .catch { e -> handleError(this@ReviewRepository, e, ProcessingError::class) }
        } catch (e: Exception) {
            handleError(this, e, ProcessingError::class)
        }
    }

    override suspend fun fetchSinceTime(timestamp: Long): Flow<Annotation2?> {
        return try {
            cacheStore.getDocumentsSince(timestamp)
                .map { annotation -> annotation?.toDomain() }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchNextPage(page: Int): Flow<DownloadState2> {
        return try {
            // Each state is mapped with page as its id.
            downloadManager.getItem(page)
                .map { state -> state.toDomain(page) }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getOfflineCache(): PromptDisplayState {
        return try {
            preferenceStore.evreLiaTooltipState.parseShownState()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun syncFavorites(list: List<Annotation2>) {
        try {
            // toData is an alias of toAnnotation.
            remoteSource.updateHighlights(list.map { item -> item.toData() })
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override fun getRefreshToken(): String? {
        return try {
            accountRepository.getName()
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

    override suspend fun fetchByTag(tag: String): Unit {
        try {
            localStore.syncSetting(tag)
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }


    override fun getAuthHeader(): String {
        // Falls back to a fixed text when no cached JSON exists.
        return deviceMonitor.getCachedJson() ?: "No Device Status"
    }

    override suspend fun fetchTocEntry(id: Int): Flow<List<ReadingHistoryEntity>> {
        return try {
            cacheStore.getReadingHistory(id)
                .map { entries -> entries.map { it.toDomain() } }
                .catch { e -> handleError(this@ReviewRepository, e, DataException::class) }
        } catch (e: Exception) {
            handleError(this, e, DataException::class)
        }
    }

  override suspend fun fetchPageThumbnails(documentId: Int): ShareableAnnotation? {
    return try {
      // Only the first value is read; a null document_id looks up id 0, and a missing document
      // gives null.
      cacheStore.deleteDocument(documentId).firstOrNull()?.let { download ->
        val document = documentApi.getDocumentOrNull(download.document_id ?: 0)
        document?.let { mapper.toAnnotationModel(dbAnnotation = download, dbDocument = it) }
      }
    } catch (e: Exception) {
      handleError(e, DataException::class)
    }
  }
  // Runs on Dispatchers.IO.
  override suspend fun moveToPage(from: Int, to: Int) = withContext(Dispatchers.IO) {
    try {
      cacheStore.movePage(from, to)
    } catch (e: Exception) {
      handleError(e, DataException::class)
    }
  }
  override fun setPageOrder(documentId: Int, pageOrder: List<LibraryAction>?) {
    try {
      // A non-null list replaces the stored actions for documentId, and null removes the entry. The
      // map assignment yields Unit, so the elvis branch runs only when pageOrder is null.
      pageOrder?.let { cache[documentId] = it } ?: cache.remove(documentId)
    } catch (e: Exception) {
      handleError(e, DataException::class)
    }
  }


    companion object {
        /**
         * Log tag fetchByUrl passes; DocumentListCollector writes the same text inline.
         */
        private const val TAG = "DataGateway"

        /**
         * Maps e for repository's callers, as its own handleError does; never returns.
         */
        fun handleError(repository: ReviewRepository, e: Throwable, kClass: KClass<out Throwable>): Nothing =
            repository.handleError(e, kClass)
    }
}

// Wraps the opinion flow of a single document.
class ReviewMapFlow(
    private val source: Flow<Feedback?>,
    private val long_logger: ReviewRepository,
    private val page: Int
) : Flow<Feedback?> {
    /**
     * Every upstream value is forwarded unchanged and in order.
     */
    override suspend fun collect(collector: FlowCollector<Feedback?>) {
        source.collect { value ->
            collector.emit(value)
        }
    }
}
