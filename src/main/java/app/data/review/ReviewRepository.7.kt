package app.data.review

import app.abtest.ExperimentGateway
import app.account.AccountRepository
import app.ads.DependencyProvider
import app.api.ApiCredentials
import app.api.ApiService
import app.build.ApiServiceProvider
import app.cache.CloudReviewRepository
import app.cache.EntitlementsStore
import app.data.AppRepository
import app.data.dao.LibraryDao
import app.data.dao.PreferenceStore
import app.data.provider.DataSourceProvider
import app.data.sources.IndexedSource
import app.download.offline.BookmarkStore
import app.drm.QuaneBexRepository
import app.featureflags.FeatureFlagRepository
import app.features.DevSettingsRepository
import app.library.sync.DocumentStore
import app.library.sync.DocumentSyncRepository
import app.library.sync.UgcAccessPolicy
import app.logging.Logger2
import app.mapping.AnnotationMapper
import app.mapping.DocumentMapper2
import app.mapping.DocumentTypeLabelProvider
import app.mapping.NotificationTransformer
import app.mapping.ReaderSession
import app.mapping.SubscriptionPlan
import app.mapping.UpdateStatusMapper
import app.mapping.parseDocumentFormat
import app.mapping.parseDocumentSource
import app.model.AnalyticsPlan
import app.model.Brand
import app.model.Category
import app.model.DocumentFormat
import app.model.DocumentSource
import app.model.EpubReaderLoadingData
import app.model.ExploreThemasModuleEntity
import app.model.GitInfo
import app.model.ReaderTicket
import app.model.StatefulAnalytics
import app.model.SubscriptionProgress
import app.network.ApiConfig
import app.notifications.SyncManager
import app.packages.PackageManagerRepository
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.remote.RemoteApi
import app.resources.ResourceRepository
import store.contracts.AsyncDataSource
import store.contracts.ItemListStore
import app.settings.SharedPrefsRepository
import app.source.DataSource
import app.text.format.StringFormatter
import app.view.PageHost
import auth.thirdparty.ThirdPartyAuthRepository
import auth.thirdparty.WebViewAuthRepository
import billing.BillingRepository
import callbacks.ErrorCallback
import com.solvirel.dataia.iterable.InAppMessageRepo
import datasource.RemoteStringSource
import devicemonitor.DeviceMonitor
import downloadstate.OfflineManager
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

// Opening part of the review repository class. It wires the injected repositories into
// their fields, and sets up the lazily read values and the state flows that the rest of
// the class uses. Every failure while reading them is passed to handleError, which never returns.
class ReviewRepository(private val epubViewerRepository: ReaderRepository,
                       private val epubResourceRepository: ReaderBridge,
                       private val logger: Logger2,
                       private val textCopyTransformer: StringFormatter,
                       private val sharedPrefsRepo: SharedPrefsRepository,
                       private val documentRepo: DocumentStore,
                       private val databaseRepository: LibraryDao,
                       private val libraryRepository: DocumentSyncRepository,
                       private val buildConfigRepository: ApiServiceProvider,
                       private val solvirelCollectionTransformer: SubscriptionPlan,
                       private val solvirelAnnotationTransformer: AnnotationMapper,
                       private val contentTypeNameTransformer: DocumentTypeLabelProvider,
                       private val abTestTransformer: DocumentMapper2,
                       private val userRepo: AccountRepository,
                       private val notificationTransformer: NotificationTransformer,
                       private val networkStatusRepo: ApiConfig,
                       private val notificationsStatusRepo: SyncManager,
                       private val cloudBackedDatabaseRepository: CloudReviewRepository,
                       private val offlineCacheRepository: EntitlementsStore,
                       private val apiSettingsRepo: ApiCredentials,
                       private val apiModelTransformer: UpdateStatusMapper,
                       private val apiRepo: ApiService,
                       private val androidSystemRepository: DataSourceProvider,
                       private val shareQuoteTransformer: ReaderSession,
                       private val ioDispatcher: CoroutineContext,
                       private val imageRepository: RemoteStringSource,
                       private val devSettingsRepository: DevSettingsRepository,
                       private val eventBusRepo: PageHost,
                       private val featureFlagRepository: FeatureFlagRepository,
                       private val abTestRepository: ExperimentGateway,
                       private val advertisingRepository: DependencyProvider,
                       private val downloadManager: OfflineManager,
                       private val dictionaryDatabase: PreferenceStore,
                       private val googlePlayBillingRepo: BillingRepository,
                       private val ugcRestrictionRepo: UgcAccessPolicy,
                       private val audioContentSource: IndexedSource,
                       private val inAppMessageRepo: InAppMessageRepo,
                       private val thirdPartyAuthenticationRepo: ThirdPartyAuthRepository,
                       private val audiobookMigrationWorkCreator: BookmarkStore,
                       private val resourceRepository: ResourceRepository,
                       private val packageManagerRepository: PackageManagerRepository,
                       private val searchRepository: ItemListStore,
                       private val webViewAuthRepositoryImpl: WebViewAuthRepository,
                       private val searchWebViewRepository: AsyncDataSource,
                       private val experimentationRepository: RemoteApi,
                       private val audioSegmentTracker: DataSource,
                       private val quaneBexRepo: QuaneBexRepository,
                       private val surveyRepo: ErrorCallback,
                       private val deviceMonitor: DeviceMonitor) : AppRepository {

    // Read on first access, then cached. If the initializer throws through handleError, nothing is
    // cached and the next access reads the source again.
    private val locale: Boolean by lazy { try { buildConfigRepository.isOnline } catch (e: Exception) { handleError(e, DataException::class) } }
    private val baseUrl:String by lazy { try { apiSettingsRepo.clientSecret } catch (e: Exception) { handleError(e, DataException::class) } }
    private val mcClientId: String by lazy { try { apiSettingsRepo.clientId } catch (e: Exception) { handleError(e, DataException::class) } }
    private val documentSource: DocumentSource by lazy { try { buildConfigRepository.documentSource.parseDocumentSource() } catch (e: Exception) { handleError(e, DataException::class) } }
    private val epubSourceUrl: String by lazy { try { buildConfigRepository.epubSourceUrl } catch (e: Exception) { handleError(e, DataException::class) } }
    // A null from the source is a valid result and is cached like any other value.
    private val epubPageCount: Int? by lazy { try { buildConfigRepository.epubPageCount } catch (e: Exception) { handleError(e, DataException::class) } }
    private val epubLayoutInfo: DocumentFormat by lazy { try { buildConfigRepository.documentFormat.parseDocumentFormat() } catch (e: Exception) { handleError(e, DataException::class) } }
    // All five build fields are read together, so a failure on any one of them discards the whole
    // GitInfo.
    private val gitInfo: GitInfo by lazy { try { GitInfo(buildConfigRepository.branchName, buildConfigRepository.shortHeadRevision, buildConfigRepository.buildDate, buildConfigRepository.product, buildConfigRepository.isDirty) } catch (e: Exception) { handleError(e, DataException::class) } }
    private val bookIsbn: String by lazy { try { buildConfigRepository.languageCode } catch (e: Exception) { handleError(e, DataException::class) } }
    private val debuggable: Boolean by lazy { try { buildConfigRepository.isDebuggable } catch (e: Exception) { handleError(e, DataException::class) } }
    private val discoveryPaywallAb: Boolean by lazy { try { buildConfigRepository.isFreeTier } catch (e: Exception) { handleError(e, DataException::class) } }
    private val userAgent:String by lazy { try { buildConfigRepository.userAgent } catch (e: Exception) { handleError(e, DataException::class) } }
    private var cachedNotFound = StatefulAnalytics()

    companion object

    // Runs once at construction, unlike the lazy values, so a failure here stops the object from
    // being built. If no Brand code matches, Brand.PREMIUM is used. If several entries share a
    // code, the first in declaration order wins.
    private val readerSettings = try {Brand.entries.firstOrNull { it.code == buildConfigRepository.getBrandCode() } ?: Brand.PREMIUM } catch (e: Exception) { handleError(e, DataException::class) }
    // Formatted once at construction, so later changes to the copy source are not picked up.
    private val brandName = try { textCopyTransformer.format("brand_name") } catch (e: Exception) { handleError(e, DataException::class) }
    private var categories: List<Category> = emptyList()
    private var categoryFlow = MutableStateFlow<List<Category>>(emptyList())
    // Keeps the order in which categories were first added. Adding an equal category again changes
    // neither the contents nor the order.
    private var downloadedCategories = LinkedHashSet<Category>()

    // Seeded with the locale stored at construction time. It changes only when a new value is
    // written to the flow.
    private val locale1 = try { MutableStateFlow(sharedPrefsRepo.getLocale()) } catch (e: Exception) { handleError(e, DataException::class) }
    // The outer try only covers the call to observeSession(). Errors raised later while the flow
    // is collected are handled by the catch operator instead. That operator sees only upstream
    // errors, not ones thrown by the collector.
    private val isUserFirstName: Flow<Boolean> = try {
        userRepo.observeSession().catch { handleError(it, DataException::class) }
    } catch (e: Exception) { handleError(e, DataException::class) }
    // Null means no value has been loaded yet, which collectors can tell apart from a loaded
    // value.
    private val readerSettingsFlow = MutableStateFlow<Brand?>(null)
    private val paywallThemesFlow = MutableStateFlow<ExploreThemasModuleEntity?>(null)
    private val paywallUsersFlow = MutableStateFlow<List<AnalyticsPlan>?>(null)
    private val isHighlightsFlow = MutableStateFlow<Boolean?>(null)
    // Swapped as a whole value, so readers never see a half-updated object.
    private val discoveryPaywallEntitlementsFlow = AtomicReference(EpubReaderLoadingData())
    private var discoveryPaywallAccountLinkStartedAt = ""
    // Null is a legal stored value here, so a get() result of null does not show whether the key
    // is present. Use containsKey for that. Iteration follows insertion order, and the map has no
    // locking of its own.
    private val prevPostPurchaseState = mutableMapOf<String, SubscriptionProgress?>()
    private val discoveryThemes = MutableStateFlow(ExploreThemasModuleEntity(emptyList(), ""))
    // Keeps tickets in the order they were added, duplicates included.
    private val comparableFields = mutableListOf<ReaderTicket>()
}
