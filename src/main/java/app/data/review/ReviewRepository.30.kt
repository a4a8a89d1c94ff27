package app.data.review

import account.AccountRepository
import app.api.ApiService
import app.data.AppRepository
import app.data.review.cache.CacheStore
import app.mapping.UpdateStatusMapper
import app.mapping.toFeedbackType
import app.mapping.toMembershipState
import app.mapping.toShownState
import app.reader.errors.DataException
import app.reader2.ReaderBridge
import app.reader2.ReaderRepository
import app.settings.SharedPrefsRepository
import app.source.DataSource
import app.subscription.BrandConfig
import app.text.format.StringFormatter
import app.model.AccountFlowAnalyticsData
import app.model.BookMenuAction
import app.model.Brand
import com.solvirel.domain.entities.CompactInformationContent
import app.model.DeletedAnnotations
import app.model.MembershipInfoEntity
import app.model.PostPurchaseNavigationData
import app.model.ProductType
import app.model.PromptDisplayState
import com.solvirel.domain.entities.UpdateInfo
import drm.QuaneBexRepository
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.g
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import library.AnalyticsTracker
import library.DocumentApi
import logging.Logger2
import reviews.CloudReviewRepository
import reviews.IncentiveStorage
import scope.AppScope
import services.ApiServiceProvider
import sync.SyncManager
import system.PackageManagerRepository
import tracking.ActivityTracker

/**
 * Most methods catch any Exception and pass it to handleError with DataException. handleError's
 * result also serves as the return value for each of those methods.
 */
class ReviewRepository(
    private val appStateProvider: ApiServiceProvider,
    private val documentApi: DocumentApi,
    private val cacheStore: CacheStore,
    private val appScope: AppScope,
    private val logger: Logger2,
    private val activityTracker: ActivityTracker,
    private val sessionStore: IncentiveStorage,
    private val packageManagerRepository: PackageManagerRepository,
    private val userRepository: StringFormatter,
    private val analytics3: AnalyticsTracker,
    private val quaneBexCache: QuaneBexRepository,
    private val localStore: CloudReviewRepository,
    private val remoteSource: ReaderRepository,
    private val preferenceStore: SharedPrefsRepository,
    private val syncScheduler2: SyncManager,
    private val dataStore: ApiService,
    private val accountRepository: AccountRepository,
    private val localSource: ReaderBridge,
    private val audioSegmentTracker: DataSource,
    private val mapper2: UpdateStatusMapper,
) : AppRepository {

    override suspend fun fetchUpdates(): UpdateInfo {
        return try {
            val update = withContext(Dispatchers.b()) {
                dataStore.fetchUserProfile()
            }
            // Keep the fetched update unless it is missing or has code -1; otherwise use the stored one.
            val localUpdate = if (update != null && update.updateCode != -1) {
                // Only a fetched update with a code other than -1 is saved, so the stored copy is
                // always the last one that passed this check.
                preferenceStore.saveAppUpdate(update)
                update
            } else {
                // A null result or code -1 falls back to the stored update. Whatever the prefs
                // return then goes to the mapper as is.
                preferenceStore.getAppUpdate()
            }
            mapper2.map(localUpdate)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchNewReleases() {
        try {
            quaneBexCache.refresh()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchPopular(): Flow<List<CompactInformationContent>> {
        return try {
            // Phones read popular items from prefs and tablets read library changes. Both are
            // mapped to the same CompactInformationContent shape, so callers can't tell which
            // source they got.
            val source = if (!isTablet()) {
                preferenceStore.observePopular().map { list ->
                    list.map { CompactInformationContent(it.id, it.title, it.product_type) }
                }
            } else {
                analytics3.getLibraryChanges().map { list ->
                    list.map { CompactInformationContent(it.id, it.title, it.product_type) }
                }
            }
            // The try/catch only covers building the flow. Flows are cold, so failures during
            // collection reach only the handler passed to g.
            source.g { handleError(it, DataException::class) }
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun fetchImagesByPage(pageNumber: Int) {
        // Unlike its neighbours, this call has no try/catch, so its exceptions reach the caller
        // without going through handleError.
        audioSegmentTracker.fetchImages(pageNumber)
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
            // The enum constant's name is passed as a string, so renaming a ProductType constant
            // changes the value sent.
            localStore.updateFormat(pageNumber, type.name)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override suspend fun applyFilter(pageNumber: Int, filter: BookMenuAction) {
        try {
            dataStore.fetchCover(pageNumber, filter.toFeedbackType())
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getBaseUrl(): String {
        return try {
            appStateProvider.getBaseUrl()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    /**
     * Not wrapped either, so a prefs failure propagates unchanged.
     */
    override fun getPageSize(): Int = preferenceStore.getPageSize()

    override fun getMaxPageSize(): Int {
        return try {
            preferenceStore.getMaxPageSize()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getRetryLimit(): Int {
        return try {
            preferenceStore.getRetryLimit()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getOfflineState(): PromptDisplayState {
        return try {
            preferenceStore.getOfflineState().toShownState()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getSessionId(): String {
        return dispatcher4.value
    }

    override fun getInstallId(): UUID {
        return try {
            documentApi.getSessionId()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setAppVersion(version: String) {
        try {
            preferenceStore.setAppVersion(version)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun setAuthenticator(authenticator: AccountFlowAnalyticsData?) {
        // A null argument clears the stored value.
        currentDrawer = authenticator
    }

    override fun setDownloadQueue(queue: PostPurchaseNavigationData?) {
        // A null argument clears the stored value.
        callback = queue
    }

    override fun canNavigateTo(brandIdentity: Brand): Boolean {
        return try {
            // The package name depends on both the brand and the notification settings. The result
            // is true only if that package is installed.
            val packageName = BrandConfig.getPackageName(brandIdentity, getNotificationSettings())
            packageManagerRepository.isPackageInstalled(packageName)
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getSyncScheduler(): MembershipInfoEntity? {
        return try {
            // Returns null when there is no account info or no membership info.
            accountRepository.getUserAccountInfo()?.membershipInfo?.toMembershipState()
        } catch (e: Exception) {
            handleError(e, DataException::class)
        }
    }

    override fun getConnectionInfo(): DeletedAnnotations? = billingListener

    companion object
}
